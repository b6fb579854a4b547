/*
 * Boots the app from its launcher intent, lets the splash hand over to the main screen and saves a
 * drawing of it. launch() and startMain() are also called by the other test classes, which rely on
 * startMain() returning a main screen built from the exact intent the splash sent. Native graphics
 * mode makes the draw produce real pixels for the PNG.
 */
package com.midazo.macintosh.chatstyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.midazo.macintosh.chatstyle.ui.logo.LogoActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher as Android does, lets the splash hand over, and writes a
 * picture of the main screen to target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * The launcher class comes from the manifest at run time, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible on the launcher activity.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Runs the splash until it opens the main screen, then starts that screen and its pager. */
    static MainActivity_ startMain() throws Exception {
        ActivityController<Activity> splash = launch();
        // One second of main-looper time covers the splash's delay before it starts the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertTrue(splash.get().isFinishing());
        // Robolectric records startActivity without running it, so the main screen is built from
        // the recorded intent.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    @Test
    public void launcherOpensMainScreen() throws Exception {
        MainActivity_ main = startMain();
        // The launcher entry itself must be LogoActivity_, the splash.
        assertEquals(LogoActivity_.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(main.getPackageName()).getComponent().getClassName());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.mTabLayout);
        assertEquals(3, tabs.getTabCount());

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so drawing the decor captures the whole
        // window content.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // Fails unless the PNG file now exists.
        assertNotNull(out.exists() ? out : null);
    }
}
