// Stand-in for an IronSource SDK internal (not served here), under the name the files call: its string
// decoder, which has no key here and refuses, so callers take their fallback.
package com.ironsource.sdk.utils;

public final class c_2 {
    public static String a(String encoded) throws Exception {
        throw new UnsupportedOperationException("no decoder key");
    }
}
