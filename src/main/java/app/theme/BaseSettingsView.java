/*
 * Builds a settings screen frame by inflating a shared layout that holds a back button, a title
 * and an action bar, with contentLayout left for subclasses to fill. Back button clicks go to a
 * ClickDispatcher built on this view, and createIntent builds intents aimed at
 * LauncherAccessibilityService.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;

import app.accessibility.LauncherAccessibilityService;
import app.ui.toggle.ClickDispatcher;

@SuppressLint({"ResourceType"})
public class BaseSettingsView extends RelativeLayout
{
    public final RelativeLayout contentLayout;

    public final TextB titleView;

    public final ImageView backButton;

    public final FrameLayout actionBarLayout;

    // Does nothing here; subclasses may override it.
    public void onActionClick(View view) {
    }

    public void showBackButton()
    {
        this.backButton.setVisibility(View.VISIBLE);
    }

    public void setTitle(int resId)
    {
        this.titleView.setText(resId);
    }

    public void setTitle(String title)
    {
        this.titleView.setText(title);
    }

    public Intent createIntent(int dataId)
    {
        // The intent names the service class directly and carries dataId under the extra key
        // data_id_notification; the caller decides how to deliver it.
        Intent intent = new Intent(getContext(), LauncherAccessibilityService.class);
        intent.putExtra("data_id_notification", dataId);
        return intent;
    }

    public BaseSettingsView(Context context)
    {
        super(context);
        // Inflation must come first, because the findViewById calls below look up views from
        // base_settings_layout and every final field must be assigned here.
        inflate(context, R.layout.base_settings_layout, this);
        this.backButton = (ImageView) findViewById(R.id.back_imageView);
        this.titleView = (TextB) findViewById(R.id.title_textView);
        this.contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        this.actionBarLayout = (FrameLayout) findViewById(R.id.actionbar_layout);
        this.backButton.setOnClickListener(new ClickDispatcher(this));
    }
}
