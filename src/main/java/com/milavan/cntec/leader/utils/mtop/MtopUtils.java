/*
 * Builds and starts an Mtop request from a data object. The object is converted to an MtopRequest,
 * and an Mtop instance is chosen from the request type and, for DEFAULT, from the account switch.
 * The request is then sent with encoding on, the login UI flag, the stored headers and the
 * caller's listener. The shorter overloads default isShowLogin to true and the type to DEFAULT.
 * The started MtopBusiness is returned so callers keep a handle to it.
 */
package com.milavan.cntec.leader.utils.mtop;

import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.cnlogin.MilavanAccountSupport;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class MtopUtils {

    public static MtopBusiness request(IMTOPDataObject mtopDataObject, IRemoteBaseListener mtopListener) {
        return request(mtopDataObject, mtopListener, true);
    }

    public static MtopBusiness request(IMTOPDataObject mtopDataObject, IRemoteBaseListener mtopListener, boolean isShowLogin) {
        return request(mtopDataObject, mtopListener, isShowLogin, MtopRequestTypeEnum.DEFAULT);
    }

    public static MtopBusiness request(IMTOPDataObject mtopDataObject, IRemoteBaseListener mtopListener, boolean isShowLogin, MtopRequestTypeEnum mtopRequestTypeEnum) {
        // Each of the three enum constants assigns mtop again in the switch below.
        Mtop mtop = Mtop.instance("MTOP_ID_TAOBAO", AppInfo.INSTANCE.application());
        MtopRequest mtopRequest = MtopConvert.inputDoToMtopRequest(mtopDataObject);
        String apiName = mtopRequest.getApiName();
        switch (mtopRequestTypeEnum) {
            case DEFAULT:
                // When the switch is on, the request uses the "milavan" instance and its API name
                // is rewritten by refactorApiName. All other paths keep the original name.
                if (MilavanAccountSupport.getInstance().issAccountRebuildSwitchToNew()) {
                    mtop = Mtop.instance("milavan", AppInfo.INSTANCE.application());
                    apiName = MilavanAccountSupport.getInstance().refactorApiName(mtopRequest.getApiName());
                } else {
                    mtop = Mtop.instance("MTOP_ID_TAOBAO", AppInfo.INSTANCE.application());
                }
                break;
            case FORCE_TB:
                mtop = Mtop.instance("MTOP_ID_TAOBAO", AppInfo.INSTANCE.application());
                break;
            case FORCE_CN:
                mtop = Mtop.instance("milavan", AppInfo.INSTANCE.application());
                break;
        }
        // setApiName runs for every type, but only DEFAULT with the switch on changes the name.
        // FORCE_CN therefore keeps the original API name even though it uses the "milavan"
        // instance.
        mtopRequest.setApiName(apiName);
        mtopRequest.setNeedEcode(true);
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, mtopRequest);
        mtopBusiness.showLoginUI(isShowLogin);
        // Headers are read from preferences at build time, so each request carries whatever is
        // stored at that moment.
        mtopBusiness.headers(MtopHeaderUtils.getHeader());
        mtopBusiness.registerListener(mtopListener);
        // The request is started before the method returns, and results are delivered to
        // mtopListener.
        mtopBusiness.startRequest();
        return mtopBusiness;
    }

}
