/*
 * Wraps one writable SQLite database file named sample.db at schema version 1, and gives the
 * repositories raw query and statement calls. The database opens in the constructor, so every
 * instance holds an open handle. Schema creation is left to callers because onCreate does nothing.
 */
package com.solmeza.user.admin.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;
    private Context context;

    /**
     * The writable database opens here, which creates the file on first use; if it cannot be
     * opened, the constructor throws.
     */
    public SqliteHelper(Context context) {
        super(context, "sample.db", null, 1);

        this.context = context;

        // Create database
        db = this.getWritableDatabase();
    }

    public int getDbVersion() {
        return db.getVersion();
    }

    /**
     * Passes no bound arguments, so the text must be complete SQL; returns an open cursor that the
     * caller must close.
     */
    public Cursor query(String query) {
        return db.rawQuery(query, null);
    }

    // Runs a query with bound arguments for its ? placeholders
    public Cursor query(String query, String[] args) {
        return db.rawQuery(query, args);
    }

    /**
     * Runs a statement that returns no rows, and any SQL error propagates as an exception.
     */
    public void execQuery(String query) {
        db.execSQL(query);
    }

    // Executes a statement with bound arguments for its ? placeholders
    public void execQuery(String query, Object[] args) {
        db.execSQL(query, args);
    }

    /**
     * Left empty because each repository's create() makes its own table after the database opens.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * An upgrade from 1 to 2 renames Tranzaction to tmp_oldt and back again, so the table keeps
     * its name; an exception is rethrown and the upgrade fails.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // rename old tables
        // step 1
        if(oldVersion == 1 && newVersion == 2) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE Tranzaction RENAME TO tmp_oldt;");
            } catch (Exception ex) {
                throw ex;
            }

            // step 2
            try {
                sqLiteDatabase.execSQL("ALTER TABLE tmp_oldt RENAME TO Tranzaction;");
            } catch (Exception ex) {
                throw ex;
            }

        }
    }
}
