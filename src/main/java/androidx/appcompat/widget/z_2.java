package androidx.appcompat.widget;

/**
 * The app's shared text helper (kept under the package and name its callers use): text followed
 * by the number, e.g. a("+", 5) is "+5".
 */
public final class z_2 {

    public static String a(String text, int number) {
        return text + number;
    }
}
