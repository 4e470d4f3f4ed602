/*
 * Callbacks a card invokes with itself: adding a photo, or its own action.
 */
package app.home.cards;

/**
 * A widget settings card's link back to the home screen, for the steps that need a screen of
 * their own: picking a photo, and picking a city.
 */
public interface CardActionHandler {
    void onPhotoAdd(CardItem card);

    void onCardAction(CardItem card);
}
