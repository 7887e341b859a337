/*
 * Navigates by login status with ARouter. An invalid login opens the "/go/enter" route, while
 * leaders and non-leaders both open "/go/web" with a page address read from OrangeConfig and the
 * back button hidden.
 */
package com.milavan.cntec.leader.module.login;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cntec.leader.module.orange.OrangeConfig;

public class MainRouterManager {

    public static void routerWithUserStatus(LoginStatusTypeEnum loginStatusTypeEnum) {

        // A null argument throws here, because a switch on an enum dereferences it.
        switch(loginStatusTypeEnum){
            case INVALID_LOGIN:{
                ARouter.getInstance().build("/go/enter").navigation();
                break;
            }
            case GROUP_LEADER:{
                ARouter.getInstance().build("/go/web").withString("url", OrangeConfig.getOrangeConfigHomePage()).withBoolean("showBack", false).navigation();
                break;
            }
            case NO_GROUP_LEADER:{
                ARouter.getInstance().build("/go/web").withString("url", OrangeConfig.getOrangeConfigNotLeader()).withBoolean("showBack", false).navigation();
                break;
            }
        }



    }

}
