package com.milavan.cntec.leader.utils;

import com.milavan.cntec.leader.MainApplication;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.Mtop;

public class MtopUtils {


    /**
     * @param request mtop请求实体类对象
     * @param lis mtop请求监听器
     * @desc 调用mtop接口
     * @return 返回MTopBusiness用于cancel
     */
    public static MtopBusiness request(IMTOPDataObject request, IRemoteBaseListener lis) {
        // Defaults to showing the login UI.
        return request(request, lis, true);
    }

    /**
     * @param request mtop请求实体类对象
     * @param lis mtop请求监听器
     * @param showLoginUI 是否显示登录框框
     * @desc 调用mtop接口
     * @return 返回MTopBusiness用于cancel
     */
    public static MtopBusiness request(IMTOPDataObject request, IRemoteBaseListener lis, boolean showLoginUI) {
        // The listener is registered before startRequest so callbacks from this request reach it.
        // Keep the returned business to cancel the request.
        MtopBusiness business = MtopBusiness.build(
            Mtop.instance(MainApplication.getInstance()), request);
        business.showLoginUI(showLoginUI);

        business.registerListener(lis);
        business.startRequest();
        return business;
    }
}
