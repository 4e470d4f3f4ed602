/*
 * A bare View with only the context constructor, adding no drawing or behaviour.
 */
package app.tabs;

import android.content.Context;
import android.view.View;

public class EmptyView extends View {
    public EmptyView(Context context) {
        super(context);
    }
}
