// Stand-in for LitePal's entry point (database setup); see the class comment.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for LitePal, an ORM over Android's SQLite (no registry serves LitePal): initialize
 * keeps the application context, and the database is opened in the app's database folder when
 * first used. Each model class gets its table when first used, so no litepal.xml is needed.
 */
public final class LitePal {

    /** The database file, in the app's database folder. */
    static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;

    private LitePal() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize was not called");
        }
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
