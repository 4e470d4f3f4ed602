// Stand-in for Firebase components' ComponentFactory (firebase-components, not served here): it hands out
// the value it was made with.
package components;

public final class ComponentFactory {
    private final Object value;

    public ComponentFactory(Object value) {
        this.value = value;
    }

    /**
     * Returns the fixed value; Firebase's create takes a ComponentContainer.
     */
    public Object create() {
        return value;
    }
}
