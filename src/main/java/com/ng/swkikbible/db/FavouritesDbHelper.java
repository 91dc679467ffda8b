/*
 * Keeps favourite entries, each a title and a message with an autoincrement id, in a separate
 * SQLite file. Writes go through SQLiteOpenHelper's writable connection, which creates the
 * favourites table through onCreate on first use. countFavourite reads through a read-only handle
 * that openDatabase must open first. Raising the version drops and recreates the table, discarding
 * all saved rows.
 */
package com.ng.swkikbible.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class FavouritesDbHelper extends SQLiteOpenHelper {

    private static String dbName = "hymnsDbs";

    private SQLiteDatabase database;
    private static String dbPath;


    public FavouritesDbHelper(Context ct) {
        super(ct, dbName, null, 2);
        this.dbPath = ct.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
    }
    String createSql="create table favourites(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT, message TEXT)";
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favourites");
        onCreate(db);

    }

    /**
     * Probes the file read-only; a failure to open counts as missing.
     */
    private boolean databaseExists() {
        SQLiteDatabase dbCheck=null;
        try {
            dbCheck = SQLiteDatabase.openDatabase(dbPath + dbName, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            Log.d("DB not exist",
                    "The database does not exist");

            // database does't exist yet.
        }

        if (dbCheck != null) {
            dbCheck.close();
        }
        return (dbCheck != null ? true : false);
    }



    public void createDatabaseIfMissing() {

        boolean dbExist = databaseExists();

        if (!dbExist) {
            // Opening writable on a missing file creates it and runs onCreate, which builds the
            // favourites table.
            this.getWritableDatabase();
        }
    }


    public void deleteFavourite(String title){
        SQLiteDatabase db =this.getWritableDatabase();
        // Removes every row with that title, since titles are not unique.
        db.execSQL("delete from favourites where title=?", new Object[]{String.valueOf(title)});
    }

    // add data
    public void addFavourite(String title, String message){
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues field = new ContentValues();
        field.put("title",title);
        field.put("message",message);

        try{
            // A failed insert is logged and dropped, so callers get no signal.
            db.insertOrThrow("favourites",null,field);
        }catch(SQLException sql_insert_err){
            Log.d("SQLITE exception",sql_insert_err.getMessage());
        }
    }

    // count a title
    public int countFavourite(String title){
        // Counts all rows with the title, so duplicates added by addFavourite are each counted;
        // openDatabase must have run, since the field is null until then.
        Cursor cr=database.rawQuery("SELECT * FROM favourites WHERE title = ?", new String[]{String.valueOf(title)});
        int rowCount = cr.getCount();
        cr.close();
        Log.d("Number of titles", String.valueOf(rowCount));
        return rowCount;

    }




    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(dbPath + dbName, null,
                SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();

        super.close();
    }
}
