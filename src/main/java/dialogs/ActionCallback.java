/*
 * Two-method callback interface: one call on confirm, one on cancel.
 */
package dialogs;

public interface ActionCallback {
    void onConfirm();

    void onCancel();
}
