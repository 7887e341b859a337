/*
 * Marks internal route strings with a leading "/" and returns http and https URLs, strings already
 * starting with "/", and null unchanged. For example, "go/web" becomes "/go/web".
 */
package com.milavan.cntec.leader.module.router;

import android.net.Uri;

public class RouterUtils {

	/**
	 * 格式化路由Url,如果是内部跳转的url进行标记 前面加上 /
	 */
	public static String formatRouterUrl(String originUrl) {
		if (null == originUrl) {
			return null;
		}
		if (!"http".equals(Uri.parse(originUrl).getScheme())
				&& !"https".equals(Uri.parse(originUrl).getScheme())
				&& !originUrl.startsWith("/")) {
			return "/" + originUrl;
		}
		return originUrl;
	}

}
