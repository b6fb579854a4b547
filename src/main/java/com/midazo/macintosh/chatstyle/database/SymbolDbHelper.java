/*
 * Gives the app read access to a prebuilt SQLite database shipped in its assets under the name
 * "symbols". The constructor fixes the file path, and createDatabase copies the asset to that path
 * when no file is there yet. The query methods then read categories, subcategories of one
 * category, and emojis of one named subcategory into model objects through the helper's own
 * connection. Call createDatabase before any query: onCreate builds nothing, so a fresh helper
 * would otherwise open an empty database with no tables. onUpgrade only deletes the file when the
 * version number rises, and the next createDatabase restores it from the asset.
 */
package com.midazo.macintosh.chatstyle.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.midazo.macintosh.chatstyle.database.model.Category;
import com.midazo.macintosh.chatstyle.database.model.Emoji;
import com.midazo.macintosh.chatstyle.database.model.Subcategory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SymbolDbHelper extends SQLiteOpenHelper {
    /**
     * Static, so every instance shares it and each constructor call overwrites it; it stays empty
     * until the first instance is built.
     */
    private static String databasePath = "";
    private SQLiteDatabase database;
    private Context context;

    public SymbolDbHelper(Context context) {

        /**
         * getDatabasePath for setting the proper SQLite path
         */
        super(context, "symbols", null, 1);
        this.context = context;
        // Resolves "symbols" inside the app's database directory, which is the same file
        // SQLiteOpenHelper opens under that name, so the copied asset is what the query methods
        // read.
        databasePath = this.context.getDatabasePath("symbols").toString();
    }

    /**
     * Returns false if the database file doesn't exist.
     */
    private boolean databaseExists() {

        File dbFile = new File(databasePath);
        try {
            return dbFile.exists();
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * Copies database from app resources to local path so it can be opened
     * using SQLite libraries.
     */
    private void copyDatabaseFromAssets() throws IOException {

        // Creates or truncates the target file, replacing the empty database that createDatabase
        // had the helper make there.
        OutputStream dbOut = new FileOutputStream(databasePath);
        InputStream assetsDB = context.getAssets().open("symbols");

        byte[] buffer = new byte[1024];
        int length;
        // Reads 1024-byte chunks until read returns -1 at the end of the asset, writing exactly
        // the bytes read each time.
        while ((length = assetsDB.read(buffer)) > 0) {
            dbOut.write(buffer, 0, length);
        }

        assetsDB.close();
        dbOut.flush();
        dbOut.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //The database is copied from assets in createDatabase().
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newDBVersion) {

        //If database version is higher, delete old db file
        if (newDBVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            // Only removes the file; a later createDatabase finds it missing and copies the asset
            // again.
            deleteDatabase();
        }
    }

    /**
     * Reads column 0 as the id and column 1 as the name, so this depends on the category table's
     * column order; an empty table yields an empty list because moveToFirst returns false.
     */
    public List<Category> getCategories() {
        SQLiteDatabase db = getWritableDatabase();
        String selectAllQuery = "SELECT  * FROM category";
        Cursor cursor = db.rawQuery(selectAllQuery, null);
        List<Category> dataList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Category category = new Category(cursor.getInt(0), cursor.getString(1));
                dataList.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    public List<Subcategory> getSubcategories(int cat) {
        SQLiteDatabase db = getWritableDatabase();
        // The int is concatenated into the SQL, so cat 3 gives "... where id_category= 3"; columns
        // 0, 1 and 2 map to id, parent category id and name.
        String selectAllQuery = "SELECT  * FROM subcategory where id_category= " + cat;
        Cursor cursor = db.rawQuery(selectAllQuery, null);
        List<Subcategory> dataList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Subcategory subcategory = new Subcategory(cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2));
                dataList.add(subcategory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Joins emoji_list to subcategory on the subcategory id and keeps the rows whose subcategory
     * name equals the bound parameter; the four selected columns feed the Emoji constructor in
     * order, and an unknown name gives an empty list.
     */
    public List<Emoji> getEmojis(String name) {
        SQLiteDatabase db = getWritableDatabase();
        String selectAllQuery = "select " +
                "emoji_list.id_emoji, " +
                "emoji_list.emoji_char, " +
                "emoji_list.id_sb, " +
                "emoji_list.favorite " +
                "from emoji_list join subcategory " +
                "where emoji_list.id_sb = subcategory.id_subcategory and subcategory.name_subcategory = ?";
        // String.valueOf turns a null name into the text "null", so null matches a subcategory
        // literally named "null" instead of binding SQL NULL.
        Cursor cursor = db.rawQuery(selectAllQuery, new String[]{String.valueOf(name)});

        List<Emoji> dataList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Emoji emoji = new Emoji(cursor.getInt(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getInt(3));
                dataList.add(emoji);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return dataList;
    }

    /**
     * Copies only when the file is absent, so an existing file is kept even if the asset has
     * changed, unless deleteDatabase or onUpgrade removed it first.
     */
    public void createDatabase() throws IOException {
        if (databaseExists()) {
            Log.v("DB Exists", "db exists");
        }

        //By calling this method an empty database will be created into
        //the default system path of your application so we are going
        //to be able to overwrite that database with our database.
        boolean dbExist = databaseExists();
        if(!dbExist) {
            // Opening through the helper creates the database directory and an empty file, so the
            // FileOutputStream has a directory to write into. close then releases that connection
            // before the file is overwritten.
            this.getReadableDatabase();

            try {
                this.close();
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // The IOException is rethrown as an Error, so it reaches callers as an unchecked
                // failure and not through the declared IOException.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Deletes database file if exists
     */
    public void deleteDatabase() {
        File file = new File(databasePath);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    public void openDatabase() throws java.sql.SQLException {
        // Stores a separate read-write connection in the database field; the query methods ignore
        // it and use getWritableDatabase instead.
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes both the directly opened connection, if any, and the helper's own connection.
     */
    public synchronized void closeDatabase() throws java.sql.SQLException {
        if (database != null)
            database.close();

        super.close();
    }
}
