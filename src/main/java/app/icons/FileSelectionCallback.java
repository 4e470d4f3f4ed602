/*
 * Values arrive as strings, so a location's two numbers are text too, the same form
 * AppPrefs.setLocation stores.
 */
package app.icons;

/**
 * Answers of a request that yields strings, such as IconHelper.requestLocation: onStart when
 * nothing can be had (no permission, no fix in time), onFilesSelected with the values otherwise
 * (for a location: latitude, then longitude).
 */
public interface FileSelectionCallback {
    void onStart();

    void onFilesSelected(String[] values);
}
