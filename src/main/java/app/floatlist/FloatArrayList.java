/*
 * A growable list of primitive floats that boxes values only at the List interface: elements holds
 * the data and size counts the live prefix, so slots past size are spare capacity. Each mutator
 * first calls ensureMutable, and structural changes bump modCount; set does not.
 */
package app.floatlist;

import com.google.android.gms.internal.measurement.zzkj;
import com.google.android.gms.internal.measurement.zzkk;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class FloatArrayList extends AbstractPrimitiveList implements RandomAccess, PrimitiveCollection {
    public float[] elements;
    public int size;

    static {
        new FloatArrayList(new float[0], 0).zzb();
    }

    public FloatArrayList() {
        this.elements = new float[10];
        this.size = 0;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = zzkk.a;
        Objects.requireNonNull(collection);
        // Other collections take the inherited element-by-element path; only another
        // FloatArrayList gets the bulk array copy below.
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }
        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.size;
        // Adding an empty list reports no change and leaves modCount alone.
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Guards the int sum. With size 2,147,483,000 and 1,000 incoming, MAX_VALUE minus size is
        // 647, which is less than 1,000, so it throws instead of overflowing.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        float[] fArr = this.elements;
        // Grows to exactly the combined size, with no spare room, and only when the current array
        // is too small.
        if (i3 > fArr.length) {
            this.elements = Arrays.copyOf(fArr, i3);
        }
        System.arraycopy(floatArrayList.elements, 0, this.elements, this.size, floatArrayList.size);
        this.size = i3;
        this.modCount++;
        return true;
    }

    public FloatArrayList(float[] fArr, int i) {
        this.elements = fArr;
        this.size = i;
    }

    public final void addFloat(float f) {
        ensureMutable();
        int i = this.size;
        float[] fArr = this.elements;
        if (i == fArr.length) {
            // Grows by half plus one: a full array of 10 becomes 16 and one of 0 becomes 1, so an
            // array built with length 0 can still grow.
            int i2 = i + (i / 2) + 1;
            float[] fArr2 = new float[i2];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.elements = fArr2;
        }
        float[] fArr3 = this.elements;
        int i3 = this.size;
        this.size = i3 + 1;
        fArr3[i3] = f;
    }

    @Override
    public final void add(int i, Object obj) {
        // The unboxing cast runs before the mutability and index checks, so a null or non-Float
        // argument fails first.
        float floatValue = (Float) obj;
        ensureMutable();
        int i2;
        if (i >= 0 && i <= (i2 = this.size)) {
            float[] fArr = this.elements;
            if (i2 < fArr.length) {
                System.arraycopy(fArr, i, fArr, i + 1, i2 - i);
            } else {
                // When the array is full, the copy is done in two pieces around index i, which
                // leaves the gap for the new value without a second shift.
                int i3 = i2 + (i2 / 2) + 1;
                float[] fArr2 = new float[i3];
                System.arraycopy(fArr, 0, fArr2, 0, i);
                System.arraycopy(this.elements, i, fArr2, i + 1, this.size - i);
                this.elements = fArr2;
            }
            this.elements[i] = floatValue;
            this.size++;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    @Override
    public final boolean add(Object obj) {
        addFloat(((Float) obj).floatValue());
        return true;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FloatArrayList)) {
                return super.equals(obj);
            }
            FloatArrayList floatArrayList = (FloatArrayList) obj;
            if (this.size != floatArrayList.size) {
                return false;
            }
            float[] fArr = floatArrayList.elements;
            for (int i = 0; i < this.size; i++) {
                // Compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ; hashCode
                // below uses the same bits, so equal lists hash alike.
                if (Float.floatToIntBits(this.elements[i]) != Float.floatToIntBits(fArr[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Float.valueOf(this.elements[i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            i = (i * 31) + Float.floatToIntBits(this.elements[i2]);
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = (Float) obj;
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // Uses float ==, unlike equals: NaN is never found and -0.0 matches 0.0.
            if (this.elements[i2] == floatValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        float[] fArr = this.elements;
        float f = fArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift; only size shrinks, and the old value stays in
        // the array past size.
        if (i < i2 - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Float.valueOf(f);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        if (i2 < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        float[] fArr = this.elements;
        // Shifts the tail down over the removed span. For size 5, i 1 and i2 3, elements 3 and 4
        // move to 1 and 2, and size becomes 3.
        System.arraycopy(fArr, i2, fArr, i, this.size - i2);
        this.size -= i2 - i;
        this.modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        float floatValue = (Float) obj;
        ensureMutable();
        checkIndex(i);
        float[] fArr = this.elements;
        float f = fArr[i];
        fArr[i] = floatValue;
        return Float.valueOf(f);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final zzkj zzd(int i) {
        // Returns a copy whose array length is i and whose size stays the same; i must be at least
        // size, otherwise IllegalArgumentException is thrown.
        if (i >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.elements, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    public final String outOfBoundsMessage(int i) {
        return "Index:" + i + ", Size:" + this.size;
    }
}
