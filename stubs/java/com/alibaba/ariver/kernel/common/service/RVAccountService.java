// Stand-in for the Ariver container's account service (outside SDK): the user as the host's
// IUserInfoExtension reports it.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;

public class RVAccountService {
    private IUserInfoExtension user() {
        return ExtensionPoint.as(IUserInfoExtension.class).create();
    }

    public String getUserId(App app) {
        IUserInfoExtension user = user();
        return user == null ? null : user.getUserId();
    }

    public String getNick(App app) {
        IUserInfoExtension user = user();
        return user == null ? null : user.getNick();
    }
}
