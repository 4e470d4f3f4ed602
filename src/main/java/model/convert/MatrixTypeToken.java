/*
 * Builds the int[][] Type once per instance through an anonymous TypeToken subclass.
 */
package model.convert;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The JSON type of a grid page's cell matrix ("matrix_<i>").
 */
public class MatrixTypeToken {
    public final Type type = new TypeToken<int[][]>() {
    }.getType();
}
