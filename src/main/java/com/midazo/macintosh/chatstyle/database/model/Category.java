/*
 * Plain holder for one category row: its numeric id and name.
 */
package com.midazo.macintosh.chatstyle.database.model;

public class Category {
    public int id;
    public String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
