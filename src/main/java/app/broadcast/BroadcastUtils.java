/*
 * Reports whether any broadcast receiver matches the given intent by querying the package manager
 * with no flags; a null or empty result means none.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class BroadcastUtils {
    public static boolean hasBroadcastReceiver(Context context, Intent intent) {
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return resolveInfos != null && resolveInfos.size() > 0;
    }
}
