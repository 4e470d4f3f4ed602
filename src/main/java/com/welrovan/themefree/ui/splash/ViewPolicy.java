/*
 * Consent overlay built entirely in code: a dimmed full-screen layer with a centred white card
 * that holds a title, the message, a checkbox and an OK text button. All sizes are fractions of
 * the screen width. The only state is the checkbox, which is read when OK is clicked.
 */
package com.welrovan.themefree.ui.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.icons.AppPrefs;
import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

/**
 * Consent panel over the policy screen: the policy text, a checkbox and OK. OK with the box
 * ticked saves apply_policy=true, which lets SplashActivity go on, and reports the result.
 */
public class ViewPolicy extends RelativeLayout implements View.OnClickListener {
    public interface PolicyResult {
        void onResult();
    }

    public final CheckBox checkBox;
    public final TextB okButton;
    public PolicyResult policyResult;

    public ViewPolicy(Context context) {
        this(context, null);
    }

    public ViewPolicy(Context context, AttributeSet attrs) {
        super(context, attrs);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Sizes scale with the screen width, e.g. 1080 px gives 54 px of padding.
        int padding = width / 20;
        setBackgroundColor(Color.parseColor("#80000000"));
        // Touches outside the panel stop here instead of reaching the screen below.
        setClickable(true);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        // The corner radius is width/25, which is 43.2 px on a 1080 px screen.
        panel.setBackground(IconHelper.createRoundedDrawable(Color.WHITE, width / 25f));
        // The card is 85% of the width, 918 px at 1080 px, and is centred both ways.
        LayoutParams panelParams = new LayoutParams(width * 85 / 100, LayoutParams.WRAP_CONTENT);
        panelParams.addRule(CENTER_IN_PARENT);
        addView(panel, panelParams);

        TextB title = new TextB(context);
        title.setText(R.string.privacy_policy);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        // Text sizes are pixel fractions of the width: 4.8% gives 51.84 px at 1080 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.8f / 100f);
        panel.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView message = new TextM(context);
        message.setText(R.string.policy_message);
        message.setTextColor(Color.DKGRAY);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.6f / 100f);
        // Half the padding above and below separates the message from the title and the checkbox.
        message.setPadding(0, padding / 2, 0, padding / 2);
        panel.addView(message, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        checkBox = new CheckBox(context);
        // The checkbox uses the same string as the title for its label.
        checkBox.setText(R.string.privacy_policy);
        checkBox.setTextColor(Color.BLACK);
        panel.addView(checkBox, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        okButton = new TextB(context);
        okButton.setText(R.string.ok_pre);
        okButton.setGravity(Gravity.CENTER);
        okButton.setTextColor(Color.parseColor("#3478f6"));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.2f / 100f);
        okButton.setOnClickListener(this);
        // The button row is 12% of the width tall, 129 px at 1080 px.
        panel.addView(okButton, LinearLayout.LayoutParams.MATCH_PARENT, width * 12 / 100);
    }

    public void setPolicyResult(PolicyResult policyResult) {
        // Optional; without it, OK only saves the flag.
        this.policyResult = policyResult;
    }

    @Override
    public void onClick(View view) {
        // Without the tick the panel stays open.
        if (!checkBox.isChecked()) {
            return;
        }
        // apply writes in the background, and the result is reported at once without waiting for
        // the write to finish.
        AppPrefs.prefs(getContext()).edit().putBoolean("apply_policy", true).apply();
        // The panel does not remove itself; what happens next is left to the listener.
        if (policyResult != null) {
            policyResult.onResult();
        }
    }
}
