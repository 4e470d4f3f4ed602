package app.drawer;

import country.CountryItem;
import reflect.TypeCapture;

import java.util.ArrayList;

/**
 * Captures the generic list type of country items so it survives erasure at runtime.
 */
public class CountryTypeToken extends TypeCapture<ArrayList<CountryItem>> {
    public CountryTypeToken(SearchPanel panel) {}
}
