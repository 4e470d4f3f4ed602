/*
 * Attaches the suppressed exception directly to the impacted one with Throwable.addSuppressed.
 */
package exception.suppression;

public final class DirectSuppressionStrategy extends SuppressionStrategy {

    @Override
    public final void suppress(Throwable impacted, Throwable suppressed) {
        impacted.addSuppressed(suppressed);
    }
}
