// Stand-in for an IronSource SDK internal (not served here), under the name the files call: an event id.
package com.ironsource.mediationsdk.adunit.b;

public final class b_2 {
    public final int id;

    public b_2(int id) {
        this.id = id;
    }
}
