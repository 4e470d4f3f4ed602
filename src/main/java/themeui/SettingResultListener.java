package themeui;

/**
 * Listener the theme hub hands to its tabs view for results of the settings tab; it has no
 * events of its own.
 */
public interface SettingResultListener {
}
