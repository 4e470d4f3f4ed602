/*
 * Shows the dialog_rate layout. Its rate button records that the user rated, opens the app's store
 * page and updates the theme detail page's rate count, while the cancel button has its own
 * listener. Rate clicks arrive through ClickDispatcher kind 0, which calls onClick here.
 */
package dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.icons.AppPrefs;
import app.ui.toggle.DialogClickListener;

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.ThemeRateHost;
import com.welrovan.themefree.theme.ThemeRateRunnable;

public class RateDialog extends Dialog {
    /**
     * Must be a ThemeRateHost for the rate path, which casts it without checking.
     */
    public final RateDialog.RateListener listener;
    public static final int DEFAULT_MODE = 0;
    public void onClick(View view) {
        if (view.getId() == R.id.tv_create) {
            // Written before the store page opens, so the flag is saved even when no store app
            // exists. Mode 0 is private to the app.
            getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("is_rate_app", true).apply();
            Context context = getContext();
            String packageName = getContext().getPackageName();
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // Lets startActivity work from a context that is not an Activity.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // A missing store app is only logged. The rate count update and the delayed
                // runnable still follow.
                e.printStackTrace();
            }

            ThemeRateHost detailFragmentCallback = (ThemeRateHost) listener;
            ActivityShowTheme.ThemeDetailView detailView = detailFragmentCallback.page;
            detailView.countRate = 1;
            AppPrefs.setCountRate(detailView.getContext(), detailView.countRate);
            // Runs ThemeRateRunnable on the current thread's looper one second later, after the
            // count has been stored.
            new Handler().postDelayed(new ThemeRateRunnable(detailView), 1000L);
        }
        cancel();
    }

    public RateDialog(Context context, RateDialog.RateListener listener) {
        super(context, android.R.style.Theme_Dialog);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        TextView tvRate = findViewById(R.id.tv_create);
        tvRate.setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new DialogClickListener(this));
        tvRate.setText(R.string.rating_for_me);
        ImageView imStatus = findViewById(R.id.im_rate_status);
        imStatus.setImageResource(R.drawable.im_rate_up);
    }

    public interface RateListener {
    }
}
