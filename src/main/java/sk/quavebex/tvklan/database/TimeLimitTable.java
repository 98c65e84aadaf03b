/*
 * Defines the time_limit table, where each row pairs a channel id with a date, an elapsed time and
 * a promo value, and creates or rebuilds it for DatabaseHelper. The column constants are public so
 * callers can build queries against the same names.
 */
package sk.quavebex.tvklan.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TimeLimitTable {


    public static final String TABLE_TIME_LIMIT = "time_limit";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_ELAPSED_TIME = "elapsed_time";
    public static final String COLUMN_PROMO = "promo";



    /**
     * Every column except the autoincrement _id is NOT NULL, so inserts must supply all four
     * values.
     */
    private static final String DATABASE_CREATE = "create table "
            + TABLE_TIME_LIMIT + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CHANNEL_ID + " text not null, "
            + COLUMN_DATE + " integer not null,"
            + COLUMN_ELAPSED_TIME + " integer not null,"
            + COLUMN_PROMO + " integer not null"
            + ");";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(ReminderTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Rebuilding discards every stored row; the table comes back empty with the same schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIME_LIMIT);
        onCreate(db);
    }
}
