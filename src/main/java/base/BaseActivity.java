package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (theme hub, theme and wallpaper screens, policy, preview,
 * settings pages and the home screen): an AppCompat activity, so they can host fragments and
 * register for activity results.
 */
public class BaseActivity extends AppCompatActivity {
}
