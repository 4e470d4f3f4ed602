// Stand-in for an IronSource SDK internal (not served here), under the name the files call: a lifecycle
// timer's callback, holding the runnable it fires.
package com.ironsource.lifecycle.a;

public class a_2 {
    public Runnable d;

    public a_2(Runnable runnable) {
        this.d = runnable;
    }
}
