// Stand-in for Google Play services basement's Objects helper (equality, hashing, toString).
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object);
    }

    public static final class ToStringHelper {
        private final StringBuilder builder;
        private boolean first = true;

        ToStringHelper(Object object) {
            builder = new StringBuilder(object.getClass().getSimpleName()).append('{');
        }

        /**
         * A null name is written out as "null=" in this stub, unlike the Play services helper,
         * which rejects a null name through Preconditions.checkNotNull.
         */
        public ToStringHelper add(String name, Object value) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(name).append('=').append(value);
            return this;
        }

        @Override
        public String toString() {
            return builder.toString() + '}';
        }
    }
}
