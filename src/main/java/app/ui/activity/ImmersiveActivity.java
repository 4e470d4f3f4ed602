/*
 * Base activity that, after the parent onCreate, sets, adds and clears window flags. It applies a
 * system UI visibility mask that gains one extra bit (16) on API 26 and later, and makes the
 * navigation bar white.
 */
package app.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import base.BaseActivity;

public class ImmersiveActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.setFlags(512, 512);
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);

        int flags = Build.VERSION.SDK_INT >= 26 ? 1808 : 1792;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().setNavigationBarColor(Color.WHITE);
    }
}
