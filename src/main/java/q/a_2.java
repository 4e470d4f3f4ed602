/*
 * Map built on the inherited h_2 storage that exposes entrySet, keySet and values as views. The
 * views come from one g_2 adapter, which m creates on first use and keeps in j. Its callbacks
 * route back to this map's clear, put, lookups, and index-based removal and replacement. Each view
 * object is created once and then cached on that adapter, so repeated calls return the same
 * instance.
 */
package q;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class a_2<K, V> extends h_2<K, V> implements Map<K, V> {
    public g_2<K, V> j;

    public a_2() {
    }

    /**
     * A null argument leaves the map empty; otherwise its contents are passed to i.
     */
    public a_2(h_2 map) {
        if (map != null) {
            i(map);
        }
    }

    public a_2(int capacity) {
        super(capacity);
    }

    public final g_2<K, V> m() {
        if (j == null) {
            // The adapter is an inner class, so its callbacks always act on the current state of
            // this map.
            j = new g_2<K, V>() {
                @Override // q.g_2
                public void a() {
                    a_2.this.clear();
                }

                @Override // q.g_2
                public Object b(int index, int offset) {
                    // Reads slot (index << 1) + offset of d, so each index owns two adjacent
                    // slots; index 3 with offset 1 reads slot 7.
                    return a_2.this.d[(index << 1) + offset];
                }

                @Override // q.g_2
                public Map<K, V> c() {
                    return a_2.this;
                }

                @Override // q.g_2
                public int d() {
                    return a_2.this.e;
                }

                @Override // q.g_2
                public int e(Object key) {
                    return a_2.this.e(key);
                }

                @Override // q.g_2
                public int f(Object value) {
                    return a_2.this.g(value);
                }

                @Override // q.g_2
                public void g(K key, V value) {
                    a_2.this.put(key, value);
                }

                @Override // q.g_2
                public void h(int index) {
                    a_2.this.j(index);
                }

                @Override // q.g_2
                public V i(int index, V value) {
                    return a_2.this.k(index, value);
                }
            };
        }
        return this.j;
    }

    @Override // java.util.Map
    public Set<Map.Entry<K, V>> entrySet() {
        g_2<K, V> views = m();
        // Every view is made on its first request and stored on the adapter, which is why all
        // three view getters go through m.
        if (views.a == null) {
            views.a = views.new b_2();
        }
        return views.a;
    }

    @Override // java.util.Map
    public Set<K> keySet() {
        g_2<K, V> views = m();
        if (views.b == null) {
            views.b = views.new c_2();
        }
        return views.b;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        int size = this.e;
        // Passes this.e plus the incoming size to b once, before the entries are put one by one.
        b(size + m.size());
        for (Map.Entry<? extends K, ? extends V> entry : m.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override // java.util.Map
    public Collection<V> values() {
        g_2<K, V> views = m();
        if (views.c == null) {
            views.c = views.new e_2();
        }
        return views.c;
    }
}
