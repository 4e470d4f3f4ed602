/*
 * Gives Gson the generic type ArrayList<PackageCount>; the anonymous TypeToken subclass keeps the
 * element type that a class literal would lose.
 */
package app.icons;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import model.PackageCount;

/**
 * The JSON type of the saved notification counts ("count_noti").
 */
public class AppItemListToken {
    public final Type type = new TypeToken<ArrayList<PackageCount>>() {
    }.getType();
}
