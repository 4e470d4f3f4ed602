/*
 * Sends the user on from the preview screen once the interstitial is closed, skipped or has
 * failed: each of those calls proceed(), which starts ActivityTheme and finishes ActivityPreview.
 * Shown and clicked events change nothing.
 */
package app.preview;

import android.content.Intent;

import app.callbacks.UnlockCallback;

import com.welrovan.themefree.theme.ActivityTheme;
import com.welrovan.themefree.ui.splash.ActivityPreview;

/**
 * Runs after the preview's interstitial, shown or not: opens the theme hub and closes the
 * preview.
 */
public class PreviewCallback implements UnlockCallback {
    public final ActivityPreview activity;

    public PreviewCallback(ActivityPreview activity) {
        this.activity = activity;
    }

    public void proceed() {
        // finish() makes isFinishing() true. A second callback, or one arriving after the screen
        // is gone, therefore returns here, and the hub is never opened twice.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.startActivity(new Intent(activity, ActivityTheme.class));
        activity.finish();
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClosed() {
        proceed();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdSkipped() {
        proceed();
    }

    @Override
    public void onAdFailed() {
        proceed();
    }
}
