/*
 * Holds one chat style (number, title, description, thumbnail string, two arrays of text pieces
 * and favorite flags) and passes it between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because a Parcel is read back in
 * sequence with no field names. Two styles are equal, and hash alike, when their styleNumber
 * matches, whatever their other fields hold.
 */
package com.midazo.macintosh.chatstyle.ui.logo.styles.four;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChatStyle implements Parcelable {
    /**
     * Parcel readers use this to rebuild a style through the Parcel constructor, or to make an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<ChatStyle> CREATOR = new Parcelable.Creator<ChatStyle>() {
        @Override
        public ChatStyle createFromParcel(Parcel in) {
            return new ChatStyle(in);
        }

        @Override
        public ChatStyle[] newArray(int size) {
            return new ChatStyle[size];
        }
    };
    public long styleNumber;
    public String title;
    public String description;
    public String thumbnail;
    public String[] leftParts;
    public String[] rightParts;
    public boolean favorite;
    int favoriteLevel;


    protected ChatStyle(Parcel in) {
        styleNumber = in.readLong();
        title = in.readString();
        description = in.readString();
        thumbnail = in.readString();
        leftParts = in.createStringArray();
        rightParts = in.createStringArray();
        // favorite is sent as one byte, 1 or 0, and any nonzero byte reads back as true.
        favorite = in.readByte() != 0;
        favoriteLevel = in.readInt();
    }

    /**
     * Joins leftParts when left is true, otherwise rightParts, in array order. For example, {"<",
     * "*"} yields "<*", and an empty array yields an empty string.
     */
    public final String joinParts(boolean left) {
        String output = "";
        String[] parts = left ? leftParts : rightParts;
        for (String part : parts) {
            output = output.concat(part);
        }
        return output;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ChatStyle) {
            ChatStyle style = (ChatStyle) obj;
            return styleNumber == style.styleNumber;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.valueOf(styleNumber).hashCode();
    }

    /**
     * With styleNumber 5, title "A", description "B", favoriteLevel 2, leftParts {"<"} and
     * rightParts {">"}, this gives "5-> A (B) fav:2 [<] [>]".
     */
    @Override
    public final String toString() {
        return styleNumber + "-> " +
                title + " (" + description + ") " +
                "fav:" + favoriteLevel + " " +
                "[" + joinParts(true) + "] " +
                "[" + joinParts(false) + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(styleNumber);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(thumbnail);
        dest.writeStringArray(leftParts);
        dest.writeStringArray(rightParts);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeInt(favoriteLevel);
    }
}
