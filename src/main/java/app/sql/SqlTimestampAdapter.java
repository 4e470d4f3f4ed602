/*
 * Serializes java.sql.Timestamp by delegating to whatever adapter the Gson instance has for
 * java.util.Date, so timestamps take the same text form as plain dates. Reading converts the
 * delegate's result into a Timestamp.
 */
package app.sql;

import java.io.IOException;
import java.sql.Timestamp;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
    public static final TypeAdapterFactory SQL_TIMESTAMP_FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() != Timestamp.class)
                return null;
            // Looked up each time the factory runs, so a java.util.Date adapter registered on that
            // Gson is the one used.
            TypeAdapter<java.util.Date> dateTypeAdapter = gson.getAdapter(TypeToken.get(java.util.Date.class));
            return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
        }
    };

    public final TypeAdapter<java.util.Date> dateAdapter;

    public SqlTimestampAdapter(TypeAdapter<java.util.Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        java.util.Date date = dateAdapter.read(in);
        // Copies only the milliseconds; a null date stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends java.util.Date, so it is handed over as is.
        dateAdapter.write(out, value);
    }
}
