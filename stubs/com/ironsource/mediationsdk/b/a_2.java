// Stand-in for an IronSource SDK internal (not served here), under the name the files call: a retry target
// whose step does nothing.
package com.ironsource.mediationsdk.b;

public class a_2 {
    public void a() {
    }
}
