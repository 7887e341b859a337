package com.milavan.wenger_upgrade;

import android.support.v4.content.FileProvider;

/**
 * Hands the downloaded package to the package installer (authority: the app's package name +
 * ".wenger.upgrade"). Its own class keeps it apart from other FileProviders of the app.
 */
public class UpgradeFileProvider extends FileProvider {
}
