/*
 * Describes one share target: its icon, its name, and the intent to launch. By default the intent
 * is a text/plain ACTION_SEND, and setPackage and setText add a package and EXTRA_TEXT to it.
 * priority starts at 99, and setName replaces it with the value its name maps to in aliases,
 * ignoring case. setAliases must therefore come before setName for the ranking to take effect.
 */
package com.midazo.macintosh.chatstyle.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class ShareItem {
    private Drawable icon;
    private String name;
    private Intent intent = new Intent(Intent.ACTION_SEND);
    private int priority = 99;
    private Map<String, Integer> aliases = new HashMap<>();

    public ShareItem() {
        intent.setType("text/plain");
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Replacing the intent drops any package or text set before, and later setPackage or setText
     * calls change the new intent.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;

        // A null name throws NullPointerException here; a name with no alias leaves priority as it
        // was, not reset to 99.
        if (this.aliases.containsKey(name.toUpperCase())) {
            this.priority = aliases.get(name.toUpperCase());
        }
    }

    public void setAliases(Map<String, Integer> aliases) {
        // An empty map leaves the previous aliases in place.
        if (aliases.isEmpty()) {
            return;
        }

        // Keys are stored upper-cased so setName can look them up case-insensitively
        this.aliases = new HashMap<>(aliases);
        Map<String, Integer> upper = new HashMap<>();

        for (Map.Entry<String, Integer> entry : this.aliases.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            upper.put(key.toUpperCase(), value);
        }

        this.aliases.clear();
        this.aliases.putAll(upper);
    }

    public String getName() {
        return name;
    }

    public void setPackage(String packageName) {
        intent.setPackage(packageName);
    }

    public Intent getIntent() {
        return intent;
    }

    public void setText(String text) {
        intent.putExtra(Intent.EXTRA_TEXT, text);
    }

    public int getPriority() {
        return priority;
    }
}
