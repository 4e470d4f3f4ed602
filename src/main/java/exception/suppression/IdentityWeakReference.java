package exception.suppression;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * A weak reference that compares instances by identity.
 * 根据标识比较实例的弱引用
 */
public final class IdentityWeakReference extends WeakReference<Throwable> {

    /**
     * The hash code that uses {@code System.identityHashCode}.
     * 使用系统的{@code System.identityHashCode}
     */
    public final int identityHash;

    /**
     * The queue may be null, as for lookup-only keys that are never enqueued.
     */
    public IdentityWeakReference(final Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        final Throwable obj = referent;

        Objects.requireNonNull(obj, "The referent cannot be null");

        // Captured now so the hash stays stable after the referent is collected.
        identityHash = System.identityHashCode(obj);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || o.getClass() != IdentityWeakReference.class) {
            return false;
        }

        // Checked before comparing referents, so a polled key whose referent is cleared still
        // matches itself on removal.
        if (this == o) {
            return true;
        }

        IdentityWeakReference other = (IdentityWeakReference) o;

        // Referents are compared by identity, never by Throwable.equals.
        return this.identityHash == other.identityHash && this.get() == other.get();
    }

    /**
     * The hash code that uses {@code System.identityHashCode}.
     * 使用{@code System.identityHashCode}计算hashcode
     * @return the hash code that uses {@code System.identityHashCode}.
     * 使用{@code System.identityHashCode}计算的hashcode
     */
    @Override
    public final int hashCode() {
        return identityHash;
    }

}
