/*
 * Robolectric tests check that SymbolDbHelper copies the bundled "symbols" database into the app's
 * database path on createDatabase and keeps a copy that already exists. They also check that
 * onUpgrade deletes that file only when the version changes. Finally they check that its category,
 * subcategory and emoji queries fill each model field from the right column. Queries run between
 * createDatabase/openDatabase and closeDatabase.
 */
package com.midazo.macintosh.chatstyle.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midazo.macintosh.chatstyle.database.model.Category;
import com.midazo.macintosh.chatstyle.database.model.Emoji;
import com.midazo.macintosh.chatstyle.database.model.Subcategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The prebuilt "symbols" asset is copied once and read column by column. */
@RunWith(RobolectricTestRunner.class)
public class SymbolDbHelperTest {

    /**
     * The first test asserts this path is absent before any helper runs, so each test starts
     * without a copied database.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final File file = ctx.getDatabasePath("symbols");

    @Test
    public void copiesAssetOnceAndUpgradeDeletesIt() throws Exception {
        assertFalse(file.exists());
        SymbolDbHelper helper = new SymbolDbHelper(ctx);
        helper.createDatabase();
        assertTrue(file.exists());
        // The shipped asset holds two categories.
        assertEquals(2, helper.getCategories().size());
        helper.close();

        // A row is written straight into the copied file, outside the helper, so it survives only
        // if the next createDatabase leaves the file alone.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into category values (9, 'Marker')");
        db.close();
        helper = new SymbolDbHelper(ctx);
        helper.createDatabase();
        helper.openDatabase();
        // The marker comes back as the third category, after the two shipped ones, which shows the
        // existing copy was kept rather than copied over again.
        assertEquals("Marker", helper.getCategories().get(2).name);
        helper.closeDatabase();

        // Equal versions (1 to 1) keep the file; a change from 1 to 2 deletes it.
        helper.onUpgrade(null, 1, 1);
        assertTrue(file.exists());
        helper.onUpgrade(null, 1, 2);
        assertFalse(file.exists());
    }

    @Test
    public void queriesReadTheirColumnsInOrder() throws Exception {
        SymbolDbHelper helper = new SymbolDbHelper(ctx);
        helper.createDatabase();
        helper.openDatabase();

        List<Category> categories = helper.getCategories();
        // The second category reads back as id 2 and name "Nature", so the id and name columns are
        // not swapped.
        assertEquals(2, categories.get(1).id);
        assertEquals("Nature", categories.get(1).name);

        // Category 1 has two subcategories; the second, "Hands", has id 2 and points back to
        // category 1.
        List<Subcategory> smileys = helper.getSubcategories(1);
        assertEquals(2, smileys.size());
        Subcategory hands = smileys.get(1);
        assertEquals(2, hands.id);
        assertEquals(1, hands.categoryId);
        assertEquals("Hands", hands.name);
        // Category 2's first subcategory has id 3, so subcategory ids run on across categories.
        assertEquals(3, helper.getSubcategories(2).get(0).id);

        // Emoji are looked up by subcategory name, not by id; "Hands" yields four, the first with
        // id 5, subcategory 2 and favorite 0.
        List<Emoji> emoji = helper.getEmojis("Hands");
        assertEquals(4, emoji.size());
        Emoji first = emoji.get(0);
        assertEquals(5, first.id);
        assertEquals("\uD83D\uDC4D", first.emojiChar);
        assertEquals(2, first.subcategoryId);
        assertEquals(0, first.favorite);
        // An unknown name gives an empty list.
        assertTrue(helper.getEmojis("Nothing").isEmpty());
        helper.closeDatabase();
    }
}
