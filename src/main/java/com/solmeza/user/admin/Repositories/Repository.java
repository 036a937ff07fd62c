/*
 * Base for table repositories: each instance opens its own SqliteHelper and then calls the
 * subclass's create() so the table exists before use. Subclasses build SQL and run it through the
 * helpers here. Statement failures become a false result, while query errors still propagate to
 * the caller.
 */
package com.solmeza.user.admin.Repositories;

import android.content.Context;
import android.database.Cursor;

import com.solmeza.user.admin.Database.SqliteHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class Repository<T> {
    SqliteHelper sqliteDbContext;
    Context context;

    // region Constructor
    public Repository(Context context) {
        this.context = context;
        sqliteDbContext = new SqliteHelper(context);

        // Runs the subclass override during construction, before any subclass field initializers,
        // so create() may rely only on the fields set here.
        create();
    }
    // endregion

    // region Abstract
    public abstract boolean create();
    public abstract boolean remove(int id);
    public abstract T find(int id);
    public abstract boolean insert(T item);
    /**
     * In TranzactionRepository this receives a full SQL query, not just a WHERE clause.
     */
    protected abstract ArrayList<T> getList(String filter);
    // endregion

    // region Utils
    protected boolean execQuery(String query) {
        // Any exception is swallowed, so callers learn of failure only through the returned
        // boolean.
        boolean result = false;

        try {
            sqliteDbContext.execQuery(query);
            result = true;
        } catch (Exception ex) {}

        return result;
    }

    protected boolean execQuery(String query, Object[] args) {
        boolean result = false;

        try {
            sqliteDbContext.execQuery(query, args);
            result = true;
        } catch (Exception ex) {}

        return result;
    }

    /**
     * Returns an open cursor that the caller closes.
     */
    protected Cursor query(String command) {
        return sqliteDbContext.query(command);
    }

    protected Cursor query(String command, String[] args) {
        return sqliteDbContext.query(command, args);
    }

    /**
     * Expects text in the form dd-MM-yyyy HH:mm, with a 24-hour hour; unparseable or null input
     * returns null instead of throwing.
     */
    protected Date convertToDate(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Date res = null;

        try {
            res = sdf.parse(date);
        } catch (Exception ex) {
        }

        return res;
    }
    // endregion
}
