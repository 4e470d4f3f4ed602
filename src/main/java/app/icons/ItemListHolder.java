/*
 * Subclasses TypeCapture with the type argument ArrayList of ThemeInfo; its constructor ignores
 * the loader it is given.
 */
package app.icons;

import app.model2.ThemeInfo;

import java.util.ArrayList;

import reflect.TypeCapture;

public class ItemListHolder extends TypeCapture<ArrayList<ThemeInfo>>
{
    public ItemListHolder(ResultLoader loader)
    {
    }
}
