package com.midazo.macintosh.chatstyle.model;

/**
 * One styled text, as listed and as saved to the favourites. toString gives the value, so what a
 * copy puts on the clipboard is the text itself.
 */
public class Style {
    private int id;
    private String value;

    public Style() {
    }

    public Style(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
