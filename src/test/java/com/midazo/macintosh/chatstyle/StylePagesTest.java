/*
 * Exercises the main screen's three pager pages, each of which lists styled versions of the typed
 * text. Expected row text is computed apart from the screens: page 0 from VariantGenerator, page 1
 * from StyleGenerator, page 2 by wrapping the text in a symbol from the hot.txt asset. The tests
 * switch pages, read bound rows, clear and retype the text, and go through a row's bottom sheet
 * and popup menu to check copy, share and save to favourites.
 */
package com.midazo.macintosh.chatstyle;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midazo.macintosh.chatstyle.model.Style;
import com.midazo.macintosh.chatstyle.ui.logo.favorite.FavoriteActivity_;
import com.midazo.macintosh.chatstyle.util.StyleStorage;
import com.midazo.macintosh.chatstyle.util.generator.StyleGenerator;
import com.midazo.macintosh.chatstyle.util.generator.VariantGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The three style pages of the main screen: rows, clear, copy, save, share. */
@RunWith(RobolectricTestRunner.class)
public class StylePagesTest {

    /**
     * Application context used for assets, clipboard and storage.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Selects page i of the running main screen and returns that page's view. */
    private static View page(MainActivity_ main, int i) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.mPager);
        // Switches without smooth scrolling so the page is current at once; the idle lets its
        // fragment build its view.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each page
        // fragment, so this finds the fragment for position i.
        View view = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mPager + ":" + i).getView();
        assertNotNull(view);
        return view;
    }

    private static RecyclerView rows(View page) {
        return page.findViewById(R.id.mRecyclerView);
    }

    /** The row value page i shows at position r for text t, from the page's own generator. */
    private String expected(int i, int r, String t) throws Exception {
        if (i == 0) return VariantGenerator.generate(r, t);
        if (i == 1) return new StyleGenerator().generate(r, t);
        // Page 2's row r is the text with hot.txt entry r's value on both sides; for a value "x"
        // and text "ab" the row reads "xabx".
        String sym = hotSymbols().get(r).get("value").toString();
        return sym + t + sym;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> hotSymbols() throws Exception {
        // Gson reads the asset as a raw List, so each JSON object arrives as a Map from field name
        // to value.
        return new Gson().fromJson(new InputStreamReader(ctx.getAssets().open("hot.txt"), "UTF-8"), List.class);
    }

    private static View row(View page, int r) {
        RecyclerView list = rows(page);
        // Returns the item view of row r; the row must be bound, which holds for the first rows of
        // a laid-out list.
        return list.findViewHolderForAdapterPosition(r).itemView;
    }

    /** Picks the item with the given id in the latest bottom sheet. */
    private static void choose(int itemId) {
        // The bottom sheet is taken as the newest dialog, so this must run right after the row tap
        // that opened it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        AdapterView<?> items = findAdapterView(sheet.getWindow().getDecorView());
        for (int p = 0; p < items.getCount(); p++) {
            // Sheet entries are MenuItems, so the item is found by id rather than by position or
            // title.
            if (((MenuItem) items.getItemAtPosition(p)).getItemId() == itemId) {
                items.performItemClick(items.getChildAt(p), p, itemId);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reaching here means the sheet had no item with that id.
        throw new AssertionError("no item " + itemId);
    }

    /**
     * Depth-first search that returns the first AdapterView in the tree, or null.
     */
    private static AdapterView<?> findAdapterView(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                AdapterView<?> found = findAdapterView(((ViewGroup) v).getChildAt(c));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void eachPageListsItsRowsClearsAndRebuilds() throws Exception {
        MainActivity_ main = StartTest.startMain();
        // Pages 0 and 1 have fixed row counts of 91 and 39; page 2 has one row per hot.txt entry.
        int[] counts = {91, 39, hotSymbols().size()};
        for (int i = 0; i < 3; i++) {
            View page = page(main, i);
            assertEquals("Styles " + (i + 1), counts[i], rows(page).getAdapter().getItemCount());
            // The screen opens with "example" as its text, so row 2 already holds that text
            // styled.
            assertEquals(expected(i, 2, "example"),
                    ((TextView) row(page, 2).findViewById(R.id.mTvContent)).getText().toString());
            View clear = page.findViewById(R.id.mImgCancel);
            assertEquals(View.VISIBLE, clear.getVisibility());
            // Clearing empties the list and hides the clear button itself.
            clear.performClick();
            assertEquals(0, rows(page).getAdapter().getItemCount());
            assertEquals(View.GONE, clear.getVisibility());
            ((EditText) page.findViewById(R.id.mEdtName)).setText("ab");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(counts[i], rows(page).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, clear.getVisibility());
            assertEquals(expected(i, 1, "ab"),
                    ((TextView) row(page, 1).findViewById(R.id.mTvContent)).getText().toString());
        }
    }

    @Test
    public void bottomSheetCopiesRowTextAndSharesIt() throws Exception {
        MainActivity_ main = StartTest.startMain();
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < 3; i++) {
            View page = page(main, i);
            // Tapping a row opens its bottom sheet; copy must put exactly that row's value on the
            // clipboard.
            row(page, 1).performClick();
            choose(R.id.copyBottom);
            assertEquals("Styles " + (i + 1), expected(i, 1, "example"),
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
        View page = page(main, 1);
        row(page, 3).performClick();
        // Share hands the row value to a chooser wrapping an ACTION_SEND.
        choose(R.id.shareBottom);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected(1, 3, "example"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void popupSaveAppendsToFavourites() throws Exception {
        // Seeds one favourite so the save can be seen to append rather than replace.
        StyleStorage.getInstance(ctx).putList("LIST_STYLE_SAVE", new ArrayList<>(Arrays.asList(new Style(0, "old"))));
        MainActivity_ main = StartTest.startMain();
        View page = page(main, 2);
        row(page, 0).findViewById(R.id.mImgCopy).performClick();
        // Robolectric does not route taps to popup items, so the popup's own listener is called
        // with the save item.
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        popup.getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_save));

        List<String> saved = new ArrayList<>();
        for (Style s : StyleStorage.getInstance(ctx).getStyleList()) saved.add(s.getValue());
        // The old entry stays first and the saved row value is added at the end.
        assertEquals(Arrays.asList("old", expected(2, 0, "example")), saved);

        // Built from a plain intent after the save, so the favourites screen loads the stored list
        // on create.
        FavoriteActivity_ favourites = Robolectric.buildActivity(FavoriteActivity_.class,
                new Intent(ctx, FavoriteActivity_.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.mRecyclerView);
        // Two stored items give two rows and hide the no-data text.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, favourites.findViewById(R.id.mTvNoData).getVisibility());
        assertEquals(expected(2, 0, "example"), ((TextView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.mTvContent)).getText().toString());
    }
}
