package com.midazo.macintosh.chatstyle.model;

/**
 * One symbol of an asset list ({"id":1,"value":"..."}) or of the parsed input.
 */
public class SpecialSymbol {
    private int id;
    private String value;

    public SpecialSymbol(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
