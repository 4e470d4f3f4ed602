/*
 * Base activity that slides screens in from the right on open and back on finish. It also places
 * every layout passed to setContentView(int) inside the body frame of a shared base layout.
 */
package app.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.themefree.R;

import base.BaseActivity;

public class SlideActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        // The exit transition must follow super.finish() to replace the default close animation.
        overridePendingTransition(R.anim.left_to_right_enter, R.anim.left_to_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        overridePendingTransition(R.anim.right_to_left, R.anim.right_to_left_exit);
        super.onCreate(bundle);
        // The transition is set both before and after super.onCreate, so the slide-in still holds
        // if the parent's onCreate sets another one.
        overridePendingTransition(R.anim.right_to_left, R.anim.right_to_left_exit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the same window flag on every focus change.
        getWindow().setFlags(512, 512);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Wraps the given layout inside the shared base layout's body container
        ViewGroup view = (ViewGroup) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.activity_base_layout, null, false);
        FrameLayout body = view.findViewById(R.id.body);

        // The child is inflated without a parent, so its root layout_ attributes are dropped and
        // the frame's default parameters apply.
        body.addView(
                getLayoutInflater().inflate(
                        layoutResID,
                        null
                )
        );
        super.setContentView(view);
    }
}
