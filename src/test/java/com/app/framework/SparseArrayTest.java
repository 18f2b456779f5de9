/*
 * Checks SparseArrayCompat against a TreeMap through inserts, deletes and reinserts, and requires
 * the same size and the same keys and values in ascending order.
 */
package com.app.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.SparseArrayCompat;

import java.util.TreeMap;

import org.junit.Test;

public class SparseArrayTest {

    @Test
    public void keysStaySortedThroughPutRemoveAndCompaction() {
        SparseArrayCompat<String> map = new SparseArrayCompat<String>();
        TreeMap<Integer, String> expected = new TreeMap<Integer, String>();
        // 40 keys in scrambled order grow the arrays past their first 13 slots.
        for (int i = 0; i < 40; i++) {
            // 17 and 41 share no factor, so i from 0 to 39 gives 40 distinct keys: 0, 17, 34, 10
            // and so on, which is every number from 0 to 40 except 24.
            int key = (i * 17) % 41;
            map.put(key, "v" + key);
            expected.put(key, "v" + key);
        }
        // Deletes the multiples of 3 up to 39; 24 is absent, so 13 keys go and 27 stay.
        for (int key = 0; key < 41; key += 3) {
            map.delete(key);
            expected.remove(key);
        }
        assertNull(map.get(3));
        // Reuses removed slots, then compacts when full.
        for (int key = 100; key > 40; key -= 2) {
            map.put(key, "w" + key);
            expected.put(key, "w" + key);
        }
        map.put(3, "again");
        // With 30 new keys from 42 to 100 and 3 put back, the map ends with 58 entries.
        expected.put(3, "again");

        assertEquals(expected.size(), map.size());
        int i = 0;
        for (Integer key : expected.keySet()) {
            assertEquals(key.intValue(), map.keyAt(i));
            assertEquals(expected.get(key), map.valueAt(i));
            if (i > 0) {
                assertTrue(map.keyAt(i - 1) < map.keyAt(i));
            }
            i++;
        }
    }
}
