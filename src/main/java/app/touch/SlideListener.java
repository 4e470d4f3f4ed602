/*
 * Callbacks for a drag offset, a slide offset and the end of a slide.
 */
package app.touch;

public interface SlideListener {
    void onDrag(float offset);

    void onSlide(float offset);

    void onFinish();
}
