/*
 * Main screen that builds a navigation drawer, sets up a three-page tabbed pager after a delay,
 * and handles back presses and taps on an animation. The subclass MainActivity_ binds the view
 * fields from the layout. initData builds and opens the drawer, prepares the exit toast, turns off
 * swipe and starts a timer. The timer's onFinish attaches StylesPagerAdapter to viewPager and
 * links tabLayout to it. Drawer clicks are dispatched by item identifier 0 to 5, and onDestroy
 * clears the view and timer references.
 */
package com.midazo.macintosh.chatstyle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.midazo.macintosh.chatstyle.base.swipe.SwipeBaseActivity;
import com.midazo.macintosh.chatstyle.ui.logo.favorite.FavoriteActivity_;
import com.midazo.macintosh.chatstyle.ui.logo.styles.bubble.SearchResultFragment;
import com.midazo.macintosh.chatstyle.ui.logo.styles.classic.InjectedStyleListFragment;
import com.midazo.macintosh.chatstyle.ui.logo.styles.modern.VariantFragment;
import com.midazo.macintosh.chatstyle.ui.logo.symbols.SymbolActivity_;
import com.midazo.macintosh.chatstyle.util.ToolbarHelper;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class MainActivityBase extends SwipeBaseActivity {

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    ViewPager viewPager;
    /**
     * Linked to viewPager only when the delayed setup finishes, and it takes its tab labels from
     * the adapter.
     */
    TabLayout tabLayout;
    Toolbar toolbar;
    /**
     * Hidden after the second tap; onResume plays its animation and onPause pauses it.
     */
    LottieAnimationView lottieView;

    /**
     * Counts taps on lottieView; only the exact value 2 hides the view.
     */
    private int clickCount;
    /**
     * Created in initData; onBackPressed dereferences it, so initData must have run before the
     * first back press.
     */
    private Toast exitToast;
    /**
     * Set by startDelayedSetup and set to null by releaseViews.
     */
    private CountDownTimer timer = null;
    /**
     * Stays null until the timer's onFinish creates it.
     */
    private StylesPagerAdapter pagerAdapter = null;
    private Drawer drawer;


    /**
     * Adds a header, then six primary items with identifiers 0 to 5 separated by dividers. Because
     * the dividers shift list positions, the click listener switches on the identifier rather than
     * on position.
     */
    private Drawer createDrawer(final Activity activity, final Context context, Toolbar toolbar) {
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(activity)
                .withHeaderBackground(R.drawable.header)
                .build();

        int colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
        // The same primary color serves both badge colors, with gray text on top.
        BadgeStyle badgeStyle = new BadgeStyle(colorPrimary, colorPrimary).withTextColor(Color.GRAY);

        DrawerBuilder resultDrawer = new DrawerBuilder();
        resultDrawer.withActivity(activity);
        resultDrawer.withToolbar(toolbar);
        resultDrawer.withAccountHeader(headerResult);

        resultDrawer.addDrawerItems(
                new PrimaryDrawerItem()
                        .withName(context.getResources().getString(R.string.action_create))
                        .withIcon(GoogleMaterial.Icon.gmd_create)
                        .withBadgeStyle(badgeStyle)
                        .withIdentifier(0),
                new DividerDrawerItem(),
                new PrimaryDrawerItem()
                        .withName(context.getResources().getString(R.string.action_favorites))
                        .withIcon(GoogleMaterial.Icon.gmd_favorite)
                        .withBadgeStyle(badgeStyle)
                        .withIdentifier(1),
                new DividerDrawerItem(),
                new PrimaryDrawerItem()
                        .withName(context.getResources().getString(R.string.action_rating))
                        .withIcon(GoogleMaterial.Icon.gmd_stars)
                        .withBadgeStyle(badgeStyle)
                        .withIdentifier(2),
                new DividerDrawerItem(),
                new PrimaryDrawerItem()
                        .withName(context.getResources().getString(R.string.action_share))
                        .withIcon(GoogleMaterial.Icon.gmd_share)
                        .withBadgeStyle(badgeStyle)
                        .withIdentifier(3),
                new DividerDrawerItem(),
                new PrimaryDrawerItem()
                        .withName(context.getResources().getString(R.string.action_other_app))
                        .withIcon(GoogleMaterial.Icon.gmd_get_app)
                        .withBadgeStyle(badgeStyle)
                        .withIdentifier(4),
                new DividerDrawerItem(),
                new PrimaryDrawerItem()
                        .withName(context.getResources().getString(R.string.action_send_mail))
                        .withIcon(GoogleMaterial.Icon.gmd_contact_mail)
                        .withBadgeStyle(badgeStyle)
                        .withIdentifier(5)
        );

        resultDrawer.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem item) {

                // Narrowed to int for the switch. Any identifier outside 0 to 5 matches no case
                // and does nothing.
                int pos = (int) item.getIdentifier();
                switch (pos) {
                    case 0: {
                        SymbolActivity_.intent(MainActivityBase.this).start();
                        break;
                    }

                    case 1: {
                        FavoriteActivity_.createBuilder(MainActivityBase.this).start();
                        break;
                    }

                    case 2: {
                        // Tries the store app's market URI for this package first. If no activity
                        // handles it, the catch opens the same details page over the web instead.
                        Uri uri = Uri.parse("market://details?id=" + MainActivityBase.this.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Opens the store as a separate document and task, and keeps it out of the
                        // history once the user leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivityBase.this.getPackageName())));
                        }
                        break;
                    }

                    case 3: {
                        // Shares the store link as plain text with an empty subject, through a
                        // chooser titled from a string resource.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.midazo.macintosh.chatstyle");
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.string_emoticon_options)));
                        break;
                    }

                    case 4: {
                        openDeveloperPage();
                        break;
                    }

                    case 5: {
                        Intent intentMail = new Intent(Intent.ACTION_SEND);
                        // The message/rfc822 type limits the chooser to mail apps. When no
                        // activity can take it, a short toast is shown instead.
                        intentMail.setType("message/rfc822");
                        intentMail.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
                        intentMail.putExtra(Intent.EXTRA_SUBJECT, "Subject of email");
                        intentMail.putExtra(Intent.EXTRA_TEXT, "Body of email");
                        try {
                            startActivity(Intent.createChooser(intentMail, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(MainActivityBase.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
                // Returns false so the click is not reported as consumed, leaving the drawer's
                // default handling in place.
                return false;
            }
        });

        return resultDrawer.build();
    }

    /**
     * Searches the store app for the publisher with NEW_TASK, and falls back to the web developer
     * page when nothing handles the market scheme.
     */
    private void openDeveloperPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleStudio"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Three pages. The count comes from titles, so a new page needs both a title and a case in
     * getItem(int). Positions past 2 fall back to the first page's fragment.
     */
    private class StylesPagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length sets the page count. getPageTitle indexes it directly, so every position the
         * pager asks for must be below 3.
         */
        private String[] titles = {"Styles 1", "Styles 2", "Styles 3"};

        public StylesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return InjectedStyleListFragment.builder().build();
                case 1:
                    return VariantFragment.builder().build();
                case 2:
                    return SearchResultFragment.builder().build();
                default:
                    return InjectedStyleListFragment.builder().build();
            }
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    public void startDelayedSetup(int milliseconds) {
        // onTick is empty, so the 1000 ms interval has no effect; only onFinish matters. It runs
        // once, after the given delay, on the thread that created the timer.
        timer = new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Each step has its own try, so a failure in one is only logged and later steps
                // still run. An example is a null viewPager after releaseViews has cleared it.
                try {
                    // Keeps one page on each side of the current page alive.
                    viewPager.setOffscreenPageLimit(1);
                    pagerAdapter = new StylesPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }

                try {
                    // Must come after setAdapter, because the tabs are built from the adapter's
                    // page titles.
                    tabLayout.setupWithViewPager(viewPager);
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }

                try {
                    // If adapter creation failed above, pagerAdapter is still null; the resulting
                    // exception is caught and logged.
                    pagerAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }
            }
        };

        timer.start();
    }

    @Override
    protected void initData() {
        // The activity is passed twice: once as the drawer's host and once as the context for
        // resources and colors.
        drawer = createDrawer(this, this, toolbar);
        // The drawer starts open every time initData runs.
        drawer.openDrawer();

        // The null guard keeps a single toast instance if initData runs again, so onBackPressed
        // always checks the one that was shown.
        if (exitToast == null)
            exitToast = Toast.makeText(this, getString(R.string.string_press_exit), Toast.LENGTH_SHORT);

        setSwipeEnabled(false);
        // With 1000, pager and tabs appear about one second after initData.
        startDelayedSetup(1000);
    }

    @Override
    protected void initViews() {
        ToolbarHelper.setup(toolbar, this);
        toolbar.setTitle(getString(R.string.app_name));
    }

    public void releaseViews() {
        // Clears references only. A timer that is still pending keeps running, and when its
        // onFinish fires it meets these null fields inside its try blocks.
        this.viewPager = null;
        this.tabLayout = null;
        this.pagerAdapter = null;
        this.timer = null;
    }

    void onLottieClicked() {
        clickCount++;

        // The view is hidden on the second tap. Once gone it gets no more clicks, so the count
        // stops there.
        if (clickCount == 2) {
            this.lottieView.setVisibility(View.GONE);
        }

        // Acts only on a loaded interstitial; the listener set afterwards calls loadInterstitialAd
        // when the ad is closed.
        if(interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    loadInterstitialAd();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the toast; a second press while it is still on screen closes
        // the screen. Example: two presses within the short toast duration exit, while a slower
        // second press only shows the toast again.
        if (exitToast.getView().isShown()) {
            super.onBackPressed();
        } else {
            exitToast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // lottieView stays null when the layout lacks its id, so it is checked before use here and
        // in onResume.
        if (this.lottieView != null) {
            lottieView.pauseAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.lottieView != null) {
            lottieView.playAnimation();
        }
    }
}
