package com.milavan.cntec.leader.module.windvane;

import android.support.v4.content.FileProvider;

/**
 * Hands the camera a content URI for the photo WebActivity's file chooser takes (API 24+ refuses
 * file:// URIs). Paths: res/xml/web_file_paths.xml.
 */
public class WebFileProvider extends FileProvider {
    public static final String AUTHORITY_SUFFIX = ".web.fileprovider";
}
