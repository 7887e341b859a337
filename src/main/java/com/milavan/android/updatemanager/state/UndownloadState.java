package com.milavan.android.updatemanager.state;

/**
 * The update flow's "Undownload" state, served by UpdateServiceProxy under its service name.
 */
public class UndownloadState {
}
