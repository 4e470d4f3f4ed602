package app.home;

/**
 * What the home screen is handed by its activity through setOrgResult; HomeActivity.HomeBridgeImpl
 * is the one the launcher uses.
 */
public interface HomeBridge {
}
