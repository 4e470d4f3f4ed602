/*
 * Converts java.sql.Date to and from JSON strings for Gson, using a pattern of abbreviated month,
 * day and four-digit year. The factory gives Gson a new adapter whenever the requested raw type is
 * exactly java.sql.Date. JSON null becomes a Java null, and a Java null is written as JSON null.
 */
package app.sql;

import java.io.IOException;
import java.sql.Date;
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

public final class SqlDateAdapter extends TypeAdapter<Date> {
  public static final TypeAdapterFactory SQL_DATE_FACTORY = new TypeAdapterFactory() {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Returning null for any other type, subclasses included, lets Gson ask its next factory.
      return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
    }
  };

  /**
   * SimpleDateFormat uses the default locale and time zone, so month names and the day boundary
   * follow the device; it is not thread-safe, hence the locking below.
   */
  public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateAdapter() {
  }

  @Override public Date read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    try {
      synchronized (this) {
        return new Date(format.parse(s).getTime());
      }
    } catch (ParseException e) {
      // Wraps the parse failure with the bad text and the JSON path it came from.
      throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
    }
  }

  @Override public void write(JsonWriter out, Date value) throws IOException {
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
