// Stand-in for WindVane's page-meta store (android.taobao.windvane, not served).
package android.taobao.windvane.webview;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the page's &lt;meta&gt; values the app asked for. setMetaData takes the value a script
 * evaluated in the page returned (a JSON object, or that object as a JSON string, as
 * evaluateJavascript hands a string result over) and keeps only the keys set by setMetaKeys.
 */
public class WVMetaManager {

    private static final WVMetaManager INSTANCE = new WVMetaManager();

    private final Set<String> mKeys = new HashSet<>();
    private JSONObject mMetaData = new JSONObject();

    public static WVMetaManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setMetaKeys(String[] keys) {
        mKeys.clear();
        if (keys != null) {
            mKeys.addAll(Arrays.asList(keys));
        }
    }

    public synchronized void setMetaData(String value) {
        JSONObject kept = new JSONObject();
        try {
            Object parsed = value == null ? null : new JSONTokener(value).nextValue();
            if (parsed instanceof String) {
                parsed = new JSONTokener((String) parsed).nextValue();
            }
            if (parsed instanceof JSONObject) {
                JSONObject all = (JSONObject) parsed;
                for (String key : mKeys) {
                    if (all.has(key)) {
                        kept.put(key, all.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            // not a meta object: nothing kept
        }
        mMetaData = kept;
    }

    /** Never null; empty when the page had none of the keys. */
    public synchronized JSONObject getMetaData() {
        return mMetaData;
    }
}
