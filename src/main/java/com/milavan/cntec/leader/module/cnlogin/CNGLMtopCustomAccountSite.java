/*
 * Reports the mtop account site: an empty string when sid is null, otherwise "taobao"; appKey and
 * ttid are ignored.
 */
package com.milavan.cntec.leader.module.cnlogin;

import mtopsdk.mtop.intf.IMtopCustomAccountSite;

/**
 * . mtop自定义
 */
public class CNGLMtopCustomAccountSite implements IMtopCustomAccountSite {
  @Override
  public String getAccountSite(String sid, String appKey, String ttid) {
    if (sid == null) {
      return "";
    } else {
      return "taobao";
    }
  }
}
