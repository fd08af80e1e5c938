/*
 * Checks LinkedMap and HashedLinkedMap, both used as LinkedMap: order after putting a present key,
 * null-aware equals and hashCode, and how ascending, descending and safe iterators continue when
 * the map changes mid-walk.
 */
package util.linked;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LinkedMapTest {
    /**
     * Values are each key's letter minus 'a', so a to d map to 0 to 3.
     */
    private static LinkedMap<String, Integer> filled(LinkedMap<String, Integer> map) {
        for (String key : new String[] {"a", "b", "c", "d"}) {
            map.put(key, key.charAt(0) - 'a');
        }
        return map;
    }

    /**
     * Drains the iterator into keys, after the key the caller already read.
     */
    private static List<String> rest(Iterator<Map.Entry<String, Integer>> iterator, List<String> keys) {
        while (iterator.hasNext()) {
            keys.add(iterator.next().getKey());
        }
        return keys;
    }

    @Test
    public void keepsInsertionOrder() {
        LinkedMap<String, Integer> map = filled(new HashedLinkedMap<>());
        // Putting a present key returns its value 1; the asserts below show that b's value and
        // place are unchanged.
        assertEquals(Integer.valueOf(1), map.put("b", 9));
        assertEquals("[a=0, b=1, c=2, d=3]", map.toString());
        assertEquals(filled(new LinkedMap<>()), map);
    }

    @Test
    public void nullKeysAndValuesCompareAndHash() {
        LinkedMap<String, Integer> map = new LinkedMap<>(), other = new LinkedMap<>();
        for (LinkedMap<String, Integer> m : Arrays.asList(map, other)) {
            m.put(null, 1);
            m.put("a", null);
        }
        assertEquals(other, map);
        assertEquals(other.hashCode(), map.hashCode());
        other.remove(null);
        other.put("b", 1);
        // other now holds a=null, b=1 against map's null=1, a=null.
        assertNotEquals(other, map);
    }

    @Test
    public void iteratorsSurviveRemoval() {
        for (LinkedMap<String, Integer> map : Arrays.asList(filled(new LinkedMap<>()), filled(new HashedLinkedMap<>()))) {
            Iterator<Map.Entry<String, Integer>> ascending = map.iterator();
            List<String> keys = new ArrayList<>(Arrays.asList(ascending.next().getKey()));
            // b is removed after a was returned, so the walk skips it.
            map.remove("b");
            assertEquals(Arrays.asList("a", "c", "d"), rest(ascending, keys));
            // past the end next() returns null, as its comment says
            assertNull(ascending.next());

            map.put("e", 4);
            Iterator<Map.Entry<String, Integer>> descending = map.descendingIterator();
            // Descending starts at e; removing d and a leaves only c to follow.
            keys = new ArrayList<>(Arrays.asList(descending.next().getKey()));
            map.remove("d");
            map.remove("a");
            assertEquals(Arrays.asList("e", "c"), rest(descending, keys));
            assertNull(descending.next());

            // After c is returned, removing it and adding f still yields e then f; the map ends
            // with two entries.
            Iterator<Map.Entry<String, Integer>> safe = map.safeIterator();
            keys = new ArrayList<>(Arrays.asList(safe.next().getKey()));
            map.remove("c");
            map.put("f", 5);
            assertEquals(Arrays.asList("c", "e", "f"), rest(safe, keys));
            assertEquals(2, map.size());
        }
    }
}
