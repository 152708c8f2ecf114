/*
 * Keeps key/value entries in a doubly linked chain with a head, a tail and a count, and walks them
 * in either direction. Entries link forward through c and back through d. The forward and backward
 * iterators share one base that stops at an end entry fixed when the iterator is created, while d
 * reads the head only on its first next call. Every iterator handed out is recorded in a weak map,
 * so that record does not keep it alive. equals and toString both walk with the forward iterator.
 */
package android.arch.a.a;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class b<K, V> implements Iterable<Map.Entry<K, V>> {
    // first entry
    private c_2<K, V> a;
    // last entry
    private c_2<K, V> b_3;
    // iterators handed out, weakly referenced
    private WeakHashMap<Object, Boolean> c = new WeakHashMap<>();
    // number of entries
    private int d = 0;

    public b() {
    }

    public int a() {
        return this.d;
    }

    @NonNull
    public Iterator<Map.Entry<K, V>> iterator() {
        // Captures head and tail now; an empty chain gives a null start, so hasNext is false at
        // once.
        a_2<K, V> iterator = new a_2<>(this.a, this.b_3);
        this.c.put(iterator, Boolean.valueOf(false));
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> b() {
        // Walks the same span from the tail back to the head.
        b_2<K, V> iterator = new b_2<>(this.b_3, this.a);
        this.c.put(iterator, Boolean.valueOf(false));
        return iterator;
    }

    public b<K, V>.d c() {
        // Takes no start or end at creation; the head is read on the first next call.
        d iterator = new d();
        this.c.put(iterator, Boolean.valueOf(false));
        return iterator;
    }

    public Map.Entry<K, V> d() {
        return this.a;
    }

    public Map.Entry<K, V> e() {
        return this.b_3;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof b)) {
            return false;
        } else {
            b map = (b) obj;
            // Different counts end the comparison before any entry is touched.
            if (this.a() != map.a()) {
                return false;
            } else {
                Iterator iterator1 = this.iterator();
                Iterator iterator2 = map.iterator();

                while (iterator1.hasNext() && iterator2.hasNext()) {
                    Map.Entry next1 = (Map.Entry) iterator1.next();
                    Object next2 = iterator2.next();
                    // Pairs are compared with entry equals; a pair where both sides are null
                    // counts as equal, and any other mismatch returns false.
                    if ((next1 != null || next2 != null) && (next1 == null || !next1.equals(next2))) {
                        return false;
                    }
                }

                // Both walks must run out together for the chains to match.
                return !iterator1.hasNext() && !iterator2.hasNext();
            }
        }
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator iter = this.iterator();

        while (iter.hasNext()) {
            // Each entry prints as key=value, giving for example [a=1, b=2].
            builder.append(((Map.Entry) iter.next()).toString());
            if (iter.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }

    // iterator that starts at the head and also sees entries added later
    private class d implements Iterator<Map.Entry<K, V>> {
        private c_2<K, V> b_3;
        private boolean c;

        private d() {
            this.c = true;
        }

        public Map.Entry<K, V> next() {
            return this.a();
        }

        public boolean hasNext() {
            // Before the first next, the answer depends on whether a head exists now; after it, on
            // whether the current entry has a forward link.
            return this.c ? b.this.a != null : this.b_3 != null && this.b_3.c != null;
        }

        public Map.Entry<K, V> a() {
            if (this.c) {
                this.c = false;
                this.b_3 = b.this.a;
            } else {
                // Later calls follow the forward link; once the position is null it stays null.
                this.b_3 = this.b_3 != null ? this.b_3.c : null;
            }

            return this.b_3;
        }
    }

    // walks from the last entry towards the first
    private static class b_2<K, V> extends e<K, V> {
        b_2(c_2<K, V> start, c_2<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        c_2<K, V> a(c_2<K, V> node) {
            return node.d;
        }
    }

    // walks from the first entry towards the last
    static class a_2<K, V> extends e<K, V> {
        a_2(c_2<K, V> start, c_2<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        c_2<K, V> a(c_2<K, V> node) {
            return node.c;
        }
    }

    private abstract static class e<K, V> implements Iterator<Map.Entry<K, V>> {
        // entry the iteration stops at
        c_2<K, V> a;
        // entry returned next
        c_2<K, V> b;

        e(c_2<K, V> start, c_2<K, V> expectedEnd) {
            this.a = expectedEnd;
            this.b = start;
        }

        public Map.Entry<K, V> next() {
            return this.a();
        }

        public boolean hasNext() {
            return this.b != null;
        }

        private c_2<K, V> b() {
            // Returns null when the entry just returned is the end entry or no end entry was
            // given, so the walk halts there even if further links exist. Example with A, B, C and
            // end C: next yields A, then B, then C, and after C the position becomes null.
            return this.b != this.a && this.a != null ? this.a(this.b) : null;
        }

        /**
         * Hands out the current entry and advances before returning, so hasNext already reflects
         * the entry after it.
         */
        public Map.Entry<K, V> a() {
            c_2<K, V> result = this.b;
            this.b = this.b();
            return result;
        }

        abstract c_2<K, V> a(c_2<K, V> node);
    }

    static class c_2<K, V> implements Map.Entry<K, V> {
        // key
        @NonNull
        K a;
        // value
        @NonNull
        V b;
        // next entry
        c_2<K, V> c;
        // previous entry
        c_2<K, V> d;

        @NonNull
        public K getKey() {
            return this.a;
        }

        @NonNull
        public V getValue() {
            return this.b;
        }

        /**
         * Callers cannot change a value through an entry; this always throws.
         */
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            return this.a + "=" + this.b;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof c_2)) {
                return false;
            } else {
                c_2 entry = (c_2) obj;
                // Equality uses only key and value equals and ignores the links, so equal pairs at
                // different positions compare equal.
                return this.a.equals(entry.a) && this.b.equals(entry.b);
            }
        }
    }
}
