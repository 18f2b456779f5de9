/*
 * Int-keyed map built on two parallel arrays: binarySearch over the sorted keys drives get, put
 * and delete, and a removal leaves the DELETED marker so put can reuse the slot or gc can squeeze
 * it out later. The garbage flag links them: every read by position (size, keyAt, valueAt) runs gc
 * first, so indices count only live entries, while put compacts only when it would otherwise have
 * to grow. All state lives in keys, values, size and garbage, and no method synchronizes on it.
 */
package android.support.v4.util;

/**
 * Maps int keys to values, keeping keys sorted in keys with each value at the same position in
 * values. Removals only mark slots, and size and positional reads compact first.
 */
public final class SparseArrayCompat<E> {
    // Marks a removed slot until the arrays are compacted.
    private static final Object DELETED = new Object();
    // Set when removed slots are waiting to be compacted.
    private boolean garbage;
    /**
     * Sorted ascending over indices 0 to size - 1 with no duplicates, because put overwrites an
     * exact hit instead of inserting; binarySearch depends on both.
     */
    private int[] keys;
    /**
     * Slots in use, counting removed ones until compaction. Only the first size entries of keys
     * and values are meaningful.
     */
    private int size;
    /**
     * values[i] belongs to keys[i]; a DELETED slot keeps its key in place so the order around it
     * is undisturbed.
     */
    private Object[] values;

    public SparseArrayCompat() {
        this.garbage = false;
        // Round the capacity up so that 4 * capacity + 12 fills a power-of-two allocation.
        int capacityBytes = 10 * 4;
        int shift = 4;
        // Tries 16, 32, 64 and so on, minus 12, until one holds the request; if shift reaches 32
        // the byte count is left unrounded.
        while (true) {
            if (shift >= 32) {
                break;
            } else if (capacityBytes <= (1 << shift) - 12) {
                capacityBytes = (1 << shift) - 12;
                break;
            } else {
                shift++;
            }
        }
        // Asking for 10 slots gives 40 bytes. That is raised to 64 - 12 = 52, so 13 slots.
        int initialCapacity = capacityBytes / 4;
        // Both arrays always get the same length, which is why put tests only keys.length before
        // writing to either.
        this.keys = new int[initialCapacity];
        this.values = new Object[initialCapacity];
        this.size = 0;
    }

    /**
     * Returns null both for a missing key and for one whose slot is marked removed.
     */
    public final E get(int key) {
        E result = null;
        // A negative index means the key was never put or its slot was compacted away.
        int index = binarySearch(this.keys, this.size, key);
        if (index >= 0 && this.values[index] != DELETED) {
            result = (E) this.values[index];
        }
        return result;
    }

    public final void delete(int key) {
        int index = binarySearch(this.keys, this.size, key);
        // Deleting a missing or already deleted key changes nothing and leaves garbage as it was.
        if (index >= 0 && this.values[index] != DELETED) {
            this.values[index] = DELETED;
            this.garbage = true;
        }
    }

    /**
     * Takes a raw slot position without compacting first. Indices from keyAt and valueAt match it
     * because those compact before reading.
     */
    public final void removeAt(int index) {
        // Only marks the slot; size still counts it until gc runs.
        if (this.values[index] != DELETED) {
            this.values[index] = DELETED;
            this.garbage = true;
        }
    }

    // Compacts the arrays by dropping removed slots.
    private void gc() {
        int count = this.size;
        int[] keys = this.keys;
        Object[] values = this.values;
        int target = 0;
        // One pass that moves each live entry down to target, the next free position, so the work
        // is linear in size.
        for (int source = 0; source < count; source++) {
            Object value = values[source];
            // Survivors keep their order, so keys stay sorted after compaction.
            if (value != DELETED) {
                // Until the first removed slot is met, source equals target and nothing is copied.
                if (source != target) {
                    keys[target] = keys[source];
                    values[target] = value;
                }
                target++;
            }
        }
        this.garbage = false;
        // Entries from target onward now lie past size and are not read by any method.
        this.size = target;
    }

    public final void put(int key, E value) {
        int index = binarySearch(this.keys, this.size, key);
        // An exact hit overwrites in place, which also revives a slot marked removed.
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        // ~index turns the search result into the insertion point: for keys {2, 5, 9} and key 6,
        // ~(-3) = 2, the position of 9.
        int insertAt = ~index;
        // A removed slot at the insertion point lies between the neighbouring keys, so reusing it
        // keeps the order without shifting.
        if (insertAt >= this.size || this.values[insertAt] != DELETED) {
            // Compacts only when full. Indices move, so the insertion point is searched again.
            if (this.garbage && this.size >= this.keys.length) {
                gc();
                // A key absent before compaction is still absent, so the complement again gives a
                // position from 0 to size.
                insertAt = ~binarySearch(this.keys, this.size, key);
            }
            if (this.size >= this.keys.length) {
                // Grows by at least one slot: 13 used slots ask for 56 bytes, rounded to 116, so
                // 29 slots.
                int capacityBytes = (this.size + 1) * 4;
                int shift = 4;
                while (true) {
                    if (shift >= 32) {
                        break;
                    } else if (capacityBytes <= (1 << shift) - 12) {
                        capacityBytes = (1 << shift) - 12;
                        break;
                    } else {
                        shift++;
                    }
                }
                int newCapacity = capacityBytes / 4;
                int[] newKeys = new int[newCapacity];
                Object[] newValues = new Object[newCapacity];
                // The whole old arrays are copied, not only size entries, so slots past size carry
                // over unchanged.
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            // Skipped when inserting at the end, where there is no tail to move.
            if (this.size - insertAt != 0) {
                // System.arraycopy handles overlapping ranges, so the tail shifts one place right
                // to free insertAt.
                System.arraycopy(this.keys, insertAt, this.keys, insertAt + 1, this.size - insertAt);
                System.arraycopy(this.values, insertAt, this.values, insertAt + 1, this.size - insertAt);
            }
            this.keys[insertAt] = key;
            this.values[insertAt] = value;
            this.size++;
            return;
        }
        // Reuse a removed slot at the insertion point.
        this.keys[insertAt] = key;
        this.values[insertAt] = value;
    }

    public final int size() {
        // Compacting first makes the count cover live entries only: three puts and one delete give
        // 2, not 3.
        if (this.garbage) {
            gc();
        }
        return this.size;
    }

    /**
     * The index ranges over 0 to size() - 1 after compaction.
     */
    public final int keyAt(int index) {
        if (this.garbage) {
            gc();
        }
        // After compaction index i is the i-th smallest live key, and valueAt(i) is its value.
        return this.keys[index];
    }

    public final E valueAt(int index) {
        if (this.garbage) {
            gc();
        }
        return (E) this.values[index];
    }

    /**
     * Nulls the values so they hold no references. Keys are left alone since the count drops to
     * zero.
     */
    public final void clear() {
        int count = this.size;
        Object[] values = this.values;
        for (int index = 0; index < count; index++) {
            values[index] = null;
        }
        this.size = 0;
        // Removed slots go with everything else, so there is nothing left to compact.
        this.garbage = false;
    }

    // Returns the index of the key, or the bitwise complement of its insertion point.
    private static int binarySearch(int[] keys, int count, int key) {
        // Keeps keys[low] < key <= keys[high], with low = -1 and high = count as bounds. For keys
        // {2, 5, 9}: key 5 gives 1, key 6 gives ~2 = -3, and an empty array gives -1.
        int low = -1;
        int high = count;
        while (high - low > 1) {
            // The gap between low and high is at least 2 here, so mid lies strictly between them
            // and keys[mid] is always a slot below count.
            int mid = (high + low) / 2;
            if (keys[mid] < key) {
                low = mid;
            } else {
                high = mid;
            }
        }
        // high == count means every key is smaller, and ~count places the new key at the end: keys
        // {2, 5, 9} with key 10 give ~3 = -4. Otherwise keys[high] is the first key not below key,
        // and a mismatch returns its complement.
        if (high == count) {
            high = ~count;
        } else if (keys[high] != key) {
            high = ~high;
        }
        return high;
    }
}
