/*
 * Reacts to package broadcasts, but only a replaced package triggers any action. When the replaced
 * package matches the stored update package name, the install-complete listener is told the
 * install succeeded and the package's launch activity is started.
 */
package com.milavan.android.updatemanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milavan.android.updatemanager.UpdateManager;
import com.milavan.android.updatemanager.UpdatePreference;
import com.milavan.android.updatemanager.config.UpdateConfig;

public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			String packageName = intent.getData().getSchemeSpecificPart();
			SharedPreferences sp = UpdatePreference.getInstance(context)
					.getSharedPreferences();
			UpdateConfig config = UpdateManager.getInstance().getUpdateConfig();
			// The stored "extra_package_name" takes precedence. Without it the config's package
			// name is used, or an empty string when there is no config, and an empty value never
			// matches.
			String packageNameStore = sp.getString("extra_package_name", config == null ? "" : config.getPackageName());
			if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageNameStore) && packageName.equals(packageNameStore)) {
				UpdateManager.OnInstallCompleteListener listener = UpdateManager
						.getInstance().getOnInstallCompleteListener();
				if (listener != null) {
					// Success is always reported here with code 1, because this branch runs only
					// once the replacement has already happened.
					listener.onInstallComplete(true,
							1, "INSTALL_SUCCEEDED");
				}

				Intent launchIntent = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				context.startActivity(launchIntent);
			}
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

		}

	}
}
