/*
 * Checks whether the app holds a runtime permission and, where the permission maps to an app op,
 * whether that op is allowed. It also provides a toolbar lookup for a title TextView.
 * checkOpPermission reads the process ids and package info from the Context and queries
 * AppOpsManager.
 */
package util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import androidx.core.app.AppOpsManagerCompat;

public class PermissionUtils {

    // Returns -1 when the permission is denied, -2 when its app op is not allowed, otherwise 0.
    public static int checkOpPermission(Context context, String permission) {
        String targetPackage;
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        int permissionResult = context.checkPermission(permission, myPid, myUid);
        // -1 is PackageManager.PERMISSION_DENIED, so a missing grant returns before any app-op
        // check.
        if (permissionResult == -1) {
            return -1;
        }
        String op = null;
        // Below API 23, op stays null, so the result rests on checkPermission alone.
        if (Build.VERSION.SDK_INT >= 23) {
            op = AppOpsManager.permissionToOp(permission);
        }
        if (op != null) {
            // With no package name, the first package registered for this uid is used. A uid with
            // no packages counts as denied.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                targetPackage = packagesForUid[0];
            } else {
                targetPackage = packageName;
            }
            int mode;
            if (myUid == Process.myUid() && Objects.equals(context.getPackageName(), targetPackage)) {
                if (Build.VERSION.SDK_INT >= 29) {
                    AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                    // On API 29 and later, the op is checked first for the calling uid. Only if
                    // that is allowed (mode 0, MODE_ALLOWED) is it checked again for this uid
                    // under the context's op package name, so both checks must pass.
                    mode = manager.checkOpNoThrow(op, Binder.getCallingUid(), targetPackage);
                    if (mode == 0) {
                        mode = manager.checkOpNoThrow(op, myUid, context.getOpPackageName());
                    }
                } else {
                    mode = AppOpsManagerCompat.noteProxyOp(context, op, targetPackage);
                }
            } else {
                mode = AppOpsManagerCompat.noteProxyOp(context, op, targetPackage);
            }
            // Every mode other than allowed maps to -2.
            if (mode != 0) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * Scans only direct children and returns the first TextView whose text equals title, or null
     * when none match. TextUtils.equals treats two nulls as equal.
     */
    public static TextView findTextView(Toolbar toolbar, CharSequence title) {
        int count = toolbar.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), title)) {
                return (TextView) child;
            }
        }
        return null;
    }
}
