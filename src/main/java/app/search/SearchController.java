package app.search;

/**
 * Receives the search view's results; HomeScreenLayout.SearchCallbackImpl is the one the home
 * screen sets.
 */
public interface SearchController {
}
