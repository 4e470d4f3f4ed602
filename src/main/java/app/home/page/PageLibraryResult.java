package app.home.page;

/**
 * Link from the library's search page back to the home screen; the home screen hands in a
 * ColorOkListener whose target is the HomeScreenLayout.
 */
public interface PageLibraryResult {
}
