/*
 * A pass-through activity for deep links. It looks up the link's path in RouterPathEnum, starts
 * the matching activity with the link's query parameters as extras, and then finishes itself. It
 * finishes in every case, including when there is no URI or no match.
 */
package com.milavan.cntec.leader.module.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.milavan.cntec.leader.bussines.BaseLeaderActivity;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.utils.StringUtils;

import java.util.Set;

public class RouterActivity extends BaseLeaderActivity {

	private static final String TAG = "RouterActivity";

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		LeaderLog.i(TAG, "uri:" + uri);
		if (uri != null) {
			// The path must match exactly, so "/web/" or "/Web" finds nothing and the activity
			// simply closes.
			RouterPathEnum rpe = RouterPathEnum.resolveByPath(uri.getPath());
			if (rpe != null) {
				Intent intent = new Intent(this, rpe.getTarget());
				intent.putExtras(parseUri(uri));
				startActivity(intent);
			}
		}

		finish();
	}

	/**
	 * Each query parameter with a non-blank name becomes an extra: the exact lowercase values
	 * "true" and "false" become booleans, and any other value stays a string. For example,
	 * ?url=x&full=true gives the string "x" and the boolean true, while "TRUE" stays a string, and
	 * for a repeated name only its first value is kept.
	 */
	private Bundle parseUri(Uri uri) {
		Bundle bundle = new Bundle();
		Set<String> paramNames = uri.getQueryParameterNames();
		if (paramNames != null && !paramNames.isEmpty()) {
			for (String key : paramNames) {
				if (StringUtils.isNotBlank(key)) {
					String value = uri.getQueryParameter(key);
					if ("true".equals(value) || "false".equals(value)) {
						bundle.putBoolean(key, Boolean.parseBoolean(value));
					} else {
						bundle.putString(key, value);
					}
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
