/*
 * Builds a name-entry dialog in code: a title, a message, a single-line text field and a
 * Cancel/Save row, all sized from the screen width. The constructors store the preset name,
 * optional title and message resources (-1 meaning the defaults) and the RenameListener. They then
 * make the window untitled with a transparent background. onCreate lays out the views and focuses
 * the field. Both buttons reach onClick through RenameClickListener, which hides the keyboard,
 * fades the content out and gives this dialog and the clicked view to a TaskRunnable when the fade
 * ends.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.client.TaskRunnable;
import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

@SuppressLint("WrongConstant")
public class RenameDialog extends Dialog {
    /**
     * Null leaves the field empty so only the hint shows. Otherwise it becomes the field's
     * starting text.
     */
    public final String initialName;
    /**
     * Like contentRes, -1 selects a default string in onCreate. The shorter constructors pass -1.
     */
    public final int titleRes;
    /**
     * Created in onCreate. onClick reads its window token, so onClick needs onCreate to have run
     * first.
     */
    public EditText inputField;
    public final int contentRes;
    /**
     * Kept as a field because onClick fades this view out. Like inputField, it is null until
     * onCreate runs.
     */
    public LinearLayout rootLayout;
    public final RenameListener callback;
    public static final int UNSET = 0;
    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All sizes come from this width. At 1080 px the panel is 777 px wide, padding is 43,
        // field padding is 21, text is about 46.4 and 35.6 px, and the buttons are 124 px high.
        int screenWidthPx = getContext().getResources().getDisplayMetrics().widthPixels;

        rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.addView(panel, (screenWidthPx * 72) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootLayout);

        int padding = screenWidthPx / 25;
        panel.setBackground(IconHelper.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));

        TextView titleView = new TextB(getContext());
        titleView.setTextColor(Color.BLACK);
        float dialogFontPx = 4.3f * screenWidthPx / 100.0f;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogFontPx);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(padding, (padding * 4) / 3, padding, padding / 6);
        panel.addView(titleView, titleLayoutParams);
        titleView.setText(titleRes == -1 ? R.string.rename : titleRes);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);

        TextView contentView = new TextM(getContext());
        contentView.setText(contentRes == -1 ? R.string.content_rename_widget : contentRes);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setTextColor(Color.BLACK);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        float contentTextPx = 3.3f * screenWidthPx / 100.0f;
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextPx);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(padding, 0, padding, (padding * 4) / 3);
        panel.addView(contentView, contentLayoutParams);

        inputField = new EditText(getContext());
        String presetName = initialName;
        if (presetName != null) {
            inputField.setText(presetName);
        }

        inputField.setMaxLines(1);
        inputField.setTextColor(Color.BLACK);
        inputField.setHintTextColor(Color.parseColor("#afafaf"));
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextPx);
        inputField.setHint(R.string.hind_rename);
        // Half the outer padding, truncated: padding 43 gives 21 inside the field and for its side
        // and bottom margins.
        int fieldPadding = padding / 2;
        inputField.setPadding(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        inputField.setBackgroundResource(R.drawable.bg_edt_rename);

        LinearLayout.LayoutParams fieldLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fieldLayoutParams.setMargins(fieldPadding, 0, fieldPadding, fieldPadding);
        panel.addView(inputField, fieldLayoutParams);

        View separator = new View(getContext());
        separator.setBackgroundColor(Color.parseColor("#30000000"));
        panel.addView(separator, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        LinearLayout buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (screenWidthPx * 11.5f / 100.0f);
        // The row fills the panel width at a fixed height. Its two buttons have width 0 and weight
        // 1, so they split the space left after the one-pixel divider evenly.
        panel.addView(buttonRow, ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);

        TextView cancelButton = new TextM(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.back_button));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogFontPx);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new RenameClickListener(this));
        cancelButton.setGravity(Gravity.CENTER);
        buttonRow.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        View verticalDivider = new View(getContext());
        verticalDivider.setBackgroundColor(Color.parseColor("#30000000"));
        buttonRow.addView(verticalDivider, 1, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView saveButton = new TextB(getContext());
        // Both buttons reach the same onClick, so their ids, 123 here and 124 for Cancel, are what
        // differ between the two click paths.
        saveButton.setId(123);
        saveButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.back_button));
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogFontPx);
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(new RenameClickListener(this));
        saveButton.setGravity(Gravity.CENTER);
        buttonRow.addView(saveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        // Select-all on focus highlights any preset name, so typing replaces it instead of
        // appending to it.
        inputField.setSelectAllOnFocus(true);
        inputField.requestFocus();
        inputField.setSelected(true);

        // Posts a runnable built with this dialog to run 200 ms later on the current thread's
        // looper.
        new Handler().postDelayed(new androidx.emoji2.text.k_2(this), 200L);
    }

    public RenameDialog(Context context, String initialName, int titleRes, int contentRes, RenameListener callback) {
        super(context, android.R.style.Theme_Dialog);
        this.callback = callback;
        this.initialName = initialName;
        this.contentRes = contentRes;
        this.titleRes = titleRes;
        // Runs from the constructor because requestWindowFeature must come before setContentView,
        // which happens later in onCreate.
        setupWindow();
    }

    public RenameDialog(Context context, String initialName, int contentRes, RenameListener callback) {
        super(context, android.R.style.Theme_Dialog);
        this.callback = callback;
        this.initialName = initialName;
        this.contentRes = contentRes;
        this.titleRes = -1;
        setupWindow();
    }

    public RenameDialog(Context context, String initialName, RenameListener callback) {
        super(context, android.R.style.Theme_Dialog);
        this.callback = callback;
        this.initialName = initialName;
        this.contentRes = -1;
        this.titleRes = -1;
        setupWindow();
    }

    public final void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the rounded panel visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
    }

    /**
     * Shared by Cancel and Save. Nothing here closes the dialog; the work after the 300 ms fade is
     * left to the TaskRunnable, which receives the clicked view.
     */
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service is unavailable, the click does nothing: no fade and no
        // TaskRunnable.
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            rootLayout.animate().alpha(0.0f).setDuration(300L).withEndAction(new TaskRunnable(this, view)).start();
        }
    }
}
