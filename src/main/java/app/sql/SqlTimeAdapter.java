/*
 * Gson adapter for java.sql.Time as 12-hour text with seconds and an AM/PM marker. Its factory
 * supplies a fresh adapter for exactly java.sql.Time and null for other types. Nulls pass through
 * as JSON null.
 */
package app.sql;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.JsonSyntaxException;

public final class SqlTimeAdapter extends TypeAdapter<Time> {
  public static final TypeAdapterFactory SQL_TIME_FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
    }
  };

  /**
   * Read and write use it only under the instance lock, because SimpleDateFormat keeps mutable
   * state; the default locale decides the AM/PM wording.
   */
  public final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeAdapter() {
  }

  @Override public Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      synchronized (this) {
        // The text carries no day, so the parsed value lands on the epoch day in the default zone;
        // Time keeps those milliseconds.
        java.util.Date date = format.parse(s);
        return new Time(date.getTime());
      }
    } catch (ParseException e) {
      // Unparseable text surfaces as JsonSyntaxException naming the string and its path.
      throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e);
    }
  }

  @Override public void write(JsonWriter out, Time value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    String s;
    synchronized (this) {
      s = format.format(value);
    }
    out.value(s);
  }
}
