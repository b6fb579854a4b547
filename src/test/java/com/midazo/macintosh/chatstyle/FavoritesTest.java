/*
 * Robolectric tests of FavoriteActivity_: open saves Style values through StyleStorage under the
 * key getStyleList reads, then starts the activity. The helpers find rows and act on them through
 * the bottom sheet or the popup. The tests check the list, the no-data text, the saved list and
 * the clipboard after each action.
 */
package com.midazo.macintosh.chatstyle;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.midazo.macintosh.chatstyle.model.Style;
import com.midazo.macintosh.chatstyle.ui.logo.favorite.FavoriteActivity_;
import com.midazo.macintosh.chatstyle.util.StyleStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites screen over what the style pages saved under "LIST_STYLE_SAVE". */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Values are saved before the activity is built, because the screen reads the storage while it
     * starts. With no arguments, nothing is written.
     */
    private FavoriteActivity_ open(String... values) {
        Context ctx = RuntimeEnvironment.getApplication();
        if (values.length > 0) {
            Style[] styles = new Style[values.length];
            // Ids are list indexes; the checks below read only the values.
            for (int i = 0; i < values.length; i++) styles[i] = new Style(i, values[i]);
            // The key has to match the key getStyleList reads, or the activity sees no saved list.
            StyleStorage.getInstance(ctx).putList("LIST_STYLE_SAVE", Arrays.asList(styles));
        }
        // The intent comes from the generated builder, which is how the app itself starts the
        // screen; setup takes the activity through create, start and resume.
        FavoriteActivity_ activity = Robolectric.buildActivity(FavoriteActivity_.class,
                FavoriteActivity_.createBuilder(ctx).get()).setup().get();
        // Runs work posted to the main thread so that the list is filled before the test checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(FavoriteActivity_ activity, int position) {
        // Running the looper first completes any pending layout, because
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View noData(FavoriteActivity_ activity) {
        return activity.findViewById(R.id.mTvNoData);
    }

    /** Taps the row and picks the bottom sheet entry with the given menu id. */
    private static void sheet(FavoriteActivity_ activity, int position, int itemId) {
        // A tap on the row opens a bottom-sheet dialog, which is fetched as the most recent
        // dialog.
        row(activity, position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content is built on the main thread, so the looper runs before the item
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's entries sit in an AdapterView somewhere inside the dialog window.
        AdapterView<?> items = findAdapterView(dialog.getWindow().getDecorView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            Object item = items.getAdapter().getItem(i);
            // Entries are matched by menu id, not by position, so the sheet's order does not
            // affect the test.
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId) {
                // A null view is accepted because only the position and id are passed on to the
                // listener.
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                return;
            }
        }
        // Fails the test if the sheet has no entry with that id.
        throw new AssertionError("no sheet item " + itemId);
    }

    /** Taps the row's copy icon and picks the popup entry with the given menu id. */
    private static void popup(FavoriteActivity_ activity, int position, int itemId) {
        // The copy icon opens a PopupMenu, and the shadow returns the most recent one.
        row(activity, position).findViewById(R.id.mImgCopy).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the menu item; true means the item was handled.
        assertTrue(shadowOf(menu).getOnMenuItemClickListener()
                .onMenuItemClick(menu.getMenu().findItem(itemId)));
    }

    /**
     * Depth-first search that returns the first AdapterView found, or null if there is none.
     */
    private static AdapterView<?> findAdapterView(View view) {
        if (view instanceof AdapterView) return (AdapterView<?>) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = findAdapterView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String clip(Context ctx) {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the current primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listsSavedStylesNumberedAndEmptyTextWhenNoneSaved() {
        // With nothing saved, the no-data text is visible.
        FavoriteActivity_ empty = open();
        assertEquals("Favorite", ((Toolbar) empty.findViewById(R.id.mToolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, noData(empty).getVisibility());

        // The stored values hold HTML, and the rows show the rendered text: "<b>bold</b>" becomes
        // "bold" and "&amp;" becomes "&". Position labels count from 1.
        FavoriteActivity_ activity = open("<b>bold</b>", "a &amp; b");
        assertEquals(View.GONE, noData(activity).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals("1", text(row(activity, 0), R.id.mTvPosition));
        assertEquals("bold", text(row(activity, 0), R.id.mTvContent));
        assertEquals("2", text(row(activity, 1), R.id.mTvPosition));
        assertEquals("a & b", text(row(activity, 1), R.id.mTvContent));
    }

    @Test
    public void deleteFromSheetAndPopupIsSavedAtOnceAndEmptyTextReturns() {
        FavoriteActivity_ activity = open("first", "second");
        StyleStorage storage = StyleStorage.getInstance(activity);

        // A delete from the sheet is written at once: storage holds only "second", which moves to
        // row 0.
        sheet(activity, 0, R.id.deleteBottom);
        assertEquals(1, storage.getStyleList().size());
        assertEquals("second", storage.getStyleList().get(0).getValue());
        assertEquals("second", text(row(activity, 0), R.id.mTvContent));
        assertEquals(View.GONE, noData(activity).getVisibility());

        // The last delete saves an empty list, so getStyleList returns a list of size 0 rather
        // than null, and the no-data text shows again.
        popup(activity, 0, R.id.menu_delete);
        assertEquals(0, storage.getStyleList().size());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noData(activity).getVisibility());
    }

    @Test
    public void copyFromSheetAndPopupPutsValueOnClipboard() {
        FavoriteActivity_ activity = open("first", "second");
        // The sheet copies row 1 and the popup copies row 0. Style.toString gives the value, so
        // the clipboard holds exactly that text.
        sheet(activity, 1, R.id.copyBottom);
        assertEquals("second", clip(activity));
        popup(activity, 0, R.id.menu_copy);
        assertEquals("first", clip(activity));
        // Copying leaves both saved entries in place.
        assertEquals(2, StyleStorage.getInstance(activity).getStyleList().size());
    }

    @Test
    public void lottieHidesOnSecondTapAndUpFinishes() {
        FavoriteActivity_ activity = open("first");
        View lottie = activity.findViewById(R.id.mLottieAnimationView);
        // The first tap keeps the animation visible and the second hides it.
        lottie.performClick();
        assertEquals(View.VISIBLE, lottie.getVisibility());
        lottie.performClick();
        assertEquals(View.GONE, lottie.getVisibility());

        assertFalse(activity.isFinishing());
        // Home is handled by returning true and finishes the activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
