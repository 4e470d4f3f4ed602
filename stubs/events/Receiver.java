// Stand-in for a Firebase components event subscriber (firebase-components, not served here).
package events;

public interface Receiver {
    void receive(Payload payload);
}
