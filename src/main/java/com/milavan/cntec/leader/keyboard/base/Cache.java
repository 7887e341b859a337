/*
 * Caches keyed by String or by int that build missing values on demand and evict the least
 * recently accessed entries. obtain returns a stored value and refreshes its timestamp. On a miss
 * it calls newValue, stores the result with the current time, and then removes the oldest-accessed
 * entries for as long as the subclass's removeValue reports the cache over its limit. Eviction
 * runs only on a miss.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.util.SparseArray;
import android.view.animation.AnimationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存
 */

public class Cache {

    /**
     * Mutable, so a hit can refresh the timestamp in place without replacing the map entry.
     */
    private static class Time {
        public long time;

        public Time() {
            update();
        }

        public void update() {
            // Milliseconds from the animation clock; the values are only compared with each other.
            time = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    public static abstract class StringCache<Value> {
        private Map<String, Value> values;
        private Map<String, Time> times;

        public StringCache() {
            values = new HashMap<>();
            times = new HashMap<>();
        }

        public Value obtain(String key) {
            Value value = values.get(key);
            Time time = times.get(key);
            // A key missing from either map counts as a miss; a null returned by newValue is
            // stored and so misses again next time.
            if (value == null || time == null) {
                value = newValue(key);
                time = new Time();
                values.put(key, value);
                times.put(key, time);
                // The new entry has the newest time, so it is evicted last; if it alone still
                // exceeds the limit, it is evicted too and returned uncached.
                while (removeValue(values)) {
                    // 找到最后一次访问时间距离现在最远的
                    String element = null;
                    // Finds the smallest access time: oldestTime moves down to each time not above it.
                    // Times 5, 3, 8 select the key with 3. On ties, the later key in iteration
                    // order wins.
                    long oldestTime = Long.MAX_VALUE;
                    for (String index : times.keySet()) {
                        long delta = times.get(index).time - oldestTime;
                        if (delta <= 0) {
                            oldestTime += delta;
                            element = index;
                        }
                    }

                    times.remove(element);
                    values.remove(element);

                    // Stops once the map is empty, so a removeValue that keeps answering true
                    // cannot loop forever.
                    if (values.size() <= 0) {
                        break;
                    }
                }
            } else {
                // A hit only refreshes the time; no eviction check runs.
                time.update();
            }
            return value;
        }

        protected abstract Value newValue(String key);

        protected abstract boolean removeValue(Map<String, Value> values);
    }

    public static abstract class IntCache<Value> {
        private SparseArray<Value> values;
        private SparseArray<Time> times;

        public IntCache() {
            values = new SparseArray<>();
            times = new SparseArray<>();
        }

        public Value obtain(int key) {
            Value value = values.get(key);
            Time time = times.get(key);
            if (value == null || time == null) {
                value = newValue(key);
                time = new Time();
                values.put(key, value);
                times.put(key, time);
                while (removeValue(values)) {
                    // 找到最后一次访问时间距离现在最远的
                    int element = 0;
                    long oldestTime = Long.MAX_VALUE;
                    // Scans indices from high to low; on equal times the lowest index wins, which
                    // in a SparseArray is the smallest key.
                    for (int index = times.size() - 1; index >= 0; index--) {
                        long delta = times.valueAt(index).time - oldestTime;
                        if (delta <= 0) {
                            oldestTime += delta;
                            element = times.keyAt(index);
                        }
                    }

                    times.remove(element);
                    values.remove(element);

                    if (values.size() <= 0) {
                        break;
                    }
                }
            } else {
                time.update();
            }
            return value;
        }

        protected abstract Value newValue(int key);

        protected abstract boolean removeValue(SparseArray<Value> values);
    }
}
