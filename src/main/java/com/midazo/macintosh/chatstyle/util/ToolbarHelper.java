package com.midazo.macintosh.chatstyle.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    public static void setup(Toolbar toolbar, AppCompatActivity activity) {
        activity.setSupportActionBar(toolbar);
    }
}
