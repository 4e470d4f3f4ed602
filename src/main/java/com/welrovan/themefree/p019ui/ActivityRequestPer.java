/*
 * Activity that runs the permission page's check again whenever the user comes back, from a
 * launched settings screen or any other way.
 */
package com.welrovan.themefree.p019ui;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import app.theme.PermissionPage;
import base.BaseActivity;
import contract.ResultContract;

/**
 * Activity whose page asks for permissions and special access: the settings screens it opens
 * go through resultLauncher, and on each return (and on resume) the page re-checks what is
 * granted.
 */
public class ActivityRequestPer extends BaseActivity {
    /**
     * Set by the page; while it is null, rechecks do nothing.
     */
    public PermissionPage permissionChecker;
    /**
     * Registered in a field initializer, before the activity starts, as registerForActivityResult
     * requires; the result value itself is ignored.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ResultContract(), result -> recheckPermissions());

    public void recheckPermissions() {
        if (permissionChecker != null) {
            permissionChecker.updatePermissionState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recheckPermissions();
    }
}
