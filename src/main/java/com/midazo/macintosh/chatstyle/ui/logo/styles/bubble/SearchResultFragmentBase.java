/*
 * Drives a symbol-search screen. Each edit to the text field rebuilds a list of Style rows from
 * SymbolSearch results and refreshes a RecyclerView adapter that shares that same list. Tapping a
 * row opens a bottom sheet to copy, save or share it, and the adapter's other callback opens a
 * popup to copy or save. Saves go to a second list, seeded from StyleStorage, which is written
 * back whole under LIST_STYLE_SAVE. initViews needs the view fields already assigned, and it
 * presets "example", which triggers the first search.
 */
package com.midazo.macintosh.chatstyle.ui.logo.styles.bubble;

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
import com.midazo.macintosh.chatstyle.util.generator.symbol.SymbolSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragmentBase extends BaseFragment {

    /**
     * Assigned by the subclass in onViewChanged. initViews and the text watcher use these fields
     * without null checks, so they must be set first.
     */
    AppCompatEditText searchInput;
    RecyclerView resultList;
    AppCompatImageView clearButton;
    /**
     * This list is handed to the adapter and is only mutated in place, never replaced, so the
     * adapter always reads the current rows.
     */
    private final List<Style> results = new ArrayList<>();

    /**
     * Holds the stored list as read in initViews plus every row saved since. Each save appends and
     * rewrites the whole list, so a row saved twice is stored twice.
     */
    private final List<Style> savedStyles = new ArrayList<>();

    private StyleAdapter adapter;

    @Override
    protected void initViews() {
        // getStyleList() is called a second time to copy the contents. A null result leaves
        // savedStyles empty.
        if (StyleStorage.getInstance(getContext()).getStyleList() != null) {
            savedStyles.addAll(StyleStorage.getInstance(getContext()).getStyleList());
        }
        // The adapter reports positions that index results directly, so each action reads results
        // at the moment it runs.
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
                                        // Copies the Style's toString() text, whereas the share
                                        // case and the popup's copy use getValue().
                                        ClipData clip = ClipData.newPlainText("Special\u00ac Symbol", results.get(position).toString());
                                        clipboard.setPrimaryClip(clip);
                                        break;
                                    case R.id.favoriteBottom:
                                        showSnackbar(resultList, getString(R.string.string_main_save), Snackbar.LENGTH_SHORT);
                                        // Appends with no duplicate check, then persists the
                                        // entire list so that storage matches savedStyles.
                                        savedStyles.add(results.get(position));
                                        StyleStorage.getInstance(getContext()).putList("LIST_STYLE_SAVE", savedStyles);
                                        break;
                                    case R.id.shareBottom:
                                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, results.get(position).getValue());
                                        // Wraps the send intent in a chooser, so the target app is
                                        // picked each time.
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
                // Passing the row's view anchors the popup to that row.
                showPopupMenu(itemView, position);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        resultList.setLayoutManager(mLayoutManager);
        resultList.setItemAnimator(new DefaultItemAnimator());
        resultList.setAdapter(adapter);
        addSearchWatcher();
        // Runs after the watcher is attached, so this text fires onTextChanged and fills the list
        // on first display.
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
                        // The popup copies the plain value, labelled "Special Symbol".
                        ClipData clip = ClipData.newPlainText("Special Symbol", results.get(position).getValue());
                        clipboard.setPrimaryClip(clip);
                        return true;
                    case R.id.menu_save:
                        showSnackbar(resultList, getString(R.string.string_main_save), Snackbar.LENGTH_SHORT);
                        savedStyles.add(results.get(position));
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
                // Any non-empty text, even a single space, runs a new search. Empty text only
                // clears the list.
                if (!TextUtils.isEmpty(search)) {
                    results.clear();
                    // A new SymbolSearch is built on every change. A null or empty result leaves
                    // results empty, so the list shows no rows.
                    ArrayList<String> generatorResult = new SymbolSearch(getActivity()).search(search);
                    if (generatorResult != null && !generatorResult.isEmpty()) {
                        for (int i = 0; i < generatorResult.size(); i++) {
                            Style aStyleResult = new Style();
                            aStyleResult.setValue(generatorResult.get(i));
                            results.add(aStyleResult);
                        }
                    }
                } else {
                    results.clear();
                }
                // Uses a full refresh because the whole list was rebuilt rather than edited.
                adapter.notifyDataSetChanged();
                // The clear button is visible only while there is text, so with "example" preset
                // it starts visible.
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
     * Setting empty text goes through the watcher, which clears the results, refreshes the list
     * and hides the clear button.
     */
    void clearInput() {
        searchInput.setText("");
    }
}
