/*
 * Builds a rounded two-button confirm dialog entirely in code, with every size taken as a fraction
 * of the screen width. Both buttons share one click handler, onClick, which closes the dialog and
 * then routes the tap to the callback. Subclasses change only that routing or hide a button, and
 * reuse the fields set up here.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

/**
 * Title, message, a Cancel button and an action button. Its callers (permission, default
 * launcher, press home, hide app, location) put the action in ActionCallback.onCancel: the
 * action button calls onCancel and the Cancel button calls onConfirm. ConfirmDialog2 is the
 * other way round. The callback may be null.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    /**
     * This is read by the onClick overrides in subclasses, so it stays accessible to them.
     */
    public final ActionCallback callback;
    public final TextB titleView;
    public final TextM messageView;
    public final TextM cancelButton;
    public final TextB actionButton;

    public ConfirmDialog(Context context, String title, String message, ActionCallback callback) {
        // When no button label is given, the action button reads ok_pre.
        this(context, title, message, context.getString(R.string.ok_pre), callback);
    }

    public ConfirmDialog(Context context, String title, String message, String button, ActionCallback callback) {
        super(context);
        this.callback = callback;
        // On a 1080 px wide screen, padding is 43 px and the corner radius is 43.2 px.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int padding = width / 25;

        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#eaffffff"), width / 25f));
        // The panel is 72% of the screen width (777 px at 1080) and wraps its content height,
        // centred inside the root.
        root.addView(panel, width * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        titleView = new TextB(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.2f / 100f);
        titleView.setPadding(padding, padding, padding, padding / 3);
        // A width of -1 and height of -2 are MATCH_PARENT and WRAP_CONTENT.
        panel.addView(titleView, -1, -2);

        messageView = new TextM(context);
        messageView.setText(message);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.4f / 100f);
        messageView.setPadding(padding, 0, padding, padding);
        panel.addView(messageView, -1, -2);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        // A 1 px rule above the button row.
        panel.addView(divider, -1, 1);

        LinearLayout buttons = new LinearLayout(context);
        // The button row is 12% of the screen width tall, which is 129 px at 1080.
        panel.addView(buttons, -1, width * 12 / 100);

        cancelButton = new TextM(context);
        cancelButton.setText(R.string.cancel);
        styleButton(cancelButton, width);
        // With a width of 0 and a weight of 1 on each button, the two buttons split the row evenly
        // around the 1 px divider.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, -1, 1f));

        View buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.parseColor("#30000000"));
        buttons.addView(buttonDivider, 1, -1);

        actionButton = new TextB(context);
        // A null label falls back to ok_pre here too, because the four-argument constructor could
        // pass one through.
        actionButton.setText(button == null ? context.getString(R.string.ok_pre) : button);
        styleButton(actionButton, width);
        buttons.addView(actionButton, new LinearLayout.LayoutParams(0, -1, 1f));
    }

    /**
     * Registering this dialog as the listener is what sends both buttons to onClick.
     */
    public void styleButton(TextView button, int width) {
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#3478f6"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100f);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the callback runs, so a callback that opens another dialog is
        // not stacked under this one.
        cancel();
        if (callback == null) {
            return;
        }
        // Here the action button calls onCancel and Cancel calls onConfirm, as the class comment
        // explains.
        if (view == actionButton) {
            callback.onCancel();
        } else {
            callback.onConfirm();
        }
    }
}
