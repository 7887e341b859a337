package com.milavan.android.updatemanager.state;

/**
 * The update flow's "Downloading" state, served by UpdateServiceProxy under its service name.
 */
public class DownloadingState {
}
