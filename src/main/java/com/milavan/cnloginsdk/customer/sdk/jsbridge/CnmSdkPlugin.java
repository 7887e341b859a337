/*
 * Routes WindVane JavaScript bridge calls to native handlers. A static table maps each action name
 * a web page may call to one shared CnmJsApi instance. execute looks the action up and passes the
 * raw params string, the plugin's context and the callback to that handler. Handlers are built
 * once when the class loads and are reused by every plugin instance, so they must not keep
 * per-call state. Returning false tells WindVane this plugin did not take the action.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.BindAlipayImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.BindTaobaoImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.CloseWebViewPageImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.GetAppInfoImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.GetAppKeyImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.GetSdkVersionImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.NotifyAccountDeleteImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.RpAuthImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.SwitchEmployeeImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.TaobaoOauthImpl;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.UpdateAvatarImpl;

import java.util.HashMap;
import java.util.Map;

public class CnmSdkPlugin extends WVApiPlugin {
    private static final String GET_SDK_VERSION = "getSdkVersion";

    private static final String CLOSE_WEB_VIEW_PAGE = "closeCurPage";

    private static final String NOTIFY_ACCOUNT_DELETE = "notifyAccountDelete";

    private static final String MODIFY_MOBILE = "modifyMobile";

    private static final String BIND_ALIPAY = "bindAlipay";

    private static final String RP_AUTH = "rpAuth";

    private static final String UPDATE_AVATAR = "updateAvatar";

    private static final String GET_APPKEY = "getAppKey";

    private static final String BIND_TAOBAO = "bindTaobao";

    private static final String GET_APP_INFO = "getAppInfo";

    private static final String SWITCH_EMPLOYEE = "switchEmployeeOfSession";

    private static final String GET_TB_OAUTH = "taobaoOAuth";

    /**
     * Keys are the JavaScript action names. The map is filled only in the static block below and
     * only read after that. A new bridge action needs both a name constant and a put here.
     */
    private static final Map<String, CnmJsApi> apiHandler = new HashMap<>();
    static {
        apiHandler.put(GET_SDK_VERSION, new GetSdkVersionImpl());
        apiHandler.put(CLOSE_WEB_VIEW_PAGE, new CloseWebViewPageImpl());
        apiHandler.put(NOTIFY_ACCOUNT_DELETE, new NotifyAccountDeleteImpl());
        apiHandler.put(BIND_ALIPAY, new BindAlipayImpl());
        apiHandler.put(RP_AUTH, new RpAuthImpl());
        apiHandler.put(UPDATE_AVATAR, new UpdateAvatarImpl());
        apiHandler.put(GET_APPKEY, new GetAppKeyImpl());
        apiHandler.put(BIND_TAOBAO, new BindTaobaoImpl());
        apiHandler.put(GET_APP_INFO, new GetAppInfoImpl());
        apiHandler.put(SWITCH_EMPLOYEE, new SwitchEmployeeImpl());
        apiHandler.put(GET_TB_OAUTH, new TaobaoOauthImpl());
    }

    public CnmSdkPlugin(){

    }


    /**
     * For an action such as "getAppInfo", the lookup yields the shared GetAppInfoImpl, which
     * replies through callbackContext itself; this method only reports true once the call is
     * dispatched. Handlers receive mContext inherited from WVApiPlugin, which
     * NotifyAccountDeleteImpl may cast to an Activity.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        CnmJsApi api = apiHandler.get(action);
        if(api == null){
            return false;
        }
        api.execute(params, mContext, callbackContext);
        return true;
    }


}
