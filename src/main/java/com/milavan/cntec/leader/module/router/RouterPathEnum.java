/*
 * Maps deep-link paths to the activities that handle them. resolveByPath checks each constant in
 * order for an exact, case-sensitive match and returns null when none matches, including when the
 * path is null.
 */
package com.milavan.cntec.leader.module.router;

import com.milavan.cntec.leader.module.windvane.WebActivity;

public enum RouterPathEnum {

	WEB("/web", WebActivity.class),
	;

	private String path;
	private Class target;

	RouterPathEnum(String path, Class target) {
		this.path = path;
		this.target = target;
	}

	public String getPath() {
		return path;
	}

	public Class getTarget() {
		return target;
	}

	public static RouterPathEnum resolveByPath(String path) {
		for (RouterPathEnum rpe : RouterPathEnum.values()) {
			if (rpe.path.equals(path)) {
				return rpe;
			}
		}
		return null;
	}
}
