// Stand-in for Google Play services basement's Feature (not usable from the served jars here): a named API
// feature, compared by identity.
package com.google.android.gms.common;

/**
 * Holds no name or version, unlike the Google Play services class.
 */
public class Feature {
}
