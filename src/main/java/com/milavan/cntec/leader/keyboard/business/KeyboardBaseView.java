/*
 * Base for keyboard pages: it holds the JSON parameter string that a page parses in onCreate, and
 * gives subclasses hooks to show or hide overlay windows at an elevation. Most hooks do nothing
 * unless overridden; the empty and login hooks show or dismiss windows through BaseWindow.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;

public abstract class KeyboardBaseView extends WDIMELayout {

    /**
     * Must be set before onCreate runs, since pages such as IMEMaterialsDetailView parse it there.
     */
    public String paramJsonString;

    public KeyboardBaseView(Context context) {
        super(context);
    }


    protected void toggleSearchGuide(boolean visible, int elevation) {
        //do nothing
    }

    protected void toggleGuide(boolean visible, int elevation) {
        //do nothing
    }

    protected void toggleShareGuide(Integer emptyType, int elevation) {
        //do nothing
    }

    protected boolean toggleGuide() {
        return false;
    }

    protected void toggleError(boolean visible, int elevation) {
        //do nothing

    }

    /**
     * A non-null status shows the empty window with that status, and null dismisses it.
     */
    protected void toggleEmpty(Integer status, int elevation) {
        if (status != null) {
            BaseWindow.show(this, WDIMEGoodsEmptyView.class, elevation, status);
        } else {
            BaseWindow.dismiss(this, WDIMEGoodsEmptyView.class, elevation);
        }
    }

    protected void toggleLogin(boolean isLogin, int elevation) {
        // true shows the not-logged-in window with a fixed message; false dismisses it.
        if (isLogin) {
            String errorMsg = "暂未登录，无法查询您的商品信息";
            BaseWindow.show(this, WDIMELoginView.class, elevation, errorMsg);
        } else {
            BaseWindow.dismiss(this, WDIMELoginView.class, elevation);
        }
    }

}
