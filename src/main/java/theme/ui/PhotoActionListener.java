/*
 * Callback that a PhotoSlotView uses to report taps on its photo or its remove button.
 */
package theme.ui;

public interface PhotoActionListener {
	void onPhotoClick(int position);
	void onRemoveClick(int position);
}
