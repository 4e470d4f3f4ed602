/*
 * Collects Gson's SQL date and time support and switches it off when java.sql classes cannot be
 * loaded. The static blocks run in source order: the probe sets HAS_SQL_TYPES first, then the
 * factory fields copy the adapters' factories or stay null. The two DateType subclasses turn a
 * parsed java.util.Date into the SQL type.
 */
package app.sql;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType;

public final class SqlTypeAdapters {

    public static class SqlTimestampTypeToken extends DateType<Timestamp> {
        public SqlTimestampTypeToken() {
            super(Timestamp.class);
        }

        @Override
        protected Timestamp deserialize(java.util.Date date) {
            // A millisecond copy; the sql Date version below works the same way.
            return new Timestamp(date.getTime());
        }
    }

    public static class SqlDateTypeToken extends DateType<java.sql.Date> {
        public SqlDateTypeToken() {
            super(java.sql.Date.class);
        }

        @Override
        protected java.sql.Date deserialize(java.util.Date date) {
            return new java.sql.Date(date.getTime());
        }
    }

    public static final boolean HAS_SQL_TYPES;

    static {
        boolean hasSqlTypes = true;
        try {
            // This fails on runtimes without the java.sql module, which leaves every factory null.
            Class.forName("java.sql.Date");
        } catch (ClassNotFoundException e) {
            hasSqlTypes = false;
        }
        HAS_SQL_TYPES = hasSqlTypes;
    }

    /**
     * These two are not final, unlike timestampFactory, so code outside can reassign them.
     */
    public static TypeAdapterFactory dateFactory;
    public static TypeAdapterFactory timeFactory;
    public static final TypeAdapterFactory timestampFactory;

    static {
        timestampFactory = HAS_SQL_TYPES ? SqlTimestampAdapter.SQL_TIMESTAMP_FACTORY : null;
    }

    static {
        if (HAS_SQL_TYPES) {
            dateFactory = SqlDateAdapter.SQL_DATE_FACTORY;
            timeFactory = SqlTimeAdapter.SQL_TIME_FACTORY;
        } else {
            timeFactory = dateFactory = null;
        }
    }
}
