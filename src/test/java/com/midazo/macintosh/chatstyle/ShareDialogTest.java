/*
 * Checks the share dialog that the toolbar share item opens on the favourites screen, the
 * clipboard activity it can lead to, and StyleStorage's stored list. Share targets are registered
 * in Robolectric's package manager before the screen opens, so the dialog's query for plain-text
 * send handlers finds them. openShare() selects the menu item directly and returns the newest
 * shown dialog, which the tests then read and tap.
 */
package com.midazo.macintosh.chatstyle;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midazo.macintosh.chatstyle.model.Style;
import com.midazo.macintosh.chatstyle.share.ClipboardActivity;
import com.midazo.macintosh.chatstyle.ui.logo.favorite.FavoriteActivity_;
import com.midazo.macintosh.chatstyle.util.StyleStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share dialog opened from a screen's toolbar share item, and ClipboardActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * The store link for this package, the text expected to reach the clipboard.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.midazo.macintosh.chatstyle";

    /**
     * Registers one activity under the given label that accepts ACTION_SEND of text/plain in the
     * default category, the match a plain-text share query needs.
     */
    private static void addShareTarget(String pkg, String cls, String label) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(pkg, cls);
        ActivityInfo info = shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(component);
        // The label is set on the info the add call returned, and addOrUpdateActivity stores it
        // again so queries report the label.
        info.nonLocalizedLabel = label;
        shadowOf(ctx.getPackageManager()).addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static FavoriteActivity_ openScreen() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Builds the screen from the intent the generated builder makes, then runs create through
        // resume.
        return Robolectric.buildActivity(FavoriteActivity_.class,
                FavoriteActivity_.createBuilder(ctx).get()).setup().get();
    }

    private static Dialog openShare(FavoriteActivity_ activity) {
        // Handling the share item must return true; RoboMenuItem carries only the id, so no
        // toolbar tap is needed.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.mImgShareSNS)));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void listsTargetsByPriorityAndCopyToClipboardEndsOnClipboard() throws Exception {
        // Targets are added in one order and expected in another, so the dialog's order does not
        // follow registration.
        addShareTarget("com.example.notes", "com.example.notes.ShareActivity", "Notes");
        addShareTarget("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail", "Gmail");
        FavoriteActivity_ activity = openScreen();
        Dialog dialog = openShare(activity);

        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.mRecyclerView);
        // The icon size is 50 dp rounded to pixels: at density 1.0 that is 50 px, at 2.0 it is 100
        // px.
        int px = (int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f);
        List<String> names = new ArrayList<>();
        TextView clipboardItem = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position must already have a bound holder, so this reads every row the dialog
            // laid out.
            TextView label = (TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mTvContent);
            names.add(label.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, the icon above the label.
            Rect bounds = label.getCompoundDrawables()[1].getBounds();
            assertEquals(px, bounds.width());
            assertEquals(px, bounds.height());
            if (label.getText().toString().equals("Copy to Clipboard")) clipboardItem = label;
        }
        // The expected order puts the second registered target first, the built-in Copy to
        // Clipboard item second and the first registered target last.
        assertEquals(Arrays.asList("Gmail", "Copy to Clipboard", "Notes"), names);

        // Taps the row's item view rather than the label, since the click is taken there.
        list.findContainingViewHolder(clipboardItem).itemView.performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClipboardActivity.class.getName(), started.getComponent().getClassName());
        // The link travels to ClipboardActivity in the CupsText extra.
        assertEquals(LINK, started.getStringExtra("CupsText"));

        // Robolectric does not run started activities, so the clipboard screen is built here from
        // the recorded intent; on setup it copies the text, shows a toast and finishes.
        ClipboardActivity clip = Robolectric.buildActivity(ClipboardActivity.class, started).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Send to clip board text copied", ShadowToast.getTextOfLatestToast());
        assertTrue(clip.isFinishing());
    }

    @Test
    public void closeDismissesAtOnceAndCancelAfter500ms() {
        FavoriteActivity_ activity = openScreen();
        Dialog dialog = openShare(activity);
        // The close icon dismisses with no delay.
        dialog.findViewById(R.id.mImgClose).performClick();
        assertFalse(dialog.isShowing());

        dialog = openShare(activity);
        dialog.findViewById(R.id.mTvCancel).performClick();
        // The cancel text dismisses only after 500 ms: still shown at 499 ms, gone one millisecond
        // later.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void styleStorageRoundTripsAndIsNullWhenNothingStored() {
        StyleStorage storage = StyleStorage.getInstance(RuntimeEnvironment.getApplication());
        // Before anything is stored the list reads as null, not empty.
        assertNull(storage.getStyleList());
        storage.putList("LIST_STYLE_SAVE", Arrays.asList(new Style(1, "one"), new Style(2, "two")));
        // A second getInstance call reads the stored list back in order with its values intact.
        List<Style> back = StyleStorage.getInstance(RuntimeEnvironment.getApplication()).getStyleList();
        assertEquals(2, back.size());
        assertEquals("one", back.get(0).getValue());
        assertEquals("two", back.get(1).getValue());
    }
}
