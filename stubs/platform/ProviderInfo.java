// Stand-in for Firebase's LibraryVersion (firebase-common, not served here): a library name and version.
package platform;

public final class ProviderInfo {
    public final String name;
    public final String version;

    public ProviderInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
