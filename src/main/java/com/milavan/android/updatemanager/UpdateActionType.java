package com.milavan.android.updatemanager;

/**
 * What the update flow does: download silently after a check, or (as an UpdateService action)
 * go on with a download that completed.
 */
public enum UpdateActionType {
    ACTION_DOWNLOAD_SILENT,
    ACTION_DOWNLOAD_COMLETE
}
