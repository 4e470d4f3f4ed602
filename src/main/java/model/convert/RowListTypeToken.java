/*
 * Holds the Gson Type of an ArrayList of ItemRef, kept past erasure by an anonymous TypeToken
 * subclass.
 */
package model.convert;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import model.store.ItemRef;

/**
 * The JSON type of a grid page ("page_<i>").
 */
public class RowListTypeToken {
    public final Type type = new TypeToken<ArrayList<ItemRef>>() {
    }.getType();
}
