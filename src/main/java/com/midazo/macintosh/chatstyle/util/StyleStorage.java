/*
 * Singleton over a private preferences file that keeps lists of Style as Gson JSON strings:
 * putList writes a list under any key, and getStyleList reads back the key LIST_STYLE_SAVE.
 */
package com.midazo.macintosh.chatstyle.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midazo.macintosh.chatstyle.model.Style;

import java.util.List;

/**
 * Keeps the saved styles as JSON in the app's preferences, one instance per application.
 */
public class StyleStorage {
    private static final String KEY_STYLES = "LIST_STYLE_SAVE";
    /**
     * Held for the whole process, tied to the application context stored with it.
     */
    private static StyleStorage instance;

    private final Context context;
    private final SharedPreferences preferences;

    private StyleStorage(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("style_storage", Context.MODE_PRIVATE);
    }

    public static synchronized StyleStorage getInstance(Context context) {
        Context app = context.getApplicationContext();
        // When the application context differs from the stored one, a new instance replaces the
        // old one instead of reusing it.
        if (instance == null || instance.context != app) {
            instance = new StyleStorage(app);
        }
        return instance;
    }

    /**
     * Returns null when nothing was saved yet.
     */
    public List<Style> getStyleList() {
        String json = preferences.getString(KEY_STYLES, null);
        if (json == null) {
            // A list that was saved empty comes back as an empty list, not null.
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<Style>>() {
        }.getType());
    }

    public void putList(String key, List<Style> list) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getStyleList call already sees the new list.
        preferences.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
