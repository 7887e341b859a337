package com.milavan.cntec.leader.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milavan.cnloginsdk.customer.ext.mtop.service.CnMemberUserCenterServiceImpl;
import com.milavan.cnloginsdk.customer.x.config.Config;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.UccTokenInfo;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mtopsdk.mtop.intf.Mtop;

/** The login SDK's user-centre calls on its own Mtop instance. */
@RunWith(RobolectricTestRunner.class)
public class GatewayUserCenterTest {

    /**
     * It is an array so the callback lambdas can assign its element while the field stays final;
     * every call in a test shares this one slot.
     */
    private final ResponseResult<?>[] result = new ResponseResult<?>[1];
    private final CnMemberUserCenterServiceImpl service = new CnMemberUserCenterServiceImpl();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        // The SDK reads its context and Mtop instance id from these static fields, so both must be
        // set before any service call.
        Config.context = RuntimeEnvironment.getApplication();
        Config.cnMtopInstanceId = "milavan";
    }

    @After
    public void tearDown() {
        for (String id : new String[]{"milavan", "INNER", "MTOP_ID_TAOBAO"}) {
            // Registering an empty session id and user id drops that instance's session.
            Mtop.instance(id, null).registerSessionInfo("", "");
        }
        BackendStandIn.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> ResponseResult<T> await() {
        GatewayTestSupport.await(() -> result[0] != null);
        // The cast is unchecked: the caller's type argument must match what the last call answers,
        // for example UccTokenInfo after getUccToken.
        ResponseResult<T> answer = (ResponseResult<T>) result[0];
        // Clearing the slot makes the next await wait for a fresh answer instead of returning this
        // one again.
        result[0] = null;
        return answer;
    }

    @Test
    public void tokenAccountAndAvatarCallsAnswerForTheSessionUser() {
        BackendStandIn.signIn("13800000001");
        service.getUccToken(res -> result[0] = res);
        ResponseResult<UccTokenInfo> token = await();
        // The id 100001 in the prefix is the same id as in the avatar path below, which ties the
        // token to the signed-in user.
        assertTrue(token.getData().getUserToken().startsWith("ucc-100001-"));

        service.updateAvatar("avatar/100001/me.jpg", res -> result[0] = res);
        ResponseResult<String> avatar = await();
        assertTrue(avatar.isSuccess());

        service.getAccountInfo(res -> result[0] = res);
        ResponseResult<CnmAccountInfo> account = await();
        assertEquals("王团长", account.getData().getNick());
        // The account must carry the value that updateAvatar answered, which shows the update was
        // stored for the same user.
        assertEquals(avatar.getData(), account.getData().getAvatar());
    }

    @Test
    public void withoutSessionTheGatewayCodeIsPassedOn() {
        // No login hook: the session error itself reaches the code (with one, the login screen would open).
        IRemoteLogin login = RemoteLogin.getLogin(Mtop.instance("milavan", null));
        // The hook is removed only while the call runs, and the finally block restores the saved
        // hook even if await fails.
        RemoteLogin.setLoginImpl(Mtop.instance("milavan", null), null);
        ResponseResult<UccTokenInfo> token;
        try {
            service.getUccToken(res -> result[0] = res);
            token = await();
        } finally {
            RemoteLogin.setLoginImpl(Mtop.instance("milavan", null), login);
        }
        assertFalse(token.isSuccess());
        // With no hook to step in, the gateway's session error code arrives in the result
        // unchanged.
        assertEquals("FAIL_SYS_SESSION_EXPIRED", token.getErrorCode());
    }
}
