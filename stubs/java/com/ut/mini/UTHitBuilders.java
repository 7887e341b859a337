// Stand-in for the UT analytics SDK (com.ut.mini): builders of hit maps.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {
        protected final Map<String, String> properties = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                properties.put(key, value);
            }
            return this;
        }

        public UTHitBuilder setEventPage(String page) {
            properties.put("_page", page);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(properties);
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String page, String controlName) {
            properties.put("_page", page);
            properties.put("_event", "2101");
            properties.put("_control", controlName);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            properties.put("_event", "19999");
            properties.put("_label", eventLabel);
        }
    }
}
