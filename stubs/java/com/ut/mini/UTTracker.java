// Stand-in for the UT analytics SDK: the tracker keeps the hits sent to it (the upload is the
// host's part).
package com.ut.mini;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UTTracker {
    private final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public void send(Map<String, String> hit) {
        if (hit != null) {
            sent.add(hit);
        }
    }

    public List<Map<String, String>> getSentHits() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    public void clear() {
        sent.clear();
    }
}
