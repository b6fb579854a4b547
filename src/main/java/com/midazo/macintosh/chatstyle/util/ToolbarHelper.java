package com.midazo.macintosh.chatstyle.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    /**
     * A toolbar that holds a title when it becomes the action bar keeps the titles set on it
     * afterwards; otherwise AppCompat puts the activity's title over them in onPostCreate.
     */
    public static void setup(Toolbar toolbar, AppCompatActivity activity) {
        toolbar.setTitle(activity.getTitle());
        activity.setSupportActionBar(toolbar);
    }
}
