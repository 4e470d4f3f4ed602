package common.function;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Supplies a value.
 *
 * @param <T> the type of the supplied value
 */
@KeepForSdk
public interface Supplier<T> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    @KeepForSdk
    T get();
}
