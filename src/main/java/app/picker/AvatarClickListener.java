/*
 * Handles taps on an avatar tile by passing a choice to the listener's host through setTitle. The
 * add tile at position 0 passes null, and any other tile passes avatarPaths[position - 1], the
 * same offset AvatarAdapter uses when binding.
 */
package app.picker;

import android.view.View;

import app.widget.editor.AvatarPicker;

import java.util.ArrayList;

public final class AvatarClickListener implements View.OnClickListener {

    public final AvatarAdapter.AvatarViewHolder holder;

    @Override
    public final void onClick(View v) {
        AvatarAdapter.AvatarViewHolder viewHolder = this.holder;
        int position = viewHolder.getLayoutPosition();
        if (position == 0) {
            AvatarAdapter.AvatarListener listener = viewHolder.adapter.listener;
            ((AvatarPicker) listener).host.setTitle(null);
        } else {
            AvatarAdapter.AvatarListener listener = viewHolder.adapter.listener;
            ArrayList<String> avatarPaths = viewHolder.adapter.avatarPaths;
            String avatarPath = avatarPaths.get(position - 1);
            ((AvatarPicker) listener).host.setTitle(avatarPath);
        }
    }

    public AvatarClickListener(AvatarAdapter.AvatarViewHolder holder) {
        this.holder = holder;
    }

}
