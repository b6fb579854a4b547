/*
 * Drives a text-variant screen. Each edit to the input rebuilds a list of Style rows, one per
 * VariantGenerator index, and refreshes the adapter that shares that list. Tapping a row opens a
 * bottom sheet to copy, save or share it, and the adapter's other callback opens a popup to copy
 * or save. Saves append to a list seeded from StyleStorage and rewrite it whole under
 * LIST_STYLE_SAVE. initViews needs the view fields assigned beforehand, and it presets "example"
 * so variants appear straight away.
 */
package com.midazo.macintosh.chatstyle.ui.logo.styles.classic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.midazo.macintosh.chatstyle.R;
import com.midazo.macintosh.chatstyle.base.BaseFragment;
import com.midazo.macintosh.chatstyle.model.Style;
import com.midazo.macintosh.chatstyle.ui.logo.styles.StyleAdapter;
import com.midazo.macintosh.chatstyle.util.StyleStorage;
import com.midazo.macintosh.chatstyle.util.generator.VariantGenerator;

import java.util.ArrayList;
import java.util.List;

public class VariantFragmentBase extends BaseFragment {

    /**
     * These view fields are package-visible so they can be assigned from outside this class before
     * initViews runs. The code here uses them with no null checks.
     */
    AppCompatEditText searchInput;
    RecyclerView resultList;
    AppCompatImageView clearButton;

    /**
     * This is the adapter's backing list. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps pointing at it.
     */
    private final List<Style> results = new ArrayList<>();

    /**
     * Starts as a copy of the stored list and grows with each save. Nothing here removes entries
     * or skips duplicates.
     */
    private final List<Style> savedStyles = new ArrayList<>();

    private StyleAdapter adapter;

    @Override
    protected void initViews() {
        // The getter is called again for the copy. A null result leaves the saved list empty.
        if (StyleStorage.getInstance(getContext()).getStyleList() != null) {
            savedStyles.addAll(StyleStorage.getInstance(getContext()).getStyleList());
        }
        // Both callbacks use the position to index results, as it stands when the action runs.
        adapter = new StyleAdapter(getContext(), results, new StyleAdapter.OnStyleActionListener() {
            @Override
            public void onItemClick(final int position) {
                new com.cocosw.bottomsheet.BottomSheet.Builder(getContext(), R.style.BottomSheet_StyleDialog)
                        .title(getString(R.string.string_emoticon_options))
                        .sheet(R.menu.menu_bottom_emoticon)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                switch (which) {
                                    case R.id.copyBottom:
                                        showSnackbar(resultList, getString(R.string.string_main_copy), Snackbar.LENGTH_SHORT);
                                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        // The bottom-sheet copy uses the Style's toString(), while
                                        // share and the popup's copy use getValue().
                                        ClipData clip = ClipData.newPlainText("Special Symbol", results.get(position).toString());
                                        clipboard.setPrimaryClip(clip);
                                        break;
                                    case R.id.favoriteBottom:
                                        showSnackbar(resultList, getString(R.string.string_main_save), Snackbar.LENGTH_SHORT);
                                        // Adds the row and then stores the complete list, not just
                                        // the new entry.
                                        savedStyles.add(results.get(position));
                                        StyleStorage.getInstance(getContext()).putList("LIST_STYLE_SAVE", savedStyles);
                                        break;
                                    case R.id.shareBottom:
                                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, results.get(position).getValue());
                                        // Shows a chooser over a plain-text send intent that has
                                        // an empty subject.
                                        startActivity(Intent.createChooser(sendIntent, getString(R.string.string_emoticon_options)));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .show();
            }

            @Override
            public void onStyleClick(int position, View itemView) {
                // The popup is anchored to the view of the row that was clicked.
                showPopupMenu(itemView, position);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        resultList.setLayoutManager(mLayoutManager);
        resultList.setItemAnimator(new DefaultItemAnimator());
        resultList.setAdapter(adapter);
        addSearchWatcher();
        // Fires the watcher once on display, because the listener is already attached by this
        // point.
        searchInput.setText("example");
    }

    private void showPopupMenu(View view, final int position) {
        PopupMenu pop = new PopupMenu(getContext(), view);
        pop.inflate(R.menu.popup);
        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_copy:
                        showSnackbar(resultList, getString(R.string.string_main_copy), Snackbar.LENGTH_SHORT);
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the raw variant text.
                        ClipData clip = ClipData.newPlainText("Special Symbol", results.get(position).getValue());
                        clipboard.setPrimaryClip(clip);
                        return true;
                    case R.id.menu_save:
                        showSnackbar(resultList, getString(R.string.string_main_save), Snackbar.LENGTH_SHORT);
                        savedStyles.add(results.get(position));
                        // Writes the same key as the bottom-sheet save, so both paths add to one
                        // stored list.
                        StyleStorage.getInstance(getContext()).putList("LIST_STYLE_SAVE", savedStyles);
                        return true;
                    default:
                        return false;
                }
            }
        });
        pop.show();
    }

    private void addSearchWatcher() {
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = s.toString();
                // Any non-empty text, even whitespace, produces a full set of variants. Empty text
                // just empties the list.
                if (!TextUtils.isEmpty(search)) {
                    results.clear();
                    // One styled variant of the input per generator index
                    for (int i = 0; i <= 90; i++) {
                        Style aStyleResult = new Style();
                        aStyleResult.setValue(VariantGenerator.generate(i, search));
                        results.add(aStyleResult);
                    }
                } else {
                    results.clear();
                }
                // Refreshes the whole list in one call after the rebuild.
                adapter.notifyDataSetChanged();
                // Hides the clear button for empty text and shows it otherwise, so it starts
                // visible because "example" is preset.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Clearing the text runs the watcher, which empties the list and hides the button.
     */
    void clearInput() {
        searchInput.setText("");
    }
}
