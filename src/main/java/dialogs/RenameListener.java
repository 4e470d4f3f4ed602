/*
 * Callback that receives a single string through onRename.
 */
package dialogs;

public interface RenameListener {
    void onRename(String newName);
}
