/*
 * Subclasses DefaultTaobaoAppProvider without overriding anything, so it keeps all of its
 * behavior.
 */
package com.milavan.cntec.leader.init.impl;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class TBLoginProvider extends DefaultTaobaoAppProvider {
}
