/*
 * Common base for the app's custom dialogs: it removes the system title and makes the window
 * background transparent, so subclasses only need to add their own content view.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the app's own dialogs: no system title and a transparent window, so only the
 * dialog's rounded panel shows; cancelable by back and outside touch.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        // Android needs window features requested before any content is set, so this has to run
        // here, before subclasses call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
    }
}
