package widget.ui;

/**
 * The widget gallery's item callback, handed from the picker to its list rows and its preview
 * header; WidgetPickerPanel.PreviewItemListener is the one that acts on both.
 */
public interface ItemListener {
}
