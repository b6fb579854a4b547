/*
 * Holds one emoji_list row as built by getEmojis: its id, the emoji text, the owning subcategory's
 * id and the favorite column value.
 */
package com.midazo.macintosh.chatstyle.database.model;

public class Emoji {

    public int subcategoryId;
    public String emojiChar;
    public int id;

    public int favorite;

    public Emoji(int id, String emojiChar, int subcategoryId, int favorite) {
        this.id = id;
        this.emojiChar = emojiChar;
        this.subcategoryId = subcategoryId;
        this.favorite = favorite;
    }
}
