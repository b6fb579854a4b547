/*
 * Lists the user's saved styles, loaded from StyleStorage into one list that FavoriteAdapter reads
 * directly. Tapping a card opens a bottom sheet to share, delete or copy the style, and the copy
 * icon opens a popup menu to copy or delete it. Both delete paths edit the shared list, refresh
 * the adapter, write the whole list back under the same storage key and toggle the empty-state
 * text, so the views must be bound before initData runs. Back and the toolbar's home button show
 * an interstitial first if one is loaded, and finish once it closes.
 */
package com.midazo.macintosh.chatstyle.ui.logo.favorite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.ads.AdListener;
import com.midazo.macintosh.chatstyle.R;
import com.midazo.macintosh.chatstyle.base.swipe.SwipeBaseActivity;
import com.midazo.macintosh.chatstyle.model.Style;
import com.midazo.macintosh.chatstyle.util.StyleStorage;
import com.midazo.macintosh.chatstyle.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListActivity extends SwipeBaseActivity {

    /**
     * These view fields are package-private so that the subclass can assign them from the layout.
     */
    AppCompatTextView emptyText;
    RelativeLayout container;
    Toolbar toolbar;
    RecyclerView recyclerView;
    LottieAnimationView animationView;
    private Toast toast;

    /**
     * Counts onLottieClicked calls; the animation is hidden on exactly the second call.
     */
    private int clickCount;

    /**
     * This single list is shared with the adapter by reference, so every edit here must be
     * followed by a notify call before the list redraws.
     */
    private final List<Style> styles = new ArrayList<>();

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    protected void initData() {
        // A null stored list leaves styles empty, which makes the empty-state text visible at the
        // end of initData.
        if (StyleStorage.getInstance(this).getStyleList() != null) {
            styles.addAll(StyleStorage.getInstance(this).getStyleList());
        }

        toast = Toast.makeText(this, getString(R.string.string_main_copy), Toast.LENGTH_SHORT);
        final FavoriteAdapter adapter = new FavoriteAdapter(this, styles, new FavoriteAdapter.OnFavoriteActionListener() {
            @Override
            public void onItemClick(final int position) {
                // The bottom sheet delivers the ids of the menu_bottom_favorite items as which, so
                // the switch below matches on R.id values.
                new BottomSheet
                        .Builder(FavoriteListActivity.this, R.style.BottomSheet_StyleDialog)
                        .title(getString(R.string.string_emoticon_options))
                        .sheet(R.menu.menu_bottom_favorite)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case R.id.shareBottom:
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        // Sends the style's raw stored value as plain text,
                                        // including any HTML markup, with an empty subject.
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                        intent.putExtra(Intent.EXTRA_TEXT, styles.get(position).getValue());
                                        startActivity(Intent.createChooser(intent, getString(R.string.string_emoticon_options)));
                                        break;

                                    case R.id.deleteBottom:
                                        // remove(Object) drops the first element equal to the one
                                        // at position. The whole list is then redrawn, not just
                                        // the removed row.
                                        styles.remove(styles.get(position));
                                        recyclerView.getAdapter().notifyDataSetChanged();

                                        // The full remaining list overwrites the stored one, so
                                        // the saved favourites stay in step with what is shown.
                                        StyleStorage.getInstance(FavoriteListActivity.this).putList("LIST_STYLE_SAVE", styles);
                                        emptyText.setVisibility(styles.isEmpty() ? View.VISIBLE : View.GONE);
                                        break;

                                    case R.id.copyBottom:
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Special Symbol", styles.get(position).getValue());
                                        clipboard.setPrimaryClip(clip);
                                        showMessage(adView, getString(R.string.string_main_copy), Snackbar.LENGTH_SHORT);
                                        break;
                                }
                            }
                        })
                        .show();
            }

            @Override
            public void onCopyClicked(int position, final View view) {
                showPopupMenu(view, position);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The empty-state text is set here for the loaded list and again after each delete, which
        // are the only places the list changes.
        emptyText.setVisibility(styles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews() {
        ToolbarHelper.setup(toolbar, this);
        toolbar.setTitle("Favorite");

        // The action bar may be absent, so the up button is enabled only when it exists. Its
        // clicks arrive as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * The popup is anchored on the tapped copy icon. The position is captured when the popup is
     * built and refers to the row as it was at the tap.
     */
    private void showPopupMenu(View view, final int position) {
        PopupMenu popup = new PopupMenu(FavoriteListActivity.this, view);
        popup.inflate(R.menu.popup_save);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_copy:
                        showMessage(adView, getString(R.string.string_main_copy), Snackbar.LENGTH_SHORT);
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Special Symbol", styles.get(position).getValue());
                        clipboard.setPrimaryClip(clip);
                        return true;

                    case R.id.menu_delete:
                        styles.remove(styles.get(position));
                        recyclerView.getAdapter().notifyDataSetChanged();
                        StyleStorage.getInstance(FavoriteListActivity.this).putList("LIST_STYLE_SAVE", styles);
                        emptyText.setVisibility(styles.isEmpty() ? View.VISIBLE : View.GONE);
                        return true;

                    default:
                        // Returning false for any other item leaves it unconsumed.
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * Each tap also shows the interstitial if one has loaded, and calls loadInterstitialAd once
     * the ad closes. Taps made before a load finishes show no ad.
     */
    void onLottieClicked() {
        clickCount++;
        if (clickCount == 2) {
            animationView.setVisibility(View.GONE);
        }

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitialAd();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // If an ad is loaded, Back shows it and finishes the activity when it closes, without
        // going through super.onBackPressed. Otherwise the usual Back handling runs.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Home goes through onBackPressed so it gets the same show-the-ad-then-finish
                // behaviour.
                onBackPressed();
                return true;
            case R.id.mImgShareSNS:
                // shareDialog may be null, and it is not shown again while it is already showing.
                if (shareDialog != null && !shareDialog.isShowing()) {
                    shareDialog.show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (animationView != null) {
            animationView.playAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (animationView != null) {
            animationView.playAnimation();
        }
    }
}
