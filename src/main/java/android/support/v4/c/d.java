package android.support.v4.c;

/**
 * Maps int keys to values, keeping keys sorted in c with each value at the same position in d.
 * Removals only mark slots, and size and positional reads compact first.
 */
public final class d<E> {
    // Marks a removed slot until the arrays are compacted.
    private static final Object a = new Object();
    // Set when removed slots are waiting to be compacted.
    private boolean b;
    private int[] c;
    /**
     * Slots in use, counting removed ones until compaction. Only the first e entries of c and d
     * are meaningful.
     */
    private int e;
    private Object[] d;

    private d(byte ignored) {
        this.b = false;
        // Round the capacity up so that 4 * capacity + 12 fills a power-of-two allocation.
        int capacityBytes = 10 * 4;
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
        // Asking for 10 slots gives 40 bytes. That is raised to 64 - 12 = 52, so 13 slots.
        int initialCapacity = capacityBytes / 4;
        this.c = new int[initialCapacity];
        this.d = new Object[initialCapacity];
        this.e = 0;
    }

    public d() {
        this((byte) 0);
    }

    /**
     * Returns null both for a missing key and for one whose slot is marked removed.
     */
    public final E a(int key) {
        E result = null;
        int index = a(this.c, this.e, key);
        if (index >= 0 && this.d[index] != a) {
            result = (E) this.d[index];
        }
        return result;
    }

    public final void b(int key) {
        int index = a(this.c, this.e, key);
        if (index >= 0 && this.d[index] != a) {
            this.d[index] = a;
            this.b = true;
        }
    }

    /**
     * Takes a raw slot position without compacting first. Indices from d and e match it because
     * those compact before reading.
     */
    public final void c(int index) {
        if (this.d[index] != a) {
            this.d[index] = a;
            this.b = true;
        }
    }

    // Compacts the arrays by dropping removed slots.
    private void c() {
        int count = this.e;
        int[] keys = this.c;
        Object[] values = this.d;
        int target = 0;
        for (int source = 0; source < count; source++) {
            Object value = values[source];
            // Survivors keep their order, so keys stay sorted after compaction.
            if (value != a) {
                if (source != target) {
                    keys[target] = keys[source];
                    values[target] = value;
                }
                target++;
            }
        }
        this.b = false;
        this.e = target;
    }

    public final void a(int key, E value) {
        int index = a(this.c, this.e, key);
        // An exact hit overwrites in place, which also revives a slot marked removed.
        if (index >= 0) {
            this.d[index] = value;
            return;
        }
        int insertAt = index ^ -1;
        // A removed slot at the insertion point lies between the neighbouring keys, so reusing it
        // keeps the order without shifting.
        if (insertAt >= this.e || this.d[insertAt] != a) {
            // Compacts only when full. Indices move, so the insertion point is searched again.
            if (this.b && this.e >= this.c.length) {
                c();
                insertAt = a(this.c, this.e, key) ^ -1;
            }
            if (this.e >= this.c.length) {
                // Grows by at least one slot: 13 used slots ask for 56 bytes, rounded to 116, so
                // 29 slots.
                int capacityBytes = (this.e + 1) * 4;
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
                System.arraycopy(this.c, 0, newKeys, 0, this.c.length);
                System.arraycopy(this.d, 0, newValues, 0, this.d.length);
                this.c = newKeys;
                this.d = newValues;
            }
            if (this.e - insertAt != 0) {
                // System.arraycopy handles overlapping ranges, so the tail shifts one place right
                // to free insertAt.
                System.arraycopy(this.c, insertAt, this.c, insertAt + 1, this.e - insertAt);
                System.arraycopy(this.d, insertAt, this.d, insertAt + 1, this.e - insertAt);
            }
            this.c[insertAt] = key;
            this.d[insertAt] = value;
            this.e++;
            return;
        }
        // Reuse a removed slot at the insertion point.
        this.c[insertAt] = key;
        this.d[insertAt] = value;
    }

    public final int a() {
        if (this.b) {
            c();
        }
        return this.e;
    }

    /**
     * The index ranges over 0 to a() - 1 after compaction.
     */
    public final int d(int index) {
        if (this.b) {
            c();
        }
        return this.c[index];
    }

    public final E e(int index) {
        if (this.b) {
            c();
        }
        return (E) this.d[index];
    }

    /**
     * Nulls the values so they hold no references. Keys are left alone since the count drops to
     * zero.
     */
    public final void b() {
        int count = this.e;
        Object[] values = this.d;
        for (int index = 0; index < count; index++) {
            values[index] = null;
        }
        this.e = 0;
        this.b = false;
    }

    // Returns the index of the key, or the bitwise complement of its insertion point.
    private static int a(int[] keys, int count, int key) {
        // Keeps keys[low] < key <= keys[high], with low = -1 and high = count as bounds. For keys
        // {2, 5, 9}: key 5 gives 1, key 6 gives ~2 = -3, and an empty array gives -1.
        int low = -1;
        int high = count + 0;
        while (high - low > 1) {
            int mid = ((high + low) / 2) + 0;
            if (keys[mid] < key) {
                low = mid - 0;
            } else {
                high = mid - 0;
            }
        }
        if (high == count + 0) {
            high = (count + 0) ^ -1;
        } else if (keys[high] != key) {
            high ^= -1;
        }
        return high;
    }
}
