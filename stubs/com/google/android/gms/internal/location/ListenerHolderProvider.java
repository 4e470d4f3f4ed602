// Stand-in for Google Play services location's listener-holder owner: the holder of a location listener,
// replaceable and releasable.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.internal.ListenerHolder;

public interface ListenerHolderProvider {
    ListenerHolder getListenerHolder();

    void release();

    void setListenerHolder(ListenerHolder holder);
}
