/*
 * Immutable value that pairs an ApiKey with a Feature so the pair can act as a key in a hash map
 * or set. Equality, hashing and the debug string all cover both fields.
 */
package app.api.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.Objects;

public final class FeatureKey {
    public final Feature feature;
    public final ApiKey key;

    public FeatureKey(ApiKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        // Fields are compared with Objects.equal, so two keys that hold the same null field still
        // match. Any argument that is not a FeatureKey gives false.
        if (obj != null && (obj instanceof FeatureKey)) {
            FeatureKey other = (FeatureKey) obj;
            if (Objects.equal(this.key, other.key) && Objects.equal(this.feature, other.feature)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.key, this.feature);
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper sb = Objects.toStringHelper(this);
        sb.add("key", this.key);
        sb.add("feature", this.feature);
        return sb.toString();
    }
}
