/*
 * A progress dialog built in code that the user cannot dismiss. A spinner sits above three lines
 * of text, and the two lower lines stay hidden until updateName or updateProgress fills them.
 * Callers keep the instance and update it while their work runs, then close it themselves.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

/**
 * Progress dialog shown while data loads or a file downloads: a spinner, a message, the name of
 * the item in progress and its percentage. It cannot be cancelled by the user.
 */
public class InitDataLoader extends BaseDialog {
    public final ProgressBar progressBar;
    public final TextM messageView;
    public final TextM nameView;
    public final TextM progressView;

    public InitDataLoader(Context context) {
        this(context, context.getString(R.string.init_data));
    }

    public InitDataLoader(Context context, String message) {
        super(context);
        // This overrides BaseDialog's setCancelable(true), so back and outside taps are ignored
        // and only code can close the dialog.
        setCancelable(false);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // At 1080 px wide this gives 54 px of padding and a 648 px panel.
        int padding = width / 20;

        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setPadding(padding, padding, padding, padding);
        panel.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#eaffffff"), width / 25f));
        root.addView(panel, width * 60 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        progressBar = new ProgressBar(context);
        // The spinner runs endlessly; real progress appears only as text in progressView.
        progressBar.setIndeterminate(true);
        // The spinner is a square one eighth of the screen width, 135 px at 1080.
        panel.addView(progressBar, width / 8, width / 8);

        messageView = addText(panel, width);
        messageView.setText(message);
        nameView = addText(panel, width);
        // The name and percentage lines are GONE, so they take no space until first set.
        nameView.setVisibility(View.GONE);
        progressView = addText(panel, width);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Each call adds a line below the ones before it, so the order of the calls fixes the order on
     * screen.
     */
    public TextM addText(LinearLayout panel, int width) {
        TextM text = new TextM(getContext());
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.6f / 100f);
        text.setPadding(0, width / 50, 0, 0);
        panel.addView(text, -1, -2);
        return text;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    // Shows the dialog with the given message.
    public void showMessage(int messageRes) {
        // This takes a string resource id, unlike setMessage, and also shows the dialog.
        messageView.setText(messageRes);
        show();
    }

    // Percentage 0..100 of the current download.
    public void updateProgress(int progress) {
        // The value is shown as given with a percent sign, so 42 becomes "42%"; once shown, the
        // line stays visible.
        progressView.setVisibility(View.VISIBLE);
        progressView.setText(progress + "%");
    }

    // Name of the item being loaded, or null to hide it.
    public void updateName(String name) {
        // Null hides the line; any other value, even an empty string, shows it.
        nameView.setVisibility(name == null ? View.GONE : View.VISIBLE);
        nameView.setText(name);
    }
}
