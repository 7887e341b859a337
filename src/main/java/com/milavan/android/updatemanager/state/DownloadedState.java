package com.milavan.android.updatemanager.state;

/**
 * The update flow's "Downloaded" state, served by UpdateServiceProxy under its service name.
 */
public class DownloadedState {
}
