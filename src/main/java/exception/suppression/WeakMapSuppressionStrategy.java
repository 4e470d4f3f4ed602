/*
 * Records suppressed exceptions in a concurrent map instead of on the impacted exception. The map
 * is keyed by weak, identity-compared references, so it holds no strong reference to the impacted
 * exception. Keys whose exceptions have been collected are purged on every call.
 */
package exception.suppression;

import androidx.appcompat.widget.l_2;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A suppression strategy that guarantees the impacted exception won't be memory leaked.
 * 该策略保证影响的例外不会产生内存泄漏
 */
public final class WeakMapSuppressionStrategy extends SuppressionStrategy {

    /**
     * The cache that stores all the suppression exceptions.
     * 该缓存用于存储所有的被抑制(压制)异常
     */
    public final l_2 cache = new l_2(10);

    @Override
    public final void suppress(Throwable impacted, Throwable suppressed) {

        // This check runs before the null check, so passing null for both arguments raises
        // IllegalArgumentException.
        if (suppressed == impacted) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }

        if (suppressed == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }

        l_2 cache = this.cache;
        // Drop entries whose exceptions have already been collected
        while (true) {
            // Stored keys are registered with this queue and are enqueued once their exception is
            // collected; removing them keeps the map from growing.
            Reference reference = ((ReferenceQueue) cache.d_4).poll();
            if (reference == null) {
                break;
            }
            ((ConcurrentHashMap) cache.c).remove(reference);
        }
        // The lookup key has no queue, but it equals the stored key for the same instance. A null
        // impacted exception fails here with NullPointerException.
        IdentityWeakReference lookupKey = new IdentityWeakReference(impacted, null);
        List list = (List) ((ConcurrentHashMap) cache.c).get(lookupKey);
        if (list == null) {
            list = new Vector<>(2);
            // If another thread inserted a list first, that list is used, so no suppressed
            // exception is dropped.
            List existing = (List) ((ConcurrentHashMap) cache.c).putIfAbsent(new IdentityWeakReference(impacted, (ReferenceQueue) cache.d_4), list);
            if (existing != null) {
                list = existing;
            }
        }
        list.add(suppressed);
    }
}
