/*
 * Holds one subcategory row: its id, the id of its parent category and its name.
 */
package com.midazo.macintosh.chatstyle.database.model;

public class Subcategory {
    public int id;
    public int categoryId;

    public String name;

    public Subcategory(int id, int categoryId, String name) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
    }


}
