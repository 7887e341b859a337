// Stand-in for the Triver SDK's user-info extension point (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface IUserInfoExtension extends Extension {
    boolean isLogin();

    String getUserId();

    String getSid();

    String getNick();

    String getUserAvatar();
}
