/*
 * Turns the text typed into a search box into a list of styled variants and lets the user copy,
 * save or share each one. initViews loads previously saved styles, creates a StyleAdapter over the
 * results list, attaches it to the RecyclerView and installs a text watcher; it reads searchInput,
 * resultList and clearButton, so a subclass must assign those first. Every text change regenerates
 * the results through StyleGenerator and refreshes the adapter. A row tap opens a bottom sheet
 * with copy, favourite and share, while the copy icon opens a smaller popup with save and copy.
 */
package com.midazo.macintosh.chatstyle.ui.logo.styles.modern;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.cocosw.bottomsheet.BottomSheet;
import com.midazo.macintosh.chatstyle.R;
import com.midazo.macintosh.chatstyle.base.BaseFragment;
import com.midazo.macintosh.chatstyle.model.Style;
import com.midazo.macintosh.chatstyle.ui.logo.styles.StyleAdapter;
import com.midazo.macintosh.chatstyle.util.StyleStorage;
import com.midazo.macintosh.chatstyle.util.generator.StyleGenerator;

import java.util.ArrayList;
import java.util.List;

public class VariantFragmentBase extends BaseFragment {
    /**
     * Owned here and handed to the adapter by reference, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<Style> results = new ArrayList<>();
    /**
     * Starts from what StyleStorage already holds; each save appends one entry and writes the
     * whole list back.
     */
    private final List<Style> savedStyles = new ArrayList<>();

    private StyleAdapter adapter;

    AppCompatEditText searchInput;
    RecyclerView resultList;
    AppCompatImageView clearButton;

    @Override
    protected void initViews() {
        // A null stored list leaves savedStyles empty instead of failing on addAll.
        if (StyleStorage.getInstance(getContext()).getStyleList() != null) {
            savedStyles.addAll(StyleStorage.getInstance(getContext()).getStyleList());
        }

        adapter = new StyleAdapter(
                getContext(),
                results,
                new StyleAdapter.OnStyleActionListener() {
                    @Override
                    public void onItemClick(final int position) {
                        new BottomSheet.Builder(getContext(), R.style.BottomSheet_StyleDialog)
                                .title(getString(R.string.string_emoticon_options))
                                .sheet(R.menu.menu_bottom_emoticon)
                                .listener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which carries the chosen item's id, so the cases match
                                        // ids from menu_bottom_emoticon.
                                        switch (which) {
                                            case R.id.copyBottom:
                                                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                                // position was captured when the sheet opened and
                                                // indexes the current results list.
                                                ClipData clip = ClipData.newPlainText("Special Symbol", results.get(position).toString());
                                                clipboard.setPrimaryClip(clip);

                                                showSnackbar(resultList, getString(R.string.string_main_copy), Snackbar.LENGTH_SHORT);
                                                break;
                                            case R.id.favoriteBottom:
                                                showSnackbar(resultList, getString(R.string.string_main_save), Snackbar.LENGTH_SHORT);
                                                // Saving the same entry twice stores it twice;
                                                // nothing checks for duplicates.
                                                savedStyles.add(results.get(position));
                                                StyleStorage.getInstance(getContext()).putList("LIST_STYLE_SAVE", savedStyles);
                                                break;
                                            case R.id.shareBottom:
                                                // Sends the style's value as plain text through the
                                                // system chooser, with an empty subject.
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/plain");
                                                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                                intent.putExtra(Intent.EXTRA_TEXT, results.get(position).getValue());

                                                startActivity(Intent.createChooser(intent, getString(R.string.string_emoticon_options)));
                                                break;
                                        }
                                    }
                                }).show();
                    }

                    @Override
                    public void onStyleClick(int position, View view) {
                        // The copy icon is passed in as the anchor for the popup.
                        showPopupMenu(view, position);
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        resultList.setLayoutManager(layoutManager);
        resultList.setItemAnimator(new DefaultItemAnimator());

        resultList.setAdapter(adapter);

        addSearchWatcher();

        // Setting text fires the watcher installed just above, so the list opens filled with 39
        // variants of this word; the watcher must be added first for that to happen.
        searchInput.setText("example");
    }

    private void showPopupMenu(View view, final int position) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.inflate(R.menu.popup);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks save and copy as handled; any other item falls through and
                // returns false.
                switch (item.getItemId()) {
                    case R.id.menu_save:
                        showSnackbar(resultList, getString(R.string.string_main_save), Snackbar.LENGTH_SHORT);
                        savedStyles.add(results.get(position));
                        StyleStorage.getInstance(getContext()).putList("LIST_STYLE_SAVE", savedStyles);

                        return true;
                    case R.id.menu_copy:
                        showSnackbar(resultList, getString(R.string.string_main_copy), Snackbar.LENGTH_SHORT);

                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Special Symbol", results.get(position).getValue());
                        clipboard.setPrimaryClip(clip);

                        return true;
                    default:
                        break;
                }

                return false;
            }
        });

        popup.show();
    }

    private void addSearchWatcher() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change rebuilds the whole list from the full current text, not just the
                // edited part.
                String input = charSequence.toString();

                if (!TextUtils.isEmpty(input)) {
                    results.clear();

                    StyleGenerator styleGenerator = new StyleGenerator();
                    // Indices 0 through 38 inclusive give 39 styles, one per generator index;
                    // typing "ab" yields 39 rows each built from "ab".
                    for (int j = 0; j <= 38; j++) {
                        Style style = new Style();
                        style.setValue(styleGenerator.generate(j, input));

                        results.add(style);
                    }
                } else {
                    // Empty text leaves an empty list, and the clear button is hidden below.
                    results.clear();
                }
                // The adapter shares this list, so one full refresh is enough after it is rebuilt.
                adapter.notifyDataSetChanged();

                clearButton.setVisibility((TextUtils.isEmpty(input)) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    void clearInput() {
        // Goes through the text watcher like any other edit, which empties the results and hides
        // the clear button.
        searchInput.setText("");
    }
}
