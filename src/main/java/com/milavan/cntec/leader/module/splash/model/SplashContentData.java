/*
 * Holds the list of splash entries stored as JSON.
 */
package com.milavan.cntec.leader.module.splash.model;

import java.util.List;

public class SplashContentData {
    public List<RenderData> content;
}
