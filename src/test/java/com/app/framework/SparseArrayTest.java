package com.app.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.c.d;

import java.util.TreeMap;

import org.junit.Test;

public class SparseArrayTest {

    @Test
    public void keysStaySortedThroughPutRemoveAndCompaction() {
        d<String> map = new d<String>();
        TreeMap<Integer, String> expected = new TreeMap<Integer, String>();
        // 40 keys in scrambled order grow the arrays past their first 13 slots.
        for (int i = 0; i < 40; i++) {
            int key = (i * 17) % 41;
            map.a(key, "v" + key);
            expected.put(key, "v" + key);
        }
        for (int key = 0; key < 41; key += 3) {
            map.b(key);
            expected.remove(key);
        }
        assertNull(map.a(3));
        // Reuses removed slots, then compacts when full.
        for (int key = 100; key > 40; key -= 2) {
            map.a(key, "w" + key);
            expected.put(key, "w" + key);
        }
        map.a(3, "again");
        expected.put(3, "again");

        assertEquals(expected.size(), map.a());
        int i = 0;
        for (Integer key : expected.keySet()) {
            assertEquals(key.intValue(), map.d(i));
            assertEquals(expected.get(key), map.e(i));
            if (i > 0) {
                assertTrue(map.d(i - 1) < map.d(i));
            }
            i++;
        }
    }
}
