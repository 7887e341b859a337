/*
 * Pass-through activity for incoming URIs: onCreate looks up the URI path in RouterPathEnum,
 * copies the named query parameters into the extras of an intent for the matching activity, starts
 * it, and then finishes itself whether or not anything was started.
 */
package com.milavan.cntec.leader.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.milavan.cntec.leader.activities.BaseLeaderActivity;
import com.milavan.cntec.leader.utils.LeaderLog;
import com.milavan.cntec.leader.utils.StringUtils;

import java.util.Set;

public class RouterActivity extends BaseLeaderActivity {

    private static final String TAG = "RouterActivity";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        LeaderLog.i(TAG, "uri:" + uri);
        // A missing URI or an unknown path starts nothing, but control still reaches finish()
        // below.
        if (uri != null) {
            RouterPathEnum routerPathEnum = RouterPathEnum.resolveByPath(uri.getPath());
            if (routerPathEnum != null) {
                Intent intent = new Intent(this, routerPathEnum.getTarget());
                intent.putExtras(parseUri(uri));
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Each query value is stored as a string under its own name, and blank names are skipped. A
     * name repeated in the query keeps only its first value, since getQueryParameter returns the
     * first match; for ?id=7&id=8 the bundle holds id="7".
     */
    private Bundle parseUri(Uri uri) {
        Bundle bundle = new Bundle();
        Set<String> queryParamter = uri.getQueryParameterNames();
        if (queryParamter != null && !queryParamter.isEmpty()) {
            for (String name : queryParamter) {
                if (StringUtils.isNotBlank(name)) {
                    bundle.putString(name, uri.getQueryParameter(name));
                }
            }
        }
        return bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
