/*
 * Covers the symbol screen: typing turns the text into one row per symbol, the two side spinners
 * wrap the trimmed text, the type spinner fills a grid or a line list in the sliding panel from
 * assets or from a database, and row and toolbar actions save, share and close. The first test
 * reaches the screen through the main screen's drawer; the others build it from a direct intent.
 * pick() and settle() supply the layout passes and frames a device would run, so spinner listeners
 * and panel slides complete before the asserts.
 */
package com.midazo.macintosh.chatstyle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.midazo.macintosh.chatstyle.model.Style;
import com.midazo.macintosh.chatstyle.share.ShareDialog;
import com.midazo.macintosh.chatstyle.ui.logo.favorite.FavoriteActivity_;
import com.midazo.macintosh.chatstyle.ui.logo.symbols.SymbolActivity_;
import com.midazo.macintosh.chatstyle.util.StyleStorage;
import com.mikepenz.materialdrawer.Drawer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The symbol screen, opened from the main screen's drawer as the app does. */
@RunWith(RobolectricTestRunner.class)
public class SymbolScreenTest {

    /**
     * Runs every task that is due on the main looper, for work the screen posts from listeners.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Drawer "Create" (identifier 0) -> the Intent the app sends -> the running screen. */
    private static SymbolActivity_ openFromDrawer() throws Exception {
        MainActivity_ main = StartTest.startMain();
        // drawer is a private field declared in MainActivityBase, so it is read by reflection from
        // the running main screen.
        Field f = MainActivityBase.class.getDeclaredField("drawer");
        f.setAccessible(true);
        ((Drawer) f.get(main)).setSelection(0, true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SymbolActivity_.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static SymbolActivity_ open(Intent intent) {
        // Builds and resumes the screen, then idles so work posted during setup has run.
        SymbolActivity_ a = Robolectric.buildActivity(SymbolActivity_.class, intent).setup().get();
        idle();
        return a;
    }

    private static SymbolActivity_ open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), SymbolActivity_.class));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity a, int id) { return (T) a.findViewById(id); }

    private static int count(Activity a, int id) {
        return ((RecyclerView) view(a, id)).getAdapter().getItemCount();
    }

    // setSelection(n, false): Robolectric's setSelection(n) also calls the listener itself, so
    // it would fire twice; the two-argument form fires once, after layout, as on a device.
    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        idle();
    }

    /** The panel shows n items in list id and hides the other list. */
    private static void panelShows(Activity a, int id, int n) {
        // The panel holds two lists: when one is expected visible the other must be GONE.
        int other = id == R.id.mGridRecyclerView ? R.id.mLineRecyclerView : R.id.mGridRecyclerView;
        assertEquals(View.VISIBLE, view(a, id).getVisibility());
        assertEquals(View.GONE, view(a, other).getVisibility());
        assertEquals(n, count(a, id));
    }

    @Test
    public void drawerCreateOpensScreenAndTypingListsParsedSymbols() throws Exception {
        SymbolActivity_ a = openFromDrawer();
        assertEquals("Create", ((Toolbar) view(a, R.id.mToolbar)).getTitle().toString());
        ((EditText) view(a, R.id.mEdtName)).setText("a \uD83D\uDE00 b");
        assertEquals(3, count(a, R.id.mRecyclerView));
        assertEquals(View.VISIBLE, view(a, R.id.mImgCancel).getVisibility());
        // Clearing empties the list.
        view(a, R.id.mImgCancel).performClick();
        assertEquals(0, count(a, R.id.mRecyclerView));
    }

    @Test
    public void spinnersWrapTrimmedTextAndAskForTextWhenEmpty() {
        SymbolActivity_ a = open();
        Spinner right = view(a, R.id.mSpinnerRight);
        Spinner left = view(a, R.id.mSpinnerLeft);
        EditText edit = view(a, R.id.mEdtName);
        // No toast before any pick; Robolectric's toast record starts empty in each test.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With empty text, a pick on either side shows a toast asking for text and leaves the
        // field empty.
        pick(right, 1);
        assertEquals(a.getString(R.string.string_main_choose_left), ShadowToast.getTextOfLatestToast());
        pick(left, 1);
        assertEquals(a.getString(R.string.string_main_choose_right), ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.getText().toString());

        // Leading and trailing spaces are trimmed before wrapping.
        edit.setText("  hi ");
        pick(right, 2);
        // The right spinner's item 2 puts two chars before the trimmed text.
        assertEquals("\ua9c1\u0f3ahi", edit.getText().toString());
        pick(left, 2);
        // The left spinner adds after the text, keeping what the right one added.
        assertEquals("\ua9c1\u0f3ahi\u0f3b\ua9c2", edit.getText().toString());
        pick(right, 105);
        // Each pick wraps the current text, so right item 105 prepends four more chars outside the
        // earlier ones.
        assertEquals("\u10e6\u13e0\u13ae\u10e6\ua9c1\u0f3ahi\u0f3b\ua9c2", edit.getText().toString());
    }

    @Test
    public void assetCategoriesFillGridOrLineList() {
        SymbolActivity_ a = open();
        Spinner type = view(a, R.id.mSpinnerSymbolType);
        // Category 1 shows the line list with six items; categories 0 and 12 show the grid with
        // eight and twelve.
        pick(type, 1);
        panelShows(a, R.id.mLineRecyclerView, 6);
        pick(type, 0);
        panelShows(a, R.id.mGridRecyclerView, 8);
        pick(type, 12);
        panelShows(a, R.id.mGridRecyclerView, 12);
    }

    @Test
    public void databaseSubcategoryFillsLineListFromCopiedDatabase() {
        SymbolActivity_ a = open();
        // Opening the screen leaves a database named symbols in the app's database folder.
        assertTrue(a.getDatabasePath("symbols").exists());
        Spinner type = view(a, R.id.mSpinnerSymbolType);
        // The type spinner offers 16 categories; index 15 is labelled Animals.
        assertEquals(16, type.getAdapter().getCount());
        TextView name = type.getAdapter().getView(15, null, type).findViewById(R.id.mTvContent);
        assertEquals("Animals", name.getText().toString());
        // Categories 15 and 14 take their rows from the database and show them in the line list,
        // five and four rows.
        pick(type, 15);
        panelShows(a, R.id.mLineRecyclerView, 5);
        pick(type, 14);
        panelShows(a, R.id.mLineRecyclerView, 4);
        // The shown line list is refilled from favorite.txt, not left with the database rows.
        pick(type, 1);
        RecyclerView line = view(a, R.id.mLineRecyclerView);
        TextView first = line.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTvContent);
        assertEquals("\u2665\u203f\u2665", first.getText().toString());
    }

    /** Runs 1.6 s of the panel's slide as drawn frames would (Robolectric draws none). */
    private static PanelState settle(SlidingUpPanelLayout panel) {
        // Each 16 ms step idles the looper and then calls computeScroll, which moves the panel on
        // by one frame of its slide; the state is read after the last step.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
        }
        return panel.getPanelState();
    }

    @Test
    public void panelTapAppendsToTrimmedTextAndCollapses() {
        SymbolActivity_ a = open();
        SlidingUpPanelLayout panel = view(a, R.id.mSlidingUpPanelLayout);
        EditText edit = view(a, R.id.mEdtName);
        edit.setText(" hi ");
        // The panel must reach EXPANDED before its grid rows are tapped.
        panel.setPanelState(PanelState.EXPANDED);
        assertEquals(PanelState.EXPANDED, settle(panel));
        RecyclerView grid = view(a, R.id.mGridRecyclerView);
        // Tapping grid item 1 appends its symbol to the trimmed text and collapses the panel.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("hi\u2605", edit.getText().toString());
        assertEquals(PanelState.COLLAPSED, settle(panel));
    }

    @Test
    public void bottomSheetSaveReachesFavourites() {
        SymbolActivity_ a = open();
        ((EditText) view(a, R.id.mEdtName)).setText("a\uD83D\uDE00");
        idle();
        RecyclerView rows = view(a, R.id.mRecyclerView);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        AdapterView<?> items = findAdapterView(sheet.getWindow().getDecorView());
        int pos = 0;
        while (((MenuItem) items.getItemAtPosition(pos)).getItemId() != R.id.favoriteBottom) pos++;
        // performItemClick accepts a null view; the listener gets the position and id.
        items.performItemClick(null, pos, R.id.favoriteBottom);
        idle();
        List<Style> saved = StyleStorage.getInstance(a).getStyleList();
        // Storage starts empty in this test, so the save leaves exactly one style.
        assertEquals(1, saved.size());
        assertEquals("\uD83D\uDE00", saved.get(0).getValue());

        // The favourites screen built from its generated builder's intent shows the saved style as
        // its only row.
        FavoriteActivity_ fav = Robolectric.buildActivity(FavoriteActivity_.class,
                FavoriteActivity_.createBuilder(a).get()).setup().get();
        assertEquals(1, count(fav, R.id.mRecyclerView));
    }

    @Test
    public void upAndBackCloseAndShareItemShowsShareDialog() {
        SymbolActivity_ a = open();
        // clickMenuItem goes through the options menu; the share item must open a ShareDialog that
        // is showing.
        assertTrue(shadowOf(a).clickMenuItem(R.id.mImgShareSNS));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The home (up) item is handled and finishes the screen.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(a.isFinishing());

        SymbolActivity_ b = open();
        // Back on a fresh instance also finishes it.
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    /**
     * Depth-first search that stops at the first AdapterView found; null when the tree has none.
     */
    private static AdapterView<?> findAdapterView(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        AdapterView<?> found = null;
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++) {
            found = findAdapterView(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }
}
