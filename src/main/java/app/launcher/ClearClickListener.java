/*
 * Empties the given TitleView's editor and reopens the soft keyboard on that editor, so the user
 * can type a new title straight away.
 */
package app.launcher;

import android.view.View;

import app.icons.AnimationHelper;

public final class ClearClickListener implements View.OnClickListener {
    public final TitleView titleView;

    public ClearClickListener(final TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onClick(final View v) {
        final TitleView titleView = this.titleView;
        titleView.editor.setText("");

        AnimationHelper.showKeyboard(titleView.getContext(), titleView.editor);
    }
}
