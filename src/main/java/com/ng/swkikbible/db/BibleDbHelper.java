/*
 * Gives read-only access to a Bible database that ships as an app asset. createDatabaseIfMissing
 * creates an empty file through SQLiteOpenHelper when none can be opened, then openAndCopy
 * overwrites that file with the asset and opens it read-only into the database field. Every query
 * method reads through that field, so openAndCopy must run first; until then the field is null.
 * The queries return book codes, names, titles, chapter counts and verses, and close releases both
 * the read-only handle and the helper's own connection.
 */
package com.ng.swkikbible.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BibleDbHelper extends SQLiteOpenHelper {

    /**
     * Shared by the SQLiteOpenHelper superclass, the existence check and the asset copy, so all
     * three refer to the same file name.
     */
    private static String dbName = "hymnsDb";

    private SQLiteDatabase database;
    private static String dbPath;
    private final Context context;


    public BibleDbHelper(Context ct) {
        super(ct, dbName, null, 2);
        // Derives the databases folder by replacing the text "files" in the files folder path, so
        // a path ending in /files becomes the sibling /databases/ with a trailing separator; every
        // occurrence of "files" in the path is replaced.
        this.dbPath = ct.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator;
        this.context=ct;
    }
    /**
     * Creates nothing: the tables arrive with the asset copy, so a fresh file made through
     * getWritableDatabase stays empty until openAndCopy.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change only a favourites table is dropped, if present, and the empty
        // onCreate adds nothing back.
        db.execSQL("DROP TABLE IF EXISTS favourites");
        onCreate(db);

    }

    /**
     * Any failure to open the file read-write counts as absence; the probe handle is closed so it
     * is not left open before the copy.
     */
    private boolean databaseExists() {
        SQLiteDatabase dbCheck=null;
        try {
            dbCheck = SQLiteDatabase.openDatabase(dbPath + dbName, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            Log.d("DB not exist",
                    "The database does not exist");
        }

        if (dbCheck != null) {
            dbCheck.close();
        }
        return (dbCheck != null ? true : false);
    }

    /**
     * Copies new database from assets folder to the internal location on the
     * device. It writes to dbPath + dbName.
     */
    private void copyDatabaseFromAssets() {
        Log.i("Database",
                "New database is being copied to device!");
        // Copies in 1024-byte chunks until read returns no more data; any IOException, from
        // opening the asset or writing the file, is rethrown as an Error.
        byte[] buffer = new byte[1024];
        OutputStream myOutput = null;
        int length;
        // Open your local db as the input stream
        InputStream myInput = null;
        try {
            myInput = context.getAssets().open("swahilikikuyubible.db");

            // transfer bytes from the input file to the output file
            myOutput = new FileOutputStream(dbPath + dbName);
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.close();
            myOutput.flush();
            myInput.close();
             Log.i("Database",
                    "New database has been copied to device!");

        } catch (IOException e) {
            throw new Error("Unable to copy database", e);
        }

    }
    public void createDatabaseIfMissing() throws IOException {

        boolean dbExist = databaseExists();

        if (!dbExist) {
            // Creates an empty database file, and its folder for the copy in openAndCopy, then
            // closes it. The tables arrive with the asset copy.
            this.getWritableDatabase().close();
        }
    }


    // Gets a verse in Kikuyu with its Swahili text and its reference
    public String getVerse(String key) {
        String verse="";

        String[]parts;
        String delimiter="_";
        // The key is three underscore-separated parts: a book name as stored in stats, the chapter
        // and the verse number, e.g. "X_3_16". Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric third part throws
        // NumberFormatException.
        parts=key.split(delimiter);

        // The name is mapped to a book id through stats, and that id is looked up in kikuyustats
        // for the display name; an unknown name gives an empty id and name.
        final   String bookId=getBookId(parts[0]);
                final String bookName=getBookName(bookId);
        final String chapter=parts[1];
        // Parsing normalizes the verse number, so "016" is matched and shown as 16.
        final int verseId = Integer.parseInt(parts[2]);
        Cursor cr=database.rawQuery("SELECT  kikuyu,  kiswahili FROM verses   where bookid =? AND chapterid = ? AND verseid =?", new String[]{String.valueOf(bookId), chapter, String.valueOf(verseId)});
        if (cr != null ) {
            if  (cr.moveToFirst()) {
                // If several rows match, each overwrites verse, so the last one wins.
                do {

                   final String kikuyu =cr.getString(cr.getColumnIndex("kikuyu"));
                    final String kiswahili=cr.getString(cr.getColumnIndex("kiswahili"));
                            verse=  kikuyu+"<br><i>("+kiswahili+")</i></br>";
                } while (cr.moveToNext());
            }
            cr.close();
        }

        // The reference is appended even when no row matched, so "X_3_16" with no verse row
        // returns " (Name 3:16)", with the name taken from kikuyustats.
        return  verse+" ("+bookName+" "+chapter+":"+verseId+")";
    }





    public String[] getBookCodes(){
        Cursor cr=database.rawQuery("SELECT c1 FROM kikuyustats", null);

        // The array is sized from the cursor's row count, so each row fills one slot in query
        // order.
        String[] book = new String[cr.getCount()];
        if (cr != null ) {
            int i=0;
            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c1"));

                book[i]=dbValue;
                i++;

            }
            cr.close();
        }


        return  book;
    }

    public String[] getOldBookCodes(){
        // Takes the first 39 rows the query returns; the new-book methods use LIMIT 27 OFFSET 39
        // for the next 27, and the name methods use the same windows, so codes and names line up
        // by index.
        Cursor cr=database.rawQuery("SELECT c1 FROM kikuyustats LIMIT 39 ", null);

        String[] book = new String[cr.getCount()];
        if (cr != null ) {
            int i=0;
            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c1"));

                book[i]=dbValue;
                i++;

            }
            cr.close();
        }


        return  book;
    }

    public String[] getNewBookCodes(){
        Cursor cr=database.rawQuery("SELECT c1 FROM kikuyustats LIMIT 27 OFFSET 39 ", null);

        String[] book = new String[cr.getCount()];
        if (cr != null ) {
            int i=0;
            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c1"));

                book[i]=dbValue;
                i++;

            }
            cr.close();
        }


        return  book;
    }

    public String[] getBookNames(){
        Cursor cr=database.rawQuery("SELECT c2 FROM kikuyustats ", null);

        String[] book = new String[cr.getCount()];
        if (cr != null ) {
            int i=0;
            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c2"));

                book[i]=dbValue;
                i++;

            }
            cr.close();
        }


        return  book;
    }

    /**
     * With several matching rows the last one's c2 is returned; with none, an empty string.
     */
    public String getBookName(String bookid){
        String book="";
        Cursor cr=database.rawQuery("SELECT c2 FROM kikuyustats WHERE c1 =? ", new String[]{String.valueOf(bookid)});
        if (cr != null ) {

            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c2"));

                book=dbValue;


            }
            cr.close();
        }


        return book;
    }

    public String getBookId(String bookname){
        String book="";

        Cursor cr=database.rawQuery("SELECT bookid FROM stats WHERE bookname =? ", new String[]{String.valueOf(bookname)});
        if (cr != null ) {

            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("bookid"));

                book=dbValue;

            }
            cr.close();
        }


        return book;
    }


    // Counting chapters in a book
    public int getChapterCount(String bookid){

        // Returns the c3 value of the last row whose c1 matches, or 0 when no row matches.
        Cursor cr=database.rawQuery("SELECT c3 FROM kikuyustats WHERE c1 =? ", new String[]{String.valueOf(bookid)});
       int count=0;
        if (cr != null ) {

            while(cr.moveToNext()) {

                 count = cr.getInt(cr.getColumnIndex("c3"));

            }
            cr.close();
        }
           
        return count ;
    }



    public String[] getNewBookNames(){
        Cursor cr=database.rawQuery("SELECT c2 FROM kikuyustats LIMIT 27 OFFSET 39 ", null);

        String[] book = new String[cr.getCount()];
        if (cr != null ) {
            int i=0;
            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c2"));

                book[i]=dbValue;
                i++;

            }
            cr.close();
        }


        return  book;
    }
    public String[] getOldBookNames(){
        Cursor cr=database.rawQuery("SELECT c2 FROM kikuyustats LIMIT 39 ", null);

        String[] book = new String[cr.getCount()];
        if (cr != null ) {
            int i=0;
            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c2"));

                book[i]=dbValue;
                i++;

            }
            cr.close();
        }


        return  book;
    }

    public String[] getAllBookTitles(){
        // Titles come from column c6; the old and new variants select rows whose c7 is 'old' or
        // 'new'.
        Cursor cr=database.rawQuery("SELECT * FROM ZBOOK_INDEX ", null);

        String[] book = new String[cr.getCount()];
        if (cr != null ) {
            int i=0;
            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c6"));


                book[i]=dbValue;
                i++;

            }
            cr.close();
        }


        return  book;
    }
    public String[] getNewBookTitles(){
        Cursor cr=database.rawQuery("SELECT * FROM ZBOOK_INDEX WHERE c7='new' ", null);

        String[] book = new String[cr.getCount()];
        if (cr != null ) {
            int i=0;
            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c6"));


                book[i]=dbValue;
                i++;

            }
            cr.close();
        }


        return  book;
    }
    public String[] getOldBookTitles(){
        Cursor cr=database.rawQuery("SELECT * FROM ZBOOK_INDEX WHERE c7='old' ", null);

        String[] book = new String[cr.getCount()];
        if (cr != null ) {
            int i=0;
            while(cr.moveToNext()) {

                String dbValue = cr.getString(cr.getColumnIndex("c6"));


                book[i]=dbValue;
                i++;

            }
            cr.close();
        }


        return  book;
    }

    // Copies the bundled database from assets, then opens the copy
    public void openAndCopy() {
        // The databases folder must already exist, as createDatabaseIfMissing ensures. The asset
        // copy overwrites the file on every call, before any handle here is open on it.
        copyDatabaseFromAssets();
        // This read-only handle serves all query methods and is separate from the connection
        // SQLiteOpenHelper manages, which is why close releases both.
        database = SQLiteDatabase.openDatabase(dbPath + dbName, null,
                SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // The null check lets close run before openAndCopy has opened anything.
        if (database != null)
            database.close();

        super.close();
    }
}
