// Stand-in for the Firebase type that library versions register under (firebase-common, not served here).
package platform;

public interface RegistrationTarget {
}
