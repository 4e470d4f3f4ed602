/*
 * Settings screen with two switch rows and a row that opens HideNavigationActivity. Switch changes
 * reported through onSwitchChanged are written to the "sharedpreferences" file, and the style
 * switch also sends a setting_change broadcast. Tapping a row toggles its switch with animation,
 * which reaches the same listener.
 */
package com.welrovan.themefree.p019ui.main.meme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.icons.AppPrefs;

import app.ui.activity.SlideActivity;

import com.welrovan.themefree.R;

import settings.ui.SwitchChangeListener;

public class UtilitiesActivity extends SlideActivity implements View.OnClickListener, SwitchChangeListener {

    public SwitchView iphone8Switch;
    public SwitchView vibrateSwitch;
    public ViewGroup rootLayout;
    public SharedPreferences preferences;
    public boolean vibrateEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = this.getSharedPreferences("sharedpreferences", MODE_PRIVATE);
        setContentView(R.layout.activity_utilities);
        rootLayout = findViewById(R.id.root_layout);
        TextView actionBarLabel = findViewById(R.id.action_bar_label);
        View itemBack = findViewById(R.id.action_back);
        itemBack.setOnClickListener(this);
        iphone8Switch = findViewById(R.id.iphone_8_style);
        vibrateSwitch = findViewById(R.id.vibrate_switch);
        // The listeners are attached before the initial setChecked calls, which never notify them,
        // so loading the stored values writes nothing back.
        iphone8Switch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);

        preferences.getBoolean("dark_mode", false);
        vibrateEnabled = preferences.getBoolean("settings_vibrate", true);

        // The style switch starts from AppPrefs.isStylePhone8, while the vibrate switch starts
        // from settings_vibrate, which defaults to true.
        boolean stylePhone8 = AppPrefs.isStylePhone8(this);
        iphone8Switch.setChecked(stylePhone8);
        vibrateSwitch.setChecked(vibrateEnabled);
        findViewById(R.id.item_hide_navigation).setOnClickListener(this);
        findViewById(R.id.item_iphone_8_style).setOnClickListener(this);
        findViewById(R.id.item_vibrate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_back) {
            onBackPressed();
        } else if (id == R.id.item_hide_navigation) {
            Intent intent = new Intent(this, HideNavigationActivity.class);
            startActivity(intent);
        } else if (id == R.id.item_iphone_8_style || id == R.id.item_vibrate) {
            SwitchView switchView = id == R.id.item_iphone_8_style ? iphone8Switch : vibrateSwitch;
            // setChecked2 animates and calls onSwitchChanged, which stores the new value; tapping
            // the switch itself reaches the same listener through its touch handling.
            switchView.setChecked2(!switchView.getChecked());
        }
    }

    @Override
    public void onSwitchChanged(SwitchView view, boolean isChecked) {
        int id = view.getId();
        if (id == R.id.iphone_8_style) {
            // Stores the style under "style_phone_8", broadcasts the setting_change action with
            // data_id_notification set to 8 for receivers of that action, and shows a confirmation
            // toast.
            SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("style_phone_8", isChecked).apply();
            Intent intent = new Intent("com.welrovan.themefree.setting_change");
            intent.putExtra("data_id_notification", 8);
            sendBroadcast(intent);
            Toast.makeText(this, R.string.complete, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.vibrate_switch) {
            // Only the stored value changes here; the vibrateEnabled field keeps the value read in
            // onCreate.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("settings_vibrate", isChecked);
            editor.apply();
        }
    }
}
