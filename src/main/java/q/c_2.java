/*
 * Set stored as two parallel arrays: c holds each element's hash code at the same index as the
 * element in d, and e counts the live entries. Lookups hand c and the size to d_2.a and then scan
 * the neighbours that have the same hash. Arrays of capacity 4 and 8 are recycled through two
 * static pools of up to 10 arrays each: b fills the pools and a draws from them. Growth, clear and
 * removal of the last element hand the old arrays to b. Iteration goes through a lazily created
 * g_2 adapter.
 */
package q;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class c_2<E> implements Collection<E>, Set<E> {
    /**
     * Shared empty arrays used while the set holds nothing, so an empty set allocates no storage.
     */
    public static final int[] g = new int[0];
    public static final Object[] h = new Object[0];
    // Recycled arrays of capacity 8, chained through element 0
    public static Object[] k = null;
    public static int l = 0;
    // Recycled arrays of capacity 4, chained through element 0
    public static Object[] i = null;
    public static int j = 0;
    public Object[] d;
    public g_2<E, E> f;
    public int[] c;
    public int e;

    public c_2() {
        this(0);
    }

    public c_2(int capacity) {
        if (capacity == 0) {
            this.c = g;
            this.d = h;
        } else {
            a(capacity);
        }
        this.e = 0;
    }

    /**
     * Pools the pair only when the hash array length is 4 or 8 and that pool holds fewer than 10
     * arrays; otherwise the arrays are dropped. The object array is the pool node: slot 0 links to
     * the previous head and slot 1 keeps the hash array. Only slots below size are cleared, since
     * slots at or past size already hold null.
     */
    public static void b(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            synchronized (c_2.class) {
                if (l < 10) {
                    array[0] = k;
                    array[1] = hashes;
                    for (int index = size - 1; index >= 2; index--) {
                        array[index] = null;
                    }
                    k = array;
                    l++;
                }
            }
            return;
        }
        if (hashes.length == 4) {
            synchronized (c_2.class) {
                if (j < 10) {
                    array[0] = c_2.i;
                    array[1] = hashes;
                    for (int index = size - 1; index >= 2; index--) {
                        array[index] = null;
                    }
                    c_2.i = array;
                    j++;
                }
            }
        }
    }

    /**
     * For sizes 4 and 8 this pops a pooled pair when one exists and clears the two link slots;
     * every other size, or an empty pool, gets fresh arrays.
     */
    public final void a(int size) {
        if (size == 8) {
            synchronized (c_2.class) {
                if (k != null) {
                    Object[] array = k;
                    this.d = array;
                    k = (Object[]) array[0];
                    this.c = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    l--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (c_2.class) {
                if (c_2.i != null) {
                    Object[] array2 = c_2.i;
                    this.d = array2;
                    c_2.i = (Object[]) array2[0];
                    this.c = (int[]) array2[1];
                    array2[1] = null;
                    array2[0] = null;
                    j--;
                    return;
                }
            }
        }
        this.c = new int[size];
        this.d = new Object[size];
    }

    @Override // java.util.Collection, java.util.Set
    public boolean add(E value) {
        int hash;
        int index;
        if (value == null) {
            hash = 0;
            index = d();
        } else {
            hash = value.hashCode();
            index = c(value, hash);
        }
        if (index >= 0) {
            return false;
        }
        // A negative lookup result encodes the insert position as its bitwise complement; ~(-3) is
        // 2.
        int insertAt = ~index;
        int size = this.e;
        int[] oldHashes = this.c;
        if (size >= oldHashes.length) {
            // Capacity grows 0 to 4, then 4 to 8, then by half: 8 becomes 12 and 12 becomes 18.
            int newSize = size >= 8 ? size + (size >> 1) : size >= 4 ? 8 : 4;
            Object[] oldElements = this.d;
            a(newSize);
            int[] newHashes = this.c;
            if (newHashes.length > 0) {
                System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
                System.arraycopy(oldElements, 0, this.d, 0, oldElements.length);
            }
            // The old arrays are offered to the pool only after their contents have been copied
            // out.
            b(oldHashes, oldElements, this.e);
        }
        int count = this.e;
        // Shifts the tail one slot right in both arrays, which keeps each hash beside its element.
        if (insertAt < count) {
            int[] hashes = this.c;
            System.arraycopy(hashes, insertAt, hashes, insertAt + 1, count - insertAt);
            Object[] elements = this.d;
            System.arraycopy(elements, insertAt, elements, insertAt + 1, this.e - insertAt);
        }
        this.c[insertAt] = hash;
        this.d[insertAt] = value;
        this.e++;
        return true;
    }

    /**
     * Returns the index of an equal element, or a negative value. When the hash exists but no
     * element equals the object, the result is the complement of the slot just past the run of
     * equal hashes. For hashes [3,5,5,9] and a new object with hash 5, the forward scan stops at
     * 3, so add inserts at 3.
     */
    public final int c(Object object, int hash) {
        int size = this.e;
        if (size == 0) {
            return -1;
        }
        int binarySearch = d_2.a(this.c, size, hash);
        int start = binarySearch;
        // A negative result from d_2.a is passed straight back, and add treats it as a
        // complemented insert position.
        if (binarySearch < 0) {
            return binarySearch;
        }
        if (object.equals(this.d[binarySearch])) {
            return start;
        }
        int index = start + 1;
        while (index < size && this.c[index] == hash) {
            if (object.equals(this.d[index])) {
                return index;
            }
            index++;
        }
        int start2 = start - 1;
        while (start2 >= 0 && this.c[start2] == hash) {
            if (object.equals(this.d[start2])) {
                return start2;
            }
            start2--;
        }
        return ~index;
    }

    @Override // java.util.Collection, java.util.Set
    public void clear() {
        // The arrays go back to the pool before the fields are reset, so nothing still refers to
        // them.
        int size = this.e;
        if (size != 0) {
            b(this.c, this.d, size);
            this.c = g;
            this.d = h;
            this.e = 0;
        }
    }

    @Override // java.util.Collection, java.util.Set
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean containsAll(Collection<?> collection) {
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> set = (Set) object;
            if (this.e != set.size()) {
                return false;
            }
            // Any Set of the same size that contains every element is equal; a
            // NullPointerException or ClassCastException from its contains counts as not equal.
            for (int i = 0; i < this.e; i++) {
                try {
                    if (!set.contains(this.d[i])) {
                        return false;
                    }
                } catch (NullPointerException | ClassCastException unused) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override // java.util.Collection, java.util.Set
    public int hashCode() {
        int[] hashes = this.c;
        int result = 0;
        for (int i = 0; i < this.e; i++) {
            // A sum of stored hashes, with null counted as 0, which equals the sum of element hash
            // codes that Set.hashCode specifies.
            result += hashes[i];
        }
        return result;
    }

    /**
     * Same lookup as c but for a null element, which is stored with hash 0 and compared by
     * identity instead of equals.
     */
    public final int d() {
        int size = this.e;
        if (size == 0) {
            return -1;
        }
        int binarySearch = d_2.a(this.c, size, 0);
        int start = binarySearch;
        if (binarySearch < 0) {
            return binarySearch;
        }
        if (this.d[binarySearch] == null) {
            return start;
        }
        int index = start + 1;
        while (index < size && this.c[index] == 0) {
            if (this.d[index] == null) {
                return index;
            }
            index++;
        }
        int start2 = start - 1;
        while (start2 >= 0 && this.c[start2] == 0) {
            if (this.d[start2] == null) {
                return start2;
            }
            start2--;
        }
        return ~index;
    }

    public int indexOf(Object key) {
        return key == null ? d() : c(key, key.hashCode());
    }

    @Override // java.util.Collection, java.util.Set
    public boolean isEmpty() {
        return this.e <= 0;
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.Set
    public Iterator<E> iterator() {
        // The adapter and its key view are built on the first call and reused afterwards.
        if (this.f == null) {
            this.f = (g_2<E, E>) new b_2(this);
        }
        g_2<E, E> views = this.f;
        if (views.b == null) {
            views.b = views.new c_2();
        }
        return views.b.iterator();
    }

    @Override // java.util.Collection, java.util.Set
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            e(index);
            return true;
        }
        return false;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean removeAll(Collection<?> collection) {
        Iterator<?> it = collection.iterator();
        boolean result = false;
        while (it.hasNext()) {
            result |= remove(it.next());
        }
        return result;
    }

    public E e(int index) {
        Object[] oldElements = this.d;
        E oldValue = (E) oldElements[index];
        int size = this.e;
        // Removing the last element returns the arrays to the pool and switches to the shared
        // empty arrays.
        if (size <= 1) {
            b(this.c, oldElements, size);
            this.c = g;
            this.d = h;
            this.e = 0;
        } else {
            int[] oldHashes = this.c;
            // Shrinks when capacity is above 8 and fewer than a third of it is in use: capacity 30
            // with 9 entries drops to 9 + 4 = 13. This path copies the parts before and after the
            // index into the new arrays.
            if (oldHashes.length > 8 && size < oldHashes.length / 3) {
                int newSize = size > 8 ? size + (size >> 1) : 8;
                a(newSize);
                this.e--;
                if (index > 0) {
                    System.arraycopy(oldHashes, 0, this.c, 0, index);
                    System.arraycopy(oldElements, 0, this.d, 0, index);
                }
                int count = this.e;
                if (index < count) {
                    System.arraycopy(oldHashes, index + 1, this.c, index, count - index);
                    System.arraycopy(oldElements, index + 1, this.d, index, this.e - index);
                }
            } else {
                int newCount = size - 1;
                this.e = newCount;
                if (index < newCount) {
                    System.arraycopy(oldHashes, index + 1, oldHashes, index, newCount - index);
                    Object[] elements = this.d;
                    System.arraycopy(elements, index + 1, elements, index, this.e - index);
                }
                // Clears the vacated element slot; the stale hash slot past the end is left as is.
                this.d[this.e] = null;
            }
        }
        return oldValue;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean retainAll(Collection<?> collection) {
        boolean result = false;
        // Walks backwards so each removal only shifts entries that have already been checked.
        for (int i = this.e - 1; i >= 0; i--) {
            if (!collection.contains(this.d[i])) {
                e(i);
                result = true;
            }
        }
        return result;
    }

    @Override // java.util.Collection, java.util.Set
    public int size() {
        return this.e;
    }

    @Override // java.util.Collection, java.util.Set
    public Object[] toArray() {
        int size = this.e;
        Object[] result = new Object[size];
        System.arraycopy(this.d, 0, result, 0, size);
        return result;
    }

    @Override // java.util.Collection, java.util.Set
    public <T> T[] toArray(T[] array) {
        if (array.length < this.e) {
            // A too-small array is replaced by a new one of the same component type and exact
            // size.
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), this.e);
        }
        System.arraycopy(this.d, 0, array, 0, this.e);
        if (array.length > this.e) {
            // A larger array gets null right after the last element, as Collection.toArray
            // specifies.
            array[this.e] = null;
        }
        return array;
    }

    @Override // java.util.Collection, java.util.Set
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.e * 14);
        sb.append('{');
        for (int i = 0; i < this.e; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object element = this.d[i];
            // An element that is the set itself is printed as a marker instead of recursing.
            if (element != this) {
                sb.append(element);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override // java.util.Collection
    public boolean addAll(Collection<? extends E> collection) {
        // Reserves room for every incoming element at once, so the adds that follow never grow the
        // arrays; duplicates only make this estimate larger than needed.
        int needed = collection.size() + this.e;
        int[] oldHashes = this.c;
        boolean changed = false;
        if (oldHashes.length < needed) {
            Object[] oldElements = this.d;
            a(needed);
            int size = this.e;
            if (size > 0) {
                System.arraycopy(oldHashes, 0, this.c, 0, size);
                System.arraycopy(oldElements, 0, this.d, 0, this.e);
            }
            b(oldHashes, oldElements, this.e);
        }
        Iterator<? extends E> it = collection.iterator();
        while (it.hasNext()) {
            changed |= add(it.next());
        }
        return changed;
    }
}
