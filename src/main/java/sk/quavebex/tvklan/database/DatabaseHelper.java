/*
 * Opens the tv_klan.db SQLite file and delegates table creation and upgrades to ReminderTable and
 * TimeLimitTable.
 */
package sk.quavebex.tvklan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tv_klan.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops and
     * recreates both tables and loses their rows.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ReminderTable.onCreate(db);
        TimeLimitTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ReminderTable.onUpgrade(db, oldVersion, newVersion);
        TimeLimitTable.onUpgrade(db, oldVersion, newVersion);
    }
}
