/*
 * Screen where the user types text, decorates it with prefix and suffix symbols from two spinners
 * or with items picked from a sliding panel, and acts on the resulting variants. Every change to
 * the input field reparses it with SymbolParser into the symbols list shown by the vertical
 * variant list. A bottom sheet or popup menu on a row copies, shares or saves that variant. The
 * panel's grid and text lists both draw from the single displayedItems list, which the category
 * spinner refills from JSON asset files for positions below 13 and from the symbol database for
 * the rest. Saved variants accumulate in savedStyles, and the whole list goes back to StyleStorage
 * on each save.
 */
package com.midazo.macintosh.chatstyle.ui.logo.symbols;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midazo.macintosh.chatstyle.R;
import com.midazo.macintosh.chatstyle.base.callback.OnItemClickListener;
import com.midazo.macintosh.chatstyle.base.swipe.SwipeBaseActivity;
import com.midazo.macintosh.chatstyle.database.SymbolDbHelper;
import com.midazo.macintosh.chatstyle.database.model.Category;
import com.midazo.macintosh.chatstyle.database.model.Emoji;
import com.midazo.macintosh.chatstyle.database.model.Subcategory;
import com.midazo.macintosh.chatstyle.model.SpecialSymbol;
import com.midazo.macintosh.chatstyle.model.Style;
import com.midazo.macintosh.chatstyle.util.StyleStorage;
import com.midazo.macintosh.chatstyle.util.SymbolParser;
import com.midazo.macintosh.chatstyle.util.ToolbarHelper;
import com.midazo.macintosh.chatstyle.util.asset.AssetTextReader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * TAG, interstitialAd, shareDialog and showMessage are used here but not declared in this class,
 * so they come from SwipeBaseActivity or its ancestors.
 */
public class SymbolPickerActivity extends SwipeBaseActivity {

    /**
     * View references used by initViews and initData. None is assigned in this class, so all must
     * be bound before either method runs.
     */
    Toolbar toolbar;
    AppCompatEditText inputField;
    AppCompatImageView clearButton;
    RecyclerView symbolList;
    RecyclerView emojiList;
    RecyclerView textList;
    SlidingUpPanelLayout slidingPanel;
    AppCompatSpinner leftSpinner;
    AppCompatSpinner rightSpinner;
    AppCompatSpinner categorySpinner;

    private Toast exitToast;
    /**
     * A single reused toast for the popup copy action, so the isShown check can stop the same
     * message from stacking.
     */
    private Toast copyToast;
    /**
     * Variants of the current input produced by SymbolParser. It is shared by reference with
     * symbolAdapter, so a position reported by the adapter indexes straight into it. It is rebuilt
     * on every text change.
     */
    private final List<SpecialSymbol> symbols = new ArrayList<>();
    /**
     * In-memory copy of the saved styles, seeded from StyleStorage in initData. Each save appends
     * one Style and passes the whole list to putList. Nothing checks for duplicates, so saving the
     * same variant twice stores it twice.
     */
    private final List<Style> savedStyles = new ArrayList<>();
    /**
     * Single backing list for both panel adapters. It is cleared and refilled in place and never
     * replaced, so both adapters keep seeing the current contents after notifyDataSetChanged.
     */
    private final List<String> displayedItems = new ArrayList<>();

    // Define categories
    private final List<String> categoryNames = new ArrayList<>();

    // RecyclerView config
    private final int spanCount = 6;
    /**
     * Created in initData before setupListeners runs. The text watcher notifies it on every
     * change, so it must exist first.
     */
    private SymbolAdapter symbolAdapter;

    // Spinner config
    private int leftSelectionCount = 0;
    /**
     * Counts calls to leftSpinner's listener, while leftSelectionCount counts calls to
     * rightSpinner's listener. Each listener ignores its own first call.
     */
    private int rightSelectionCount = 0;
    /**
     * 106 prefixes (indexes 0 to 105), shown by rightSpinner and prepended to the trimmed input.
     * rightSpinner's listener indexes this same array with the spinner position, so the two must
     * stay paired.
     */
    private String[] leftSymbols = new String[]{
            "\ua9c1\u0f3a",                         // 0
            "\u0fd0",                               // 1
            "\ua9c1\u0f3a",                         // 2
            "\u0994",                               // 3
            "\u098c",                               // 4
            "\u265a",                               // 5
            "\u2655",                               // 6
            "\u273f",                               // 7
            "\u2744",                               // 8
            "\u2764",                               // 9
            "\u30c4",                               // 10
            "\u30c3",                               // 11
            "\u2606",                               // 12
            "\u27bb\u2765",                         // 13
            "\u2756\ufe35",                         // 14
            "\u203f\u2736",                         // 15
            "\ufe35\u2730",                         // 16
            "\u270e\ufe4f",                         // 17
            "\ufe4f\u270d",                         // 18
            "\ufe35\u2763",                         // 19
            "\ufe4f\u2763",                         // 20
            "\u30df\u2605",                         // 21
            "\u2605\u5f61",                         // 22
            "\u0e56",                               // 23
            "\u25b2",                               // 24
            "\u25c7",                               // 25
            "\u25c6",                               // 26
            "\u2620",                               // 27
            "\u2763",                               // 28
            "\u27bb",                               // 29
            "\u270e",                               // 30
            "\u2613",                               // 31
            "\u10e6",                               // 32
            "\u2602",                               // 33
            "\u2766",                               // 34
            "\u2617",                               // 35
            "\ufe4f",                               // 36
            "\u2756",                               // 37
            "\u06f6",                               // 38
            "\u271a",                               // 39
            "\u029a\u025e",                         // 40
            "\u2570\u261c",                         // 41
            "\u261e\u256f",                         // 42
            "\u2714",                               // 43
            "\u273e",                               // 44
            "\u2665",                               // 45
            "\u266a",                               // 46
            "\u25cf",                               // 47
            "\u25a0",                               // 48
            "\u270c",                               // 49
            "\u261d",                               // 50
            "\u2625",                               // 51
            "\u30c3",                               // 52
            "\u265c",                               // 53
            "\u271f",                               // 54
            "\u2756",                               // 55
            "\u0e56\u06e3\u06dc",                   // 56
            "\u2726",                               // 57
            "\u273c",                               // 58
            "\u22b9\u22b1",                         // 59
            "\u22b0\u22b9",                         // 60
            "\u2570\u2765",                         // 61
            "\u21ad",                               // 62
            "\u275b\u275c",                         // 63
            "\u2086\u2087\u2088\u2089",             // 64
            "\ufe35\u277b\u277e",                   // 65
            "\ufe35\u2079",                         // 66
            "\ufe35\u00b9\u2070",                   // 67
            "\ufe35\u00b9\u00b9",                   // 68
            "\ufe35\u00b9\u00b2",                   // 69
            "\ufe35\u00b9\u2076",                   // 70
            "\ufe35\u00b9\u2079",                   // 71
            "\ufe35\u00b2\u2070",                   // 72
            "\ufe35\u00b3\u2074",                   // 73
            "\ufe35\u00b3\u2076",                   // 74
            "\ufe35\u2078\u2078",                   // 75
            "\ufe35\u2079\u2070",                   // 76
            "\ufe35\u2079\u00b9",                   // 77
            "\ufe35\u2079\u00b2",                   // 78
            "\ufe35\u2079\u00b3",                   // 79
            "\ufe35\u2079\u2074",                   // 80
            "\ufe35\u2079\u2075",                   // 81
            "\ufe35\u2079\u2076",                   // 82
            "\ufe35\u2079\u2077",                   // 83
            "\ufe35\u2079\u2078",                   // 84
            "\ufe35\u2079\u2079",                   // 85
            "\ufe35\u00b2\u2070\u2070\u2070",       // 86
            "\ufe35\u00b2\u2070\u2070\u00b9",       // 87
            "\ufe35\u00b2\u2070\u2070\u00b2",       // 88
            "\ufe35\u00b2\u2070\u2070\u2074",       // 89
            "\ufe35\u00b2\u2070\u2070\u2075",       // 90
            "\u20a0",                               // 91
            "\u2122",                               // 92
            "\u2120",                               // 93
            "\u1d3e\u1d3f\u1d3c\u30b7",             // 94
            "\u1d5b\u1db0\u30b7",                   // 95
            "\u0e56\u00b2\u2074\u02b1",             // 96
            "\u25e5\u1f66\u0267\u25e4",             // 97
            "\u1d33\u1d52\u1d48\u4e61",             // 98
            "\u1d48\u02b3\u1d49\u1d43\u1d50\u4e61", // 99
            "\u0e56\u06e3\u06dc\u04a8\u017e\u4e61", // 100
            "\u0192\u3055\u2192",                   // 101
            "\u13ae\u13c1\u4e36",                   // 102
            "\u0271\u221a\u03c1\ufe35",             // 103
            "\u0e56ACE\u272a",                      // 104
            "\u10e6\u13e0\u13ae\u10e6"              // 105
    };

    /**
     * 97 suffixes (indexes 0 to 96), shown by leftSpinner and appended to the trimmed input. The
     * listener indexes this array with the spinner position. If the spinner showed the longer
     * leftSymbols instead, any position past 96 would be out of range here.
     */
    private String[] rightSymbols = new String[]{
            "\u0f3b\ua9c2",                         // 0
            "\u0fd0",                               // 1
            "\u0f3b\ua9c2",                         // 2
            "\u0994",                               // 3
            "\u098c",                               // 4
            "\u265a",                               // 5
            "\u2655",                               // 6
            "\u273f",                               // 7
            "\u2744",                               // 8
            "\u2764",                               // 9
            "\u30c4",                               // 10
            "\u30c3",                               // 11
            "\u2606",                               // 12
            "\u27bb\u2765",                         // 13
            "\u2756\ufe35",                         // 14
            "\u203f\u2736",                         // 15
            "\ufe35\u2730",                         // 16
            "\u270e\ufe4f",                         // 17
            "\ufe4f\u270d",                         // 18
            "\ufe35\u2763",                         // 19
            "\ufe4f\u2763",                         // 20
            "\u30df\u2605",                         // 21
            "\u2605\u5f61",                         // 22
            "\u0e56",                               // 23
            "\u25b2",                               // 24
            "\u25c7",                               // 25
            "\u25c6",                               // 26
            "\u2620",                               // 27
            "\u2763",                               // 28
            "\u27bb",                               // 29
            "\u270e",                               // 30
            "\u2613",                               // 31
            "\u10e6",                               // 32
            "\u2602",                               // 33
            "\u2766",                               // 34
            "\u2617",                               // 35
            "\ufe4f",                               // 36
            "\u2756",                               // 37
            "\u06f6",                               // 38
            "\u271a",                               // 39
            "\u029a\u025e",                         // 40
            "\u2570\u261c",                         // 41
            "\u261e\u256f",                         // 42
            "\u2714",                               // 43
            "\u273e",                               // 44
            "\u2665",                               // 45
            "\u266a",                               // 46
            "\u25cf",                               // 47
            "\u25a0",                               // 48
            "\u270c",                               // 49
            "\u261d",                               // 50
            "\u2625",                               // 51
            "\u30c3",                               // 52
            "\u265c",                               // 53
            "\u271f",                               // 54
            "\u2756",                               // 55
            "\u0e56\u06e3\u06dc",                   // 56
            "\u2726",                               // 57
            "\u273c",                               // 58
            "\u22b9\u22b1",                         // 59
            "\u22b0\u22b9",                         // 60
            "\u2570\u2765",                         // 61
            "\u21ad",                               // 62
            "\u275b\u275c",                         // 63
            "\u2086\u2087\u2088\u2089",             // 64
            "\ufe35\u277b\u277e",                   // 65
            "\ufe35\u2079",                         // 66
            "\ufe35\u00b9\u2070",                   // 67
            "\ufe35\u00b9\u00b9",                   // 68
            "\ufe35\u00b9\u00b2",                   // 69
            "\ufe35\u00b9\u2076",                   // 70
            "\ufe35\u00b9\u2079",                   // 71
            "\ufe35\u00b2\u2070",                   // 72
            "\ufe35\u00b3\u2074",                   // 73
            "\ufe35\u00b3\u2076",                   // 74
            "\ufe35\u2078\u2078",                   // 75
            "\ufe35\u2079\u2070",                   // 76
            "\ufe35\u2079\u00b9",                   // 77
            "\ufe35\u2079\u00b2",                   // 78
            "\ufe35\u2079\u00b3",                   // 79
            "\ufe35\u2079\u2074",                   // 80
            "\ufe35\u2079\u2075",                   // 81
            "\ufe35\u2079\u2076",                   // 82
            "\ufe35\u2079\u2077",                   // 83
            "\ufe35\u2079\u2078",                   // 84
            "\ufe35\u2079\u2079",                   // 85
            "\ufe35\u00b2\u2070\u2070\u2070",       // 86
            "\ufe35\u00b2\u2070\u2070\u00b9",       // 87
            "\ufe35\u00b2\u2070\u2070\u00b2",       // 88
            "\ufe35\u00b2\u2070\u2070\u2074",       // 89
            "\ufe35\u00b2\u2070\u2070\u2075",       // 90
            "\u20a0",                               // 91
            "\u2122",                               // 92
            "\u2120",                               // 93
            "\u1d3e\u1d3f\u1d3c\u30b7",             // 94
            "\u1d5b\u1db0\u30b7",                   // 95
            "\u0e56\u00b2\u2074\u02b1"              // 96
    };

    /**
     * Shared by the bottom sheet and popup save actions, so a save toast already on screen is not
     * shown again.
     */
    private Toast saveToast;

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Loads saved styles, builds the toasts and the variant list, then runs the setup steps in a
     * fixed order: spinners, panel lists, category spinner, listeners. setupCategories must follow
     * setupRecyclerViews because its selection handler calls getAdapter().notifyDataSetChanged()
     * on emojiList and textList.
     */
    @Override
    protected void initData() {

        // The stored list is checked for null, so a first run with nothing stored starts with an
        // empty savedStyles.
        if (StyleStorage.getInstance(this).getStyleList() != null) {
            savedStyles.addAll(StyleStorage.getInstance(this).getStyleList());
        }

        if (exitToast == null) {
            exitToast = Toast.makeText(this, getString(R.string.string_press_exit), Toast.LENGTH_SHORT);
        }
        // Copy
        copyToast = Toast.makeText(this, getString(R.string.string_main_copy), Toast.LENGTH_SHORT);

        // Save to favorites.
        saveToast = Toast.makeText(this, getString(R.string.string_main_save), Toast.LENGTH_SHORT);

        // Tapping a row opens a bottom sheet, and the row's action view opens a popup menu. Both
        // act on symbols.get(position), so the position must still be valid when the user picks an
        // option. A text change in between rebuilds that list.
        symbolAdapter = new SymbolAdapter(this, symbols, new SymbolAdapter.OnSymbolClickListener() {
            @Override
            public void onItemClick(final int position) {
                final BottomSheet.Builder builder = new BottomSheet.Builder(SymbolPickerActivity.this, R.style.BottomSheet_StyleDialog);
                builder.title(getString(R.string.string_emoticon_options))
                        .sheet(R.menu.menu_bottom_emoticon)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int id) {
                                // The id is a menu item id from menu_bottom_emoticon. Any id not
                                // matched here does nothing.
                                switch (id) {
                                    case R.id.copyBottom:
                                        // Copies the plain value under the label "Special Symbol".
                                        // Unlike the popup copy, this shows a fresh toast on each
                                        // copy rather than the shared copyToast.
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Special Symbol",
                                                symbols.get(position).getValue());
                                        clipboard.setPrimaryClip(clip);
                                        Toast.makeText(SymbolPickerActivity.this, getString(R.string.string_main_copy), Toast.LENGTH_SHORT).show();

                                        break;
                                    case R.id.favoriteBottom:
                                        // Save to favorites.
                                        if (!saveToast.getView().isShown()) {
                                            saveToast.show();
                                        }
                                        // A Style pairs the symbol's id with its value. The full
                                        // savedStyles list, not just this item, is handed to
                                        // putList under the key LIST_STYLE_SAVE.
                                        Style style = new Style(symbols.get(position).getId(), symbols.get(position).getValue());
                                        savedStyles.add(style);
                                        StyleStorage.getInstance(SymbolPickerActivity.this).putList("LIST_STYLE_SAVE", savedStyles);

                                        break;
                                    case R.id.shareBottom:
                                        // Sends the value as plain text with an empty subject
                                        // through a chooser. The chooser title reuses the options
                                        // string.
                                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                        emailIntent.setType("text/plain");
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, symbols.get(position).getValue());
                                        startActivity(Intent.createChooser(emailIntent, getString(R.string.string_emoticon_options)));
                                        break;
                                }
                            }
                        })
                        .show();
            }

            @Override
            public void onSymbolAction(int position, View view) {
                showItemMenu(view, position);
            }
        });

        // The variant list scrolls vertically, one variant per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        symbolList.setLayoutManager(layoutManager);
        symbolList.setItemAnimator(new DefaultItemAnimator());
        symbolList.setAdapter(symbolAdapter);

        // Setup spinners
        setupSpinners();

        // Setup list of special symbols.
        setupRecyclerViews();

        // Setup category spinner.
        setupCategories();

        // Setup listeners.
        setupListeners();
    }

    /**
     * Popup with copy and save actions for one variant. Handled items return true. Any other id
     * returns false so the menu system can treat it as unhandled.
     */
    private void showItemMenu(View v, final int position) {

        PopupMenu popup = new PopupMenu(SymbolPickerActivity.this, v);
        popup.inflate(R.menu.popup);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_copy:
                        // Copy
                        if (!copyToast.getView().isShown()) {
                            copyToast.show();
                        }
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Special Symbol",
                                symbols.get(position).getValue());
                        clipboard.setPrimaryClip(clip);
                        return true;

                    case R.id.menu_save:
                        // Same save path as the bottom sheet: append to savedStyles, then write
                        // the whole list.
                        if (!saveToast.getView().isShown()) {
                            saveToast.show();
                        }
                        Style style = new Style(symbols.get(position).getId(), symbols.get(position).getValue());
                        savedStyles.add(style);
                        StyleStorage.getInstance(SymbolPickerActivity.this).putList("LIST_STYLE_SAVE", savedStyles);
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * rightSpinner offers leftSymbols and prepends the pick; leftSpinner offers rightSymbols and
     * appends it. Each listener reads the same array its spinner's adapter was given, which keeps
     * positions and array indexes in step.
     */
    private void setupSpinners() {
        rightSpinner.setAdapter(new SpinnerStringAdapter(this, leftSymbols));
        leftSpinner.setAdapter(new SpinnerStringAdapter(this, rightSymbols));
        rightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The input is trimmed before decorating. For input "  ab " and prefix P, the
                // field becomes P followed by "ab", dropping the outer spaces. Writing the field
                // fires the text watcher, which reparses the variants.
                String src = inputField.getText().toString().trim();

                // The first call comes from the initial selection, not from the user.
                leftSelectionCount++;
                // Example: attaching the adapter produces call 1 (count 1, ignored). The user's
                // first pick is call 2 (count 2), which applies. The counter never resets, so
                // every later call applies.
                if (leftSelectionCount > 1) {
                    // With empty or whitespace-only input nothing is added, and the
                    // string_main_choose_left message is shown instead.
                    if (TextUtils.isEmpty(src)) {
                        showMessage(getString(R.string.string_main_choose_left));
                    } else {
                        inputField.setText(String.format("%s%s", leftSymbols[position], src));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        leftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String src = inputField.getText().toString().trim();

                // Same first-call skip as the other spinner, counted separately so each spinner
                // ignores only its own initial call.
                rightSelectionCount++;
                if (rightSelectionCount > 1) {
                    if (TextUtils.isEmpty(src)) {
                        showMessage(getString(R.string.string_main_choose_right));
                    } else {
                        // Applied picks accumulate. Picking index 5 and then index 7 on input T
                        // gives T + rightSymbols[5] + rightSymbols[7], because the second pick
                        // reads the already-decorated text.
                        inputField.setText(String.format("%s%s", src, rightSymbols[position]));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Seeds displayedItems from hot.txt, parsed as a JSON array of SpecialSymbol, keeping only
     * each value. If the asset text is empty, the list stays as it was. Both panel lists then get
     * adapters over that same list.
     */
    private void setupRecyclerViews() {
        String listSymbols = AssetTextReader.readText(this, "hot.txt");
        if (!TextUtils.isEmpty(listSymbols)) {
            Type listType = new TypeToken<List<SpecialSymbol>>() {
            }.getType();
            // This local symbols shadows the field. Only displayedItems is filled here, and the
            // variant list is untouched.
            List<SpecialSymbol> symbols = new Gson().fromJson(listSymbols, listType);
            displayedItems.clear();
            for (SpecialSymbol symbol : symbols) {
                displayedItems.add(symbol.getValue());
            }
        }
        // Setup emojis list.
        GridLayoutManager gridManager = new GridLayoutManager(
                this,
                spanCount);

        // A grid of spanCount (6) columns, so 13 items lay out as two full rows of six and one
        // item on a third row.
        emojiList.setLayoutManager(gridManager);
        // Clicking a grid item collapses the panel unless it is already collapsed, then appends
        // the item to the input.
        emojiList.setAdapter(new EmojiAdapter(this, displayedItems, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                String originalInput = inputField.getText().toString().trim();
                // Appends the tapped item to the trimmed input. Input "hi " plus item X gives
                // "hiX".
                String output = originalInput + displayedItems.get(position);
                // output is empty only when both the trimmed input and the item are empty. In that
                // case the field is left alone and no watcher call happens.
                if (!TextUtils.isEmpty(output))
                    inputField.setText(output);
            }
        }));

        // Setup text list.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Same click behaviour as the grid, over the same list. Only the layout differs: one item
        // per row.
        textList.setLayoutManager(linearLayoutManager);
        textList.setAdapter(new EmojiAdapter(this, displayedItems, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                String originalInput = inputField.getText().toString().trim();
                String output = originalInput + displayedItems.get(position);
                if (!TextUtils.isEmpty(output))
                    inputField.setText(output);
            }
        }));
    }

    /**
     * Builds the category names: first the fixed entries from string_screen_menu_list, then each
     * subcategory name from the database. Spinner position p is index p in categoryNames, and the
     * selection handler relies on that mapping.
     */
    private void setupCategories() {
        String[] items = getResources().getStringArray(R.array.string_screen_menu_list);

        categoryNames.clear();

        for (int i = 0; i < items.length; i++) {
            categoryNames.add(items[i]);
        }

        // Failures to create or open the database are only logged, so the queries below run
        // regardless.
        final SymbolDbHelper symbolDbHelper = new SymbolDbHelper(this);
        try {
            symbolDbHelper.createDatabase();
            try {
                symbolDbHelper.openDatabase();
            } catch (SQLException e) {
                Log.e(TAG, "" + e.getMessage());
            }
        } catch (IOException e) {
            Log.e(TAG, "" + e.getMessage());
        }

        List<Category> categories = new ArrayList<>();
        List<Subcategory> subcategories = new ArrayList<>();

        categories.addAll(symbolDbHelper.getCategories());

        // Subcategories are gathered category by category in the order getCategories returns. That
        // order fixes their positions after the fixed entries.
        for (Category category : categories) {
            subcategories.addAll(symbolDbHelper.getSubcategories(category.id));
        }

        // Each name is logged at error level and then appended after the fixed entries.
        for (Subcategory subcategory : subcategories) {
            Log.e(TAG, "" + subcategory.name);
            categoryNames.add(subcategory.name);
        }

        // This helper is closed before the adapter is set. The selection handler opens a separate
        // helper for each database lookup.
        try {
            symbolDbHelper.closeDatabase();
        } catch (SQLException e) {
            Log.e(TAG, "" + e.getMessage());
        }

        StringListAdapter categoryAdapter = new StringListAdapter(this, categoryNames);
        categorySpinner.setAdapter(categoryAdapter);
        // A selection refills displayedItems and shows exactly one of the two panel lists, but
        // only when it finds data. Empty results leave both the items and the visibility
        // unchanged.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Stays empty unless an asset is read. An empty value skips the refresh below.
                String jsonString = "";

                final List<Emoji> list = new ArrayList<>();

                // The first 13 entries come from asset files, the rest from the database.
                if (position < 13) {
                    switch (position) {
                        case 0:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "hot.txt");
                            break;
                        case 1:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "favorite.txt");
                            break;
                        case 2:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "start.txt");
                            break;
                        case 3:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "heart.txt");
                            break;
                        case 4:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "pocker.txt");
                            break;
                        case 5:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "music.txt");
                            break;
                        case 6:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "arrow.txt");
                            break;
                        case 7:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "number.txt");
                            break;
                        case 8:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "cost.txt");
                            break;
                        case 9:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "caculator.txt");
                            break;
                        case 10:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "money.txt");
                            break;
                        case 11:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "aphabet.txt");
                            break;
                        // Position 12 reads emoji.json as a plain JSON string array rather than
                        // SpecialSymbol objects. It shows the result in the grid and returns
                        // before the shared parsing below. Only the grid adapter is notified on
                        // this path.
                        case 12:
                            jsonString = AssetTextReader.readText(SymbolPickerActivity.this, "emoji.json");

                            Type listType = new TypeToken<List<String>>() {
                            }.getType();
                            List<String> emojis = new Gson().fromJson(jsonString, listType);
                            displayedItems.clear();
                            displayedItems.addAll(emojis);
                            emojiList.getAdapter().notifyDataSetChanged();
                            emojiList.setVisibility(View.VISIBLE);
                            textList.setVisibility(View.GONE);

                            return;
                    }
                    // An empty asset text leaves displayedItems and the visible list as they were.
                    if (!TextUtils.isEmpty(jsonString)) {
                        Type listType = new TypeToken<List<SpecialSymbol>>() {
                        }.getType();
                        final List<SpecialSymbol> symbols = new Gson().fromJson(jsonString, listType);
                        // Spinner selection callbacks arrive on the main thread, so runOnUiThread
                        // runs this block immediately.
                        SymbolPickerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both adapters are notified because both read displayedItems,
                                // even though only one list is made visible.
                                displayedItems.clear();
                                for (SpecialSymbol symbol : symbols) {
                                    displayedItems.add(symbol.getValue());
                                }
                                emojiList.getAdapter().notifyDataSetChanged();
                                textList.getAdapter().notifyDataSetChanged();

                                // Position 1 (favorite.txt) uses the one-per-row text list, and
                                // every other asset position uses the grid. Example: position 3
                                // reads heart.txt and shows the grid.
                                if (position == 1) {
                                    emojiList.setVisibility(View.GONE);
                                    textList.setVisibility(View.VISIBLE);
                                } else {
                                    emojiList.setVisibility(View.VISIBLE);
                                    textList.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    // A new helper for this selection, created, opened and then closed around one
                    // query. Create and open failures are only logged.
                    final SymbolDbHelper symbolDbHelper = new SymbolDbHelper(SymbolPickerActivity.this);
                    try {
                        symbolDbHelper.createDatabase();
                        try {
                            symbolDbHelper.openDatabase();
                        } catch (SQLException e) {
                            Log.e(TAG, "" + e.getMessage());
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "" + e.getMessage());
                    }
                    list.clear();
                    // Positions from 13 on look up database children by the subcategory name shown
                    // in the spinner. The name must match what getEmojis(String) expects.
                    list.addAll(symbolDbHelper.getEmojis(categoryNames.get(position)));
                    try {
                        symbolDbHelper.closeDatabase();
                    } catch (SQLException e) {
                        Log.e(TAG, "" + e.getMessage());
                    }

                    // If no rows match that name, the previous items stay on screen.
                    if (!list.isEmpty()) {
                        SymbolPickerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Database results always go to the text list. Only textList is
                                // notified here, and the grid is hidden.
                                displayedItems.clear();
                                for (Emoji emoji : list) {
                                    displayedItems.add(emoji.emojiChar);
                                }
                                textList.getAdapter().notifyDataSetChanged();

                                emojiList.setVisibility(View.GONE);
                                textList.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Keeps the variant list in step with the input, toggles the clear button, and wires the
     * sliding panel's events.
     */
    private void setupListeners() {
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change reparses the whole text. The list is cleared and refilled from
                // SymbolParser, or just cleared when the text is empty, and the adapter is
                // notified either way.
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    symbols.clear();
                    symbols.addAll(SymbolParser.parse(input));
                } else {
                    symbols.clear();
                }
                symbolAdapter.notifyDataSetChanged();
                // The clear button is visible only while the field has text.
                clearButton.setVisibility(TextUtils.isEmpty(input) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Handle Slide panel event.
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Slide offsets and state changes are only logged.
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
            }
        });
        // Tapping the faded area outside the panel collapses it.
        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    /**
     * Sets up the toolbar through ToolbarHelper, gives it the main title, and turns off the
     * home/up affordance on the action bar.
     */
    @Override
    protected void initViews() {
        ToolbarHelper.setup(toolbar, this);
        toolbar.setTitle(R.string.string_main_title);

        // getSupportActionBar can return null when no action bar is attached, so both calls are
        // guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    /**
     * Emptying the field fires the text watcher, which clears the variants and hides the clear
     * button.
     */
    void clearInput() {
        inputField.setText("");
    }

    /**
     * When an interstitial is loaded, back shows the ad and the activity finishes only once the ad
     * is closed. Otherwise back uses the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    SymbolPickerActivity.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Home closes the screen directly with finish(), so it does not go through the
                // interstitial check in onBackPressed.
                finish();
                return true;
            case R.id.mImgShareSNS:
                // shareDialog may be null; in that case the item is still reported as handled. A
                // dialog that is already showing is not shown again.
                if (shareDialog != null && !shareDialog.isShowing()) {
                    shareDialog.show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
