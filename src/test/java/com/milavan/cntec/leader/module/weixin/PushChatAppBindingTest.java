/*
 * Robolectric tests of binding the chat-app account from BindWeiXinActivity. The bind button shows
 * loading while it waits. chatAppAnswers stands in for the chat app: it sends a SendAuth.Resp
 * through MMessageActV2 to WXEntryActivity. BackendStandIn records the gateway calls that follow.
 * setUp starts and signs in the backend, initialises Fresco in SoLoader test mode, and initialises
 * the chat SDK; tearDown stops the backend.
 */
package com.milavan.cntec.leader.module.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.bussines.BindWeiXinActivity;
import com.milavan.cntec.leader.wxapi.WXEntryActivity;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushChatAppBindingTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ActivityInfoProvider is registered for lifecycle callbacks so it sees the activities
        // these tests create.
        app.registerActivityLifecycleCallbacks(ActivityInfoProvider.getInstance());
        BackendStandIn.start();
        BackendStandIn.signIn("13800000001");
        SoLoader.setInTestMode();
        Fresco.initialize(app);
        WeiXinConfigManager.getInstance().initWxSdk(app);
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /** The chat app answers the auth request by starting the app's WXEntryActivity. */
    private void chatAppAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "leader_bind_weixin";
        Bundle bundle = new Bundle();
        // The response travels as a Bundle addressed to the app's wxapi.WXEntryActivity with the
        // message token, just as the chat app would send it.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        MMessageActV2.send(app, args);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
        // The token extra is added to the started intent before WXEntryActivity is built from it.
        started.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // it finishes itself, which the system follows with its destruction
        Robolectric.buildActivity(WXEntryActivity.class, started).setup().destroy();
        // Idling the main looper runs the work that the entry activity posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private boolean called(String api) {
        for (BackendStandIn.Call call : BackendStandIn.calls()) {
            // This is a prefix match, so a recorded API name with a suffix still counts.
            if (call.api.startsWith(api)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bindingUploadsTheAvatarAndSavesTheChatAccount() {
        ActivityController<BindWeiXinActivity> controller = Robolectric.buildActivity(BindWeiXinActivity.class).setup();
        BindWeiXinActivity activity = controller.get();
        activity.findViewById(R.id.ids_bind_weixin_go).performClick();
        // Tapping bind shows the loading view while the chat app is asked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ids_bind_weixin_loading).getVisibility());

        chatAppAnswers(BaseResp.ErrCode.ERR_OK, "WX_CODE_WANG");
        // A successful answer with a code leads to updateWechatInfo. By the time that call is
        // seen, the user-info query and the OSS config upload have already happened.
        GatewayTestSupport.await(() -> called("mtop.milavan.cntec.shopkeeper.groupleader.updateWechatInfo"));
        assertTrue(called("mtop.milavan.cntec.shopkeeper.groupleader.queryweixinuserinfo"));
        assertTrue(called("mtop.milavan.cntec.shopkeeper.uploadOSSConfig"));
        // the avatar fetched from the chat app was stored by the upload
        assertTrue(!BackendStandIn.state("files").isEmpty());
        // Once binding is done, the activity finishes itself.
        GatewayTestSupport.await(activity::isFinishing);
    }

    @Test
    public void aRefusedChatAppLoginShowsTheError() {
        Robolectric.buildActivity(BindWeiXinActivity.class).setup();
        // When the user cancels in the chat app, the toast reports that the chat-app login failed.
        chatAppAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
    }
}
