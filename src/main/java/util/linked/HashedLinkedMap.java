package util.linked;

import java.util.HashMap;

/** A {@link LinkedMap} that also indexes its nodes by key in a
 *  {@link HashMap}, so lookups do not walk the list. */
public class HashedLinkedMap<K, V> extends LinkedMap<K, V> {
    /**
     * The index must hold exactly the list's nodes. put adds to both and remove drops from both.
     */
    private HashMap<K, LinkedMap.Node<K, V>> nodeIndex = new HashMap<>();

    public boolean contains(K key) {
        return this.nodeIndex.containsKey(key);
    }

    @Override
    protected LinkedMap.Node<K, V> findNode(K key) {
        return this.nodeIndex.get(key);
    }

    @Override
    public V put(K key, V value) {
        // An existing key keeps its value, as in LinkedMap.put. Only new keys are appended and
        // indexed.
        LinkedMap.Node<K, V> node = this.findNode(key);
        if (node != null) {
            return node.value;
        } else {
            this.nodeIndex.put(key, this.appendNode(key, value));
            return null;
        }
    }

    @Override
    public V remove(K key) {
        // super.remove finds the node through the findNode override, so the key must still be
        // indexed at that point.
        V value = super.remove(key);
        this.nodeIndex.remove(key);
        return value;
    }
}
