/*
 * Robolectric tests cover several parts of ChatStyle: that it keeps all eight fields through a
 * Parcel write and read, and that joinParts concatenates one side's parts. They also check that
 * equals and hashCode depend only on the style number, and they check the toString format. Since
 * ChatStyle is built only through CREATOR, the style helper writes raw fields in the order CREATOR
 * reads them. The roundTrip helper instead goes through writeToParcel.
 */
package com.midazo.macintosh.chatstyle.ui.logo.styles.four;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** ChatStyle's Parcel round trip, joinParts, equality on the number and toString. */
@RunWith(RobolectricTestRunner.class)
public class ChatStyleTest {

    /** ChatStyle has no public constructor: build one the way Android does, from a Parcel. */
    private static ChatStyle style(long number, String title, String[] left, String[] right) {
        // Field order is long number, title, description, thumbnail, left array, right array,
        // favorite byte and favoriteLevel int; any other order would shift every later field.
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(number);
        parcel.writeString(title);
        parcel.writeString("desc");
        parcel.writeString(null);
        parcel.writeStringArray(left);
        parcel.writeStringArray(right);
        // The favorite flag travels as a byte, 0 meaning false.
        parcel.writeByte((byte) 0);
        parcel.writeInt(0);
        // Rewinding to position 0 is needed before reading, or CREATOR would start at the end of
        // the written data.
        parcel.setDataPosition(0);
        ChatStyle style = ChatStyle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return style;
    }

    private static ChatStyle roundTrip(ChatStyle style) {
        Parcel parcel = Parcel.obtain();
        style.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ChatStyle back = ChatStyle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void parcelRoundTripKeepsEveryField() {
        // The style starts blank and every field is then set to a distinct non-default value, so a
        // dropped or swapped field shows up after the round trip.
        ChatStyle style = style(0, null, new String[0], new String[0]);
        // This number is beyond int range, so the test checks that all 64 bits are kept.
        style.styleNumber = 1234567890123L;
        style.title = "Title";
        style.description = "Description";
        style.thumbnail = "thumb.png";
        style.leftParts = new String[]{"(", "*"};
        style.rightParts = new String[]{"*", ")", "!"};
        style.favorite = true;
        style.favoriteLevel = 7;

        ChatStyle back = roundTrip(style);
        assertEquals(1234567890123L, back.styleNumber);
        assertEquals("Title", back.title);
        assertEquals("Description", back.description);
        assertEquals("thumb.png", back.thumbnail);
        assertArrayEquals(new String[]{"(", "*"}, back.leftParts);
        assertArrayEquals(new String[]{"*", ")", "!"}, back.rightParts);
        assertTrue(back.favorite);
        assertEquals(7, back.favoriteLevel);

        // False must round trip as well, so the flag is really written rather than fixed.
        style.favorite = false;
        assertFalse(roundTrip(style).favorite);
    }

    @Test
    public void joinPartsEqualityAndToString() {
        ChatStyle style = style(5, "Stars", new String[]{"<", "*", "~"}, new String[0]);
        // With true the left parts are joined with no separator: "<", "*", "~" gives "<*~"; with
        // false the empty right array gives "".
        assertEquals("<*~", style.joinParts(true));
        assertEquals("", style.joinParts(false));

        style.favoriteLevel = 2;
        // Format: number, "-> ", title, description in parentheses, "fav:" and level, then the
        // joined left and right parts each in brackets.
        assertEquals("5-> Stars (desc) fav:2 [<*~] []", style.toString());

        // Equal despite a different title and parts, because only the style number is compared.
        assertEquals(style, style(5, "Other", new String[]{"x"}, new String[]{"y"}));
        assertNotEquals(style, style(6, "Stars", new String[]{"<", "*", "~"}, new String[0]));
        assertNotEquals(style, null);
        assertNotEquals(style, "5");
        // A set keeps a single element, so hashCode agrees with equals; null part arrays also pass
        // through creation.
        assertEquals(1, new HashSet<>(Arrays.asList(style, style(5, "Other", null, null))).size());
    }
}
