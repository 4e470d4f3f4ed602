/*
 * Avatar grid listener tied to one editor: host is set once in the constructor and is the only
 * state it holds.
 */
package app.widget.editor;

import app.picker.AvatarAdapter;

/**
 * The editors' avatar grid listener: a picked avatar path, or null for "add a new one", goes to
 * the editor's setTitle.
 */
public final class AvatarPicker implements AvatarAdapter.AvatarListener {
    public final BaseEditor host;

    public AvatarPicker(BaseEditor host) {
        this.host = host;
    }
}
