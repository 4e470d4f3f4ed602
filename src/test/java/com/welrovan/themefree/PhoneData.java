/*
 * A ContentProvider for tests that answers queries from an in-memory SQLite database under one
 * authority. Each URI's last path segment picks the table. Tests build it with register or
 * contacts, add tables with table, and add rows with add or contact. It supports only queries;
 * every write method does nothing.
 */
package com.welrovan.themefree;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's own data for the tests (calendar events, contacts and their numbers): a provider of one authority with
 * a table for each kind of row, named by the last segment of the URI it is queried under, that answers queries as its
 * provider does. Robolectric has no such providers.
 */
public class PhoneData extends ContentProvider {
    /**
     * Created in onCreate and held only by this instance, so its tables and rows last as long as
     * the provider does.
     */
    SQLiteDatabase db;

    static PhoneData register(String authority) {
        // create(authority) attaches the provider under that authority and runs onCreate, so db
        // exists before table() is called.
        return Robolectric.buildContentProvider(PhoneData.class).create(authority).get();
    }

    /** The phone's contacts, as the contacts provider answers for contacts and their phone numbers. */
    static PhoneData contacts() {
        // The contacts and phone-number URIs of ContactsContract end in contacts and phones, so
        // these two tables answer them. The phones columns use the real column-name constants.
        return register(ContactsContract.AUTHORITY).table("contacts", "_id", "display_name", "photo_uri").table("phones",
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE);
    }

    /** A contact with its mobile numbers. */
    void contact(String id, String name, String... numbers) {
        // photo_uri stays null. Each number becomes one phones row with TYPE_MOBILE stored as
        // text, and a contact with no numbers gets only its contacts row.
        add("contacts", id, name, null);
        for (String number : numbers) {
            add("phones", id, number, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
        }
    }

    /** An empty table for the rows queried under .../name. */
    PhoneData table(String name, String... columns) {
        // The name and columns go into the SQL as they are, so they must be plain identifiers.
        // Columns carry no types, which SQLite allows, and creating the same table twice fails.
        db.execSQL("CREATE TABLE " + name + " (" + String.join(", ", columns) + ")");
        return this;
    }

    void add(String table, Object... values) {
        String[] marks = new String[values.length];
        java.util.Arrays.fill(marks, "?");
        // One placeholder per value, bound in column order; the count must equal the table's
        // column count, or SQLite rejects the insert.
        db.execSQL("INSERT INTO " + table + " VALUES (" + String.join(", ", marks) + ")", values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The last segment is the table name, and an unknown one makes SQLite report a missing
        // table. A null projection returns every column, and there is no grouping.
        return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sort);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts, deletes and updates change nothing and report null or 0 rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
