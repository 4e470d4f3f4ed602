package app.settings.display;

/**
 * The screen that hosts a LayoutSettingsDialog and is closed by it once a theme choice is applied.
 */
public interface SettingsHost {
}
