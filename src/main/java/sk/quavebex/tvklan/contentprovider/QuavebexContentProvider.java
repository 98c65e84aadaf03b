/*
 * Exposes the SQLite tables reminder and time_limit through content URIs, for both queries and
 * writes. A UriMatcher maps each URI to a whole-table or single-row code; single-row forms take
 * _id from the last path segment and join it with any caller selection by AND. Query cursors
 * register for change notification on their URI, and each insert, update and delete calls
 * notifyChange on the same URI. All operations use the DatabaseHelper created in onCreate.
 */
package sk.quavebex.tvklan.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import sk.quavebex.tvklan.database.DatabaseHelper;

/**
 * Quavebex ContentProvider
 */
public class QuavebexContentProvider extends ContentProvider {

    /**
     * Must equal the authority the provider is registered under for the URIs below to resolve to
     * it.
     */
    private static final String AUTHORITY = "sk.quavebex.tvklan.contentprovider";
    private static final String BASE_PATH_REMINDER = "reminder";
    private static final String BASE_PATH_LIMIT = "limit";
    public static final Uri CONTENT_URI_REMINDER = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_REMINDER);
    public static final Uri CONTENT_URI_LIMIT = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_LIMIT);
    /**
     * Match codes only need to be distinct; they are returned by sURIMatcher and switched on in
     * each operation.
     */
    private static final int REMINDERS = 10;
    private static final int REMINDER_ID = 20;
    private static final int LIMITS = 30;
    private static final int LIMIT_ID = 40;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_REMINDER, REMINDERS);
        // "#" matches only a numeric segment, so reminder/5 gives REMINDER_ID while reminder/abc
        // gives NO_MATCH.
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_REMINDER + "/#", REMINDER_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_LIMIT, LIMITS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_LIMIT + "/#", LIMIT_ID);
    }

    private DatabaseHelper database;

    @Override
    public boolean onCreate() {
        database = new DatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case REMINDERS:
                queryBuilder.setTables("reminder");
                break;
            case REMINDER_ID:
                queryBuilder.setTables("reminder");
                // The # pattern ensures the last segment is numeric before it is placed into the
                // where clause.
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case LIMITS:
                queryBuilder.setTables("time_limit");
                break;
            case LIMIT_ID:
                queryBuilder.setTables("time_limit");
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // The writable database is used for reads as well, so queries and writes share one handle.
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // make sure that potential listeners are getting notified
        if (getContext() != null) {
            // Ties the cursor to notifyChange calls on this URI, so observers of the cursor see
            // later writes.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqDB = database.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value then
        // ends the returned URI.
        long id = 0;
        // Only whole-table URIs accept inserts; a URI ending in an id throws.
        switch (uriType) {
            case REMINDERS:
                id = sqDB.insert("reminder", null, values);
                break;
            case LIMITS:
                id = sqDB.insert("time_limit", null, values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // Builds the new row's URI from the table's content URI and the row id, e.g.
        // .../reminder/12; the default case cannot be reached because the first switch already
        // threw.
        switch (uriType) {
            case REMINDERS:
                return Uri.withAppendedPath(CONTENT_URI_REMINDER, String.valueOf(id));
            case LIMITS:
                return Uri.withAppendedPath(CONTENT_URI_LIMIT, String.valueOf(id));
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        int rowsDeleted = 0;
        String id;
        switch (uriType) {
            case REMINDERS:
                // With a null selection every row in the table is deleted.
                rowsDeleted = sqlDB.delete("reminder", selection, selectionArgs);
                break;
            case REMINDER_ID:
                id = uri.getLastPathSegment();
                // For reminder/7 with selection "title=?", the clause becomes "_id=7 and title=?"
                // with the caller's arguments; with an empty selection it is just "_id=7" and the
                // arguments are dropped.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete("reminder", "_id=" + id, null);
                } else {
                    rowsDeleted = sqlDB.delete("reminder", "_id=" + id + " and " + selection, selectionArgs);
                }
                break;
            case LIMITS:
                rowsDeleted = sqlDB.delete("time_limit", selection, selectionArgs);
                break;
            case LIMIT_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete("time_limit", "_id=" + id, null);
                } else {
                    rowsDeleted = sqlDB.delete("time_limit", "_id=" + id + " and " + selection, selectionArgs);
                }
                break;
            default:
                // An unmatched URI deletes nothing and returns 0, where insert, update and query
                // throw instead.
                break;
        }
        // Observers are notified even when no row was deleted.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        int rowsUpdated = 0;
        String id;
        switch (uriType) {
            case REMINDERS:
                rowsUpdated = sqlDB.update("reminder", values, selection, selectionArgs);
                break;
            case REMINDER_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    // Same id handling as delete: the row id alone, or combined with the caller's
                    // selection by AND.
                    rowsUpdated = sqlDB.update("reminder", values, "_id=" + id, null);
                } else {
                    rowsUpdated = sqlDB.update("reminder", values, "_id=" + id + " and " + selection, selectionArgs);
                }
                break;
            case LIMITS:
                rowsUpdated = sqlDB.update("time_limit", values, selection, selectionArgs);
                break;
            case LIMIT_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("time_limit", values, "_id=" + id, null);
                } else {
                    rowsUpdated = sqlDB.update("time_limit", values, "_id=" + id + " and " + selection, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    @Override
    public String getType(Uri uri) {
        // Returns no MIME type for any URI.
        return null;
    }
}
