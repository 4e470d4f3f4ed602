/*
 * Records a generic type at runtime, after normalising it with Gson's canonicalize. The type comes
 * either from a subclass's type argument or from a given Type. The raw class and the hash are
 * derived once in the constructor. Equality and toString delegate to Gson's type helpers, so two
 * captures of the same type are equal whatever their concrete class.
 */
package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

public class TypeCapture<T> {

    public final int hash;
    public final Class<? super T> rawType;
    public final Type type;

    public TypeCapture() {
        // The captured type is the type argument given by the subclass
        Type type = getClass().getGenericSuperclass();
        // Creating TypeCapture itself, or a subclass without a type argument, gives a plain Class
        // here.
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = $Gson$Types.canonicalize(((ParameterizedType) type).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public TypeCapture(Type type) {
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TypeCapture) {
            return $Gson$Types.equals(this.type, ((TypeCapture) obj).type);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
