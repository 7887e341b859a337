/*
 * Configures the Mtop network SDK at startup. Three Mtop instances each get an app key index and
 * an environment mode, and two of them also get domains. Each instance is bound to an account
 * site, and the milavan and taobao instances also get a login implementation. execute runs this
 * setup first, then obtains the MilavanAccountSupport singleton, and in debug builds only starts
 * the disguiser.
 */
package com.milavan.cntec.leader.application.init;

import com.ali.user.open.mtop.UccRemoteLogin;
import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cnloginsdk.customer.sdk.manager.MtopLoginRemoteImpl;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.cnlogin.CNGLMtopCustomAccountSite;
import com.milavan.cntec.leader.module.cnlogin.MilavanAccountSupport;
import com.milavan.cntec.leader.module.easymock.CNGLDisguiserInitialization;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopAccountSiteUtils;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopInitJob implements IInitJob {

    private final static String CN_MTOP_SITE = "milavan";
    private static final String CN_MTOP_INSTANTCE = "milavan";

    private static final String TAOBAO_SITE = "taobao#yizhanCustom";
    private static final String TAOBAO_INSTANCE = "MTOP_ID_TAOBAO";

    @Override
    public void execute(String s) {

        // Mtop初始化
        initMtop();

        // The returned instance is not kept; the call makes sure the singleton exists once Mtop
        // has been configured.
        MilavanAccountSupport.getInstance();


        if (AppInfo.INSTANCE.isDebug()) {
            CNGLDisguiserInitialization.initTMDisguiser();
        }
    }

    /**
     * Sets up three Mtop instances: "INNER", "milavan" and "MTOP_ID_TAOBAO". For each, the config
     * is set before Mtop.instance so the instance is created with it.
     */
    public void initMtop() {
        MtopSetting.setAppKeyIndex("INNER", 0, 2);
        MtopSetting.setMtopDomain("INNER", "cn-acs.m.milavan.com", "acs.wapa.milavan.com", "acs.waptest.taobao.com");
        // 设置环境
        MtopSetting.getMtopConfigByID("INNER").envMode = AppInfo.INSTANCE.getEnv().getMtopEnv();
        // INNER gets no login implementation here, unlike the milavan and taobao instances below.
        Mtop mtopInner = Mtop.instance("INNER", AppInfo.INSTANCE.application());
        // 打开 Mtop SDK 日志
        mtopInner.logSwitch(true);
        MtopAccountSiteUtils.bindInstanceId("INNER", "milavan2tbsession");

        // Read once and reused for the milavan instance; INNER and the taobao instance read the
        // environment from AppInfo directly.
        EnvModeEnum envModeEnum = AppInfo.INSTANCE.getEnv().getMtopEnv();
        // 设置菜鸟的appkey 以及相关关联
        MtopSetting.setAppKeyIndex(CN_MTOP_SITE, 0, 2);
        MtopSetting.setMtopDomain(CN_MTOP_SITE, "cn-acs.m.milavan.com", "acs.wapa.milavan.com", "acs.waptest.taobao.com");
        // 设置环境
        MtopSetting.getMtopConfigByID(CN_MTOP_SITE).envMode = envModeEnum;
        // CN_MTOP_SITE and CN_MTOP_INSTANTCE hold the same string, so the config set above under
        // the site id belongs to this instance.
        Mtop mtopMilavan = Mtop.instance(CN_MTOP_INSTANTCE, AppInfo.INSTANCE.application());
        // 打开 Mtop SDK 日志
        mtopMilavan.logSwitch(true);
        MtopAccountSiteUtils.bindInstanceId(CN_MTOP_SITE, CN_MTOP_SITE);

        RemoteLogin.setLoginImpl(mtopMilavan, new MtopLoginRemoteImpl());
        TLog.loge("Customer_Demo", "cnmember", "setLoginImpl");
        Mtop.getInstanceWithAccountSite(CN_MTOP_SITE);

        // 初始化阿里登录
        // 设置阿里系的登录
        // 设置appkey 以及环境
        MtopSetting.setAppKeyIndex(TAOBAO_INSTANCE, 0, 2);
        // No setMtopDomain call is made for this instance, unlike INNER and milavan.
        MtopSetting.getMtopConfigByID(TAOBAO_INSTANCE).envMode = AppInfo.INSTANCE.getEnv().getMtopEnv();
        Mtop mtopTb = Mtop.instance(TAOBAO_INSTANCE, AppInfo.INSTANCE.application());
        // 设置相关登录信息
        RemoteLogin.setLoginImpl(mtopTb, UccRemoteLogin.getUccLoginImplWithSite(TAOBAO_SITE));
        // The instance is bound to the account site "taobao", while its login implementation was
        // built with TAOBAO_SITE, a different string.
        MtopAccountSiteUtils.bindInstanceId(TAOBAO_INSTANCE, "taobao");
        // 注入外部登录
        MtopSetting.sMtopCustomAccountSite = new CNGLMtopCustomAccountSite();
    }
}
