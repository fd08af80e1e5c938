/*
 * Keeps entries in insertion order as a doubly linked list of immutable nodes between head and
 * tail, with count tracking the size. Lookups go through findNode, which subclasses may override
 * with an index, and appendNode returns the new node so such an index can record it. Every
 * iterator created is registered in a weak map, and remove calls onRemoved on each registered
 * iterator before unlinking, so iterators can move off the removed node while its links are still
 * intact.
 */
package util.linked;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/** An insertion-ordered map kept as a doubly linked list of entries.
 *  {@link #put(Object, Object)} keeps an existing value instead of
 *  replacing it. Iterators register themselves as removal listeners so
 *  that they stay valid when entries are removed during iteration. */
public class LinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    LinkedMap.Node<K, V> head;
    private LinkedMap.Node<K, V> tail;
    /**
     * Only the keys matter; the Boolean values are never read. Weak keys let an iterator that is
     * no longer referenced drop out of the map, so remove notifies only iterators still reachable.
     */
    private WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    private int count = 0;

    /**
     * Starts at the tail and stops at the head. On an empty map both are null, so hasNext is false
     * at once.
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(this.tail, this.head);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LinkedMap)) {
            return false;
        }
        LinkedMap<?, ?> otherMap = (LinkedMap<?, ?>) other;
        if (this.size() != otherMap.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator = this.iterator();
        Iterator<?> otherIterator = otherMap.iterator();
        while (iterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            Object otherEntry = otherIterator.next();
            // Entries are compared pairwise in iteration order, so two maps holding the same pairs
            // in a different order are not equal.
            if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                return false;
            }
        }
        return !iterator.hasNext() && !otherIterator.hasNext();
    }

    public Map.Entry<K, V> eldest() {
        return this.head;
    }

    /**
     * Linear walk from the head using Objects.equals, so a null key can be found. Returns null
     * when the key is absent.
     */
    protected LinkedMap.Node<K, V> findNode(K key) {
        LinkedMap.Node<K, V> node = this.head;

        while (node != null && !Objects.equals(node.key, key)) {
            node = node.next;
        }

        return node;
    }

    @Override
    public int hashCode() {
        int hash = 0;

        // Sums the entry hashes, so maps that are equal under equals always produce the same hash.
        for (Map.Entry<K, V> entry : this) {
            hash += entry.hashCode();
        }

        return hash;
    }

    public LinkedMap<K, V>.SafeIterator safeIterator() {
        LinkedMap<K, V>.SafeIterator iterator = new SafeIterator();
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>(this.head, this.tail);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public Map.Entry<K, V> newest() {
        return this.tail;
    }

    /**
     * Links the node at the tail without checking for an existing key, so callers must call
     * findNode first, as put does.
     */
    protected LinkedMap.Node<K, V> appendNode(K key, V value) {
        LinkedMap.Node<K, V> node = new LinkedMap.Node<>(key, value);
        ++this.count;
        if (this.tail == null) {
            this.head = node;
        } else {
            this.tail.next = node;
            node.prev = this.tail;
        }

        this.tail = node;
        return node;
    }

    public V put(K key, V value) {
        LinkedMap.Node<K, V> node = this.findNode(key);
        if (node != null) {
            // An existing key keeps its old value, which is returned. A null return therefore
            // means the pair was added, or that the stored value was null.
            return node.value;
        } else {
            this.appendNode(key, value);
            return null;
        }
    }

    public V remove(K key) {
        LinkedMap.Node<K, V> node = this.findNode(key);
        if (node == null) {
            return null;
        } else {
            --this.count;
            // let live iterators step past the node before it is unlinked
            if (!this.iterators.isEmpty()) {
                for (LinkedMap.RemovalListener<K, V> listener : this.iterators.keySet()) {
                    listener.onRemoved(node);
                }
            }

            // prev and next are read before unlinking; when the node was the head or the tail, the
            // map's head or tail moves to the neighbour instead.
            LinkedMap.Node<K, V> prev = node.prev;
            LinkedMap.Node<K, V> next = node.next;
            if (prev != null) {
                prev.next = next;
            } else {
                this.head = next;
            }

            if (node.next != null) {
                node.next.prev = prev;
            } else {
                this.tail = prev;
            }

            // Links are cleared only after every listener has run, since the listeners read them.
            node.next = null;
            node.prev = null;
            return node.value;
        }
    }

    public int size() {
        return this.count;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        Iterator<Map.Entry<K, V>> iterator = this.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }

    interface RemovalListener<K, V> {
        void onRemoved(LinkedMap.Node<K, V> node);
    }

    /**
     * Walks from head to tail. The end node is fixed when the iterator is made, so entries
     * appended later are not visited: created over A..C, then D appended, it yields A, B, C.
     */
    static class AscendingIterator<K, V> extends LinkedMap.LinkedIterator<K, V> {
        AscendingIterator(LinkedMap.Node<K, V> start, LinkedMap.Node<K, V> end) {
            super(start, end);
        }

        @Override
        LinkedMap.Node<K, V> nodeBefore(LinkedMap.Node<K, V> node) {
            return node.prev;
        }

        @Override
        LinkedMap.Node<K, V> nodeAfter(LinkedMap.Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Swaps the two directions, so the shared LinkedIterator logic walks from tail to head.
     */
    private static class DescendingIterator<K, V> extends LinkedMap.LinkedIterator<K, V> {
        DescendingIterator(LinkedMap.Node<K, V> start, LinkedMap.Node<K, V> end) {
            super(start, end);
        }

        @Override
        LinkedMap.Node<K, V> nodeBefore(LinkedMap.Node<K, V> node) {
            return node.next;
        }

        @Override
        LinkedMap.Node<K, V> nodeAfter(LinkedMap.Node<K, V> node) {
            return node.prev;
        }
    }

    /** Walks from {@code current} to {@code last} in the direction given
     *  by {@link #nodeAfter(LinkedMap.Node)}. */
    private abstract static class LinkedIterator<K, V> implements Iterator<Map.Entry<K, V>>, LinkedMap.RemovalListener<K, V> {
        LinkedMap.Node<K, V> last;
        LinkedMap.Node<K, V> current;

        LinkedIterator(LinkedMap.Node<K, V> start, LinkedMap.Node<K, V> end) {
            this.last = end;
            this.current = start;
        }

        private LinkedMap.Node<K, V> advance() {
            // Returns null once the end node has been returned, or when last was cleared because
            // the only remaining node was removed.
            return this.current == null || this.current == this.last || this.last == null ? null : this.nodeAfter(this.current);
        }

        @Override
        public void onRemoved(LinkedMap.Node<K, V> node) {
            // When the node being removed is both the current and the last node, clearing both
            // ends the iteration, and the two checks below then find no match.
            if (this.last == node && node == this.current) {
                this.current = null;
                this.last = null;
            }

            if (this.last == node) {
                this.last = this.nodeBefore(this.last);
            }

            // Moves to the removed node's successor in walk order, e.g. current B over A, B, C
            // becomes C after B is removed.
            if (this.current == node) {
                this.current = this.advance();
            }

        }

        abstract LinkedMap.Node<K, V> nodeBefore(LinkedMap.Node<K, V> node);

        abstract LinkedMap.Node<K, V> nodeAfter(LinkedMap.Node<K, V> node);

        @Override
        public Map.Entry<K, V> next() {
            // Returns current and advances, so after the walk ends next returns null rather than
            // throwing.
            LinkedMap.Node<K, V> result = this.current;
            this.current = this.advance();
            return result;
        }

        @Override
        public boolean hasNext() {
            return this.current != null;
        }
    }

    /** An iterator that also returns entries appended after it was created. */
    private class SafeIterator implements Iterator<Map.Entry<K, V>>, LinkedMap.RemovalListener<K, V> {
        /**
         * current is the node last returned, and atStart means nothing has been returned yet.
         * hasNext reads current.next live, so entries appended at any time are reached.
         */
        private LinkedMap.Node<K, V> current;
        private boolean atStart = true;

        SafeIterator() {
        }

        @Override
        public void onRemoved(LinkedMap.Node<K, V> node) {
            if (node == this.current) {
                // Steps back to the previous node so the following next() reads its updated next
                // link, e.g. with A returned and A removed, atStart becomes true and next yields
                // the new head B.
                this.current = node.prev;
                this.atStart = this.current == null;
            }

        }

        @Override
        public Map.Entry<K, V> next() {
            LinkedMap.Node<K, V> node;
            if (this.atStart) {
                this.atStart = false;
                node = LinkedMap.this.head;
            } else {
                node = this.current != null ? this.current.next : null;
            }

            this.current = node;
            return this.current;
        }

        @Override
        public boolean hasNext() {
            if (this.atStart) {
                return LinkedMap.this.head != null;
            } else {
                return this.current != null && this.current.next != null;
            }
        }
    }

    /**
     * Key and value are final, so setValue throws and a stored value can only change by removing
     * and re-adding the key.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        LinkedMap.Node<K, V> next;
        LinkedMap.Node<K, V> prev;
        final K key;
        final V value;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof LinkedMap.Node)) {
                return false;
            }
            LinkedMap.Node<?, ?> otherNode = (LinkedMap.Node<?, ?>) other;
            return Objects.equals(this.key, otherNode.key) && Objects.equals(this.value, otherNode.value);
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            // Matches the Map.Entry hash formula, the XOR of key and value hashes with null
            // counted as 0.
            return Objects.hashCode(this.key) ^ Objects.hashCode(this.value);
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }
}
