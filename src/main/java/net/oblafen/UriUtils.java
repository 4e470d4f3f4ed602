/*
 * Tells whether a Uri uses the content scheme; a null Uri gives false.
 */
package net.oblafen;

import android.content.ContentResolver;
import android.net.Uri;

public class UriUtils {
    public static boolean isContentUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }
}
