/*
 * Drives the launcher's splash screen and the main screen under Robolectric, checking the offline
 * hand-over timing, the tabs, the animation toggle, double back to exit, the drawer's outgoing
 * intents with and without installed handlers, and edge swipes. Most tests start from
 * StartTest.startMain(), so each begins on a main screen reached the way the app reaches it. The
 * click helper lays out the drawer's list, taps a row by its label and pops the intent that row
 * started, so each call returns only its own intent.
 */
package com.midazo.macintosh.chatstyle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.midazo.macintosh.chatstyle.ui.logo.favorite.FavoriteActivity_;
import com.midazo.macintosh.chatstyle.ui.logo.symbols.SymbolActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline start, the main screen, the drawer and the swipe. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Host and path of the store web links that the share text and the web fallbacks are expected
     * to use.
     */
    private static final String STORE = "play.google.com/store/apps/";

    @Test
    public void offlineSplashWaitsOneSecondThenOpensMain() throws Exception {
        // As StartTest.launch(), with no active network on the splash's own context before create.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is only known at run time, so the cast is unchecked; building the
        // controller without setup leaves the activity uncreated, so its connectivity can still be
        // changed.
        @SuppressWarnings("unchecked")
        ActivityController<Activity> splash = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        Activity activity = splash.get();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // created and shown bracket setup(), which runs create, start and resume; the splash's
        // one-second timer is set somewhere between them.
        long created = SystemClock.uptimeMillis();
        splash.setup();
        long shown = SystemClock.uptimeMillis();
        assertEquals("Version: 1.0.4", ((TextView) activity.findViewById(R.id.mTvVersion)).getText().toString());
        // Advances the clock to created + 999 ms; with created 100 and shown 105 this idles 994 ms
        // to 1099, before any timer set during setup can reach a full second.
        ShadowLooper.idleMainLooper(created + 999 - shown, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Then idles up to shown + 1000 (6 ms more in the example, to 1105), at least a second
        // after the timer was set, so the hand-over must have happened.
        ShadowLooper.idleMainLooper(shown + 1000 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        // getNextStartedActivity pops the recorded intent; Robolectric only records it and does
        // not start the main screen.
        assertEquals(MainActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreenTabsLottieAndBack() throws Exception {
        MainActivity_ main = StartTest.startMain();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.mTabLayout);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("Styles " + (i + 1), tabs.getTabAt(i).getText().toString());
        }

        View lottie = main.findViewById(R.id.mLottieAnimationView);
        // The first tap keeps the animation view visible and the second hides it with GONE, not
        // INVISIBLE.
        lottie.performClick();
        assertEquals(View.VISIBLE, lottie.getVisibility());
        lottie.performClick();
        assertEquals(View.GONE, lottie.getVisibility());

        // The first back only shows the exit hint toast and leaves the activity running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.string_press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Robolectric records a shown toast but never puts its view on screen; do what the system's
        // toast does, so the second back sees the toast still showing.
        Toast toast = ShadowToast.getLatestToast();
        main.getWindowManager().addView(toast.getView(), new WindowManager.LayoutParams());
        // With the toast's view attached, this second back counts as a confirmation and finishes
        // the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsSendTheirIntents() throws Exception {
        MainActivity_ main = StartTest.startMain();
        String pkg = main.getPackageName();
        // Without checkActivities, Robolectric records every started intent whether or not an app
        // could handle it, so the market: links are what is seen here.
        assertEquals(SymbolActivity_.class.getName(), click(main, "Create").getComponent().getClassName());
        assertEquals(FavoriteActivity_.class.getName(), click(main, "Favorites").getComponent().getClassName());
        assertEquals("market://details?id=" + pkg, click(main, "Rating").getDataString());

        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the store web link
        // as plain text.
        Intent chooser = click(main, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://" + STORE + "details?id=" + pkg, send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://search?q=pub:SampleStudio", click(main, "Other apps").getDataString());
        // The mail item also goes through a chooser, wrapping an intent typed message/rfc822.
        Intent mail = click(main, "Send mail");
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void drawerFallsBackToWebAndToastsWithoutHandlers() throws Exception {
        MainActivity_ main = StartTest.startMain();
        // checkActivities(true) makes startActivity fail when no registered activity resolves the
        // intent, so the app's fallbacks are exercised.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Registers one activity that answers only VIEW intents with http or https data, so
        // market: links have no handler while web links do.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Web");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);

        // With no handler for market:, Rating falls back to the http store page for this package.
        assertEquals("http://" + STORE + "details?id=" + main.getPackageName(), click(main, "Rating").getDataString());
        // Other apps falls back to the https developer page.
        assertEquals("https://" + STORE + "developer?id=SampleStudio", click(main, "Other apps").getDataString());
        // No activity accepts the mail intent, so nothing is recorded as started and the app shows
        // a toast instead.
        assertNull(click(main, "Send mail"));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeIsOffOnMainAndClosesOtherScreens() throws Exception {
        MainActivity_ main = StartTest.startMain();
        // The returned intent is kept to build the favourites screen the way the drawer would open
        // it.
        Intent favorites = click(main, "Favorites");
        // The main screen has swipe-to-close turned off, so a left-edge drag leaves it running.
        dragFromLeftEdge(main);
        assertFalse(main.isFinishing());

        Activity other = Robolectric.buildActivity(FavoriteActivity_.class, favorites).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        dragFromLeftEdge(other);
        // On another screen the same drag closes it.
        assertTrue(other.isFinishing());
    }

    /** Taps the drawer row showing the given name; returns the intent started from it. */
    private static Intent click(Activity main, String name) {
        // The drawer is found as the RecyclerView backed by a FastAdapter, which separates it from
        // other lists on the screen.
        RecyclerView list = (RecyclerView) find(main.getWindow().getDecorView(), v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof com.mikepenz.fastadapter.FastAdapter);
        // Measuring and laying out with an exact height of 2000 px gives the list room to bind its
        // drawer rows, so rows below the usual fold can be found by text; the width is kept as
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 2000);
        // contentEquals compares against any CharSequence, so styled label text also matches.
        View row = find(list, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        // The matching TextView sits inside the row; climbing to the list's direct child reaches
        // the item view that takes the click.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Idles the main looper so clicks the drawer posts run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing; otherwise removes that intent from the queue.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Depth-first, pre-order search of the view tree; returns the first view the predicate
     * accepts, or null when none does.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static void dragFromLeftEdge(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Touches at mid-height; x starts at 1 px, right on the left edge.
        float y = decor.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Eight moves 10 ms apart each step right by a tenth of the width; with a 320 px wide
        // window they land at x 33, 65, ... 257.
        for (int i = 1; i <= 8; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    1 + i * decor.getWidth() / 10f, y, 0));
        }
        // The lift comes at 100 ms at the last move's x, so the gesture covers 80% of the width.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP,
                1 + 8 * decor.getWidth() / 10f, y, 0));
        // Runs work the gesture posted before the caller checks isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
