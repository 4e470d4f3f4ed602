/*
 * Two modes for the home screen's status; ResetClickListener restores DEFAULT.
 */
package app.home;

public enum DragMode {
	DEFAULT,
	RING
}
