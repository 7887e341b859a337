// Stand-in for the InitScheduler SDK: one named flow of init jobs grouped by level.
package com.alibaba.android.initscheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InitFlow {

    /** One registered job with the settings it was added with. */
    static class Entry {
        public final int level;
        public final String name;
        public final IInitJob job;
        public final IProcessSelector selector;
        public final boolean blocking;
        public final long delay;

        Entry(int level, String name, IInitJob job, IProcessSelector selector, boolean blocking, long delay) {
            this.level = level;
            this.name = name;
            this.job = job;
            this.selector = selector;
            this.blocking = blocking;
            this.delay = delay;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void addInitJob(int level, String name, IInitJob job, IProcessSelector selector, boolean blocking, long delay) {
        entries.add(new Entry(level, name, job, selector, blocking, delay));
    }

    /** Jobs ordered by level; jobs of one level keep the order they were added in. */
    List<Entry> getEntries() {
        List<Entry> sorted = new ArrayList<>(entries);
        Collections.sort(sorted, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Integer.compare(a.level, b.level);
            }
        });
        return sorted;
    }
}
