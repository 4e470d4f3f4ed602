// Stand-in for a User Messaging Platform internal (the UMP SDK is not served here), under the package the
// files name: a wrapper around the consent form's source.
package androidx.appcompat.widget;

public final class ConsentWrapper {
    public final Object source;

    public ConsentWrapper(Object source) {
        this.source = source;
    }
}
