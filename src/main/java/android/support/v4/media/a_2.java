package android.support.v4.media;

/**
 * The app's shared builder helper (kept under the package and name its callers use): a new
 * StringBuilder that starts with text, for callers that append to it.
 */
public final class a_2 {

    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
