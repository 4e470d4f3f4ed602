/*
 * Subclass of TypeCapture that fixes the captured type to ArrayList of Country; the SearchPanel
 * argument is not stored.
 */
package app.drawer;

import country.Country;
import reflect.TypeCapture;

import java.util.ArrayList;

public class CountryTypeToken extends TypeCapture<ArrayList<Country>> {
    public CountryTypeToken(SearchPanel panel) {}
}
