// Stand-in for a Firebase components event (firebase-components, not served here): a typed value.
package events;

public class Payload {
    public final Class<?> type;
    public final Object value;

    public Payload(Class<?> type, Object value) {
        this.type = type;
        this.value = value;
    }
}
