/*
 * Gives each thread its own Long value, starting at zero.
 */
package data;

public final class ZeroLongThreadLocal extends ThreadLocal<Long> {
    @Override
    public final Long initialValue() {
        return 0L;
    }
}
