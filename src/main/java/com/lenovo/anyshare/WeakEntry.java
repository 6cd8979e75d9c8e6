/*
 * Weak reference to a value that keeps its key, letting WeakValueMap drop the entry after
 * collection.
 */
package com.lenovo.anyshare;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class WeakEntry extends WeakReference {
    Object key;
    public WeakEntry(Object key, Object value,
                          ReferenceQueue queue) {
        super(value, queue);
        this.key = key;
    }
}
