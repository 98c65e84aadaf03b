/*
 * Defines the reminder table's name, column names and creation SQL, and creates or rebuilds the
 * table when DatabaseHelper asks. Each row stores a channel id and channel name plus an EPG
 * entry's title, description, duration, start, genres and image. The column constants are public
 * so queries elsewhere can use the same names as the schema.
 */
package sk.quavebex.tvklan.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ReminderTable {


    public static final String TABLE_REMINDER = "reminder";
    /**
     * _id is the key column name that Android's CursorAdapter expects.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_CHANNEL = "channel";
    public static final String COLUMN_EPG_TITLE = "epg_title";
    public static final String COLUMN_EPG_DESCRIPTION = "epg_description";
    public static final String COLUMN_EPG_DURATION = "epg_duration";
    public static final String COLUMN_EPG_START = "epg_start";
    public static final String COLUMN_EPG_GENRES = "epg_genres";
    public static final String COLUMN_EPG_IMAGE = "epg_image";


    /**
     * description and genres are the only nullable columns; an insert that omits any other non-key
     * column fails its NOT NULL constraint.
     */
    private static final String DATABASE_CREATE = "create table "
            + TABLE_REMINDER + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CHANNEL_ID + " text not null, "
            + COLUMN_CHANNEL + " text not null,"
            + COLUMN_EPG_TITLE + " text not null,"
            + COLUMN_EPG_DESCRIPTION + " text,"
            + COLUMN_EPG_DURATION + " integer not null,"
            + COLUMN_EPG_START + " integer not null,"
            + COLUMN_EPG_GENRES + " text,"
            + COLUMN_EPG_IMAGE + " text not null"
            + ");";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(ReminderTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Dropping first with IF EXISTS lets onCreate's plain create table succeed whether or not
        // the table was already there.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDER);
        onCreate(db);
    }
}
