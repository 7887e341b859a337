/*
 * Checks two session rules with plain JUnit. First, a session counts as valid until the
 * epoch-millisecond time in its "sessionIdExpired" extra, or past it when
 * "downgradeCheckSessionExpired" is true, and a blank session id is invalid. Second, the
 * switch-employee post handler is needed only for a session with several employees, no employee
 * chosen and choosing not disabled. The session helper builds every case from a session id, an
 * employee id and extras.
 */
package com.milavan.cntec.leader.module.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milavan.cnloginsdk.customer.sdk.handler.SwitchEmployeePostHandler;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The rules the session check and the post-login employee choice rest on. */
public class LoginSessionRulesTest {

    /**
     * ext is read as alternating key/value pairs with String keys, so an odd length throws at
     * ext[i + 1]. An empty ext still sets an empty map, not null.
     */
    private static SessionInfo session(String sid, Long employeeId, Object... ext) {
        SessionInfo info = new SessionInfo();
        info.setSessionId(sid);
        info.setEmployeeId(employeeId);
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < ext.length; i += 2) {
            map.put((String) ext[i], ext[i + 1]);
        }
        info.setExt(map);
        return info;
    }

    @Test
    public void sessionIsValidUntilItsExpiryUnlessTheCheckIsDowngraded() {
        long past = System.currentTimeMillis() - 1000;
        assertTrue(session("s", null, "sessionIdExpired", System.currentTimeMillis() + 60000).checkSessionValid());
        assertFalse(session("s", null, "sessionIdExpired", past).checkSessionValid());
        assertTrue(session("s", null, "sessionIdExpired", past, "downgradeCheckSessionExpired", true).checkSessionValid());
        assertFalse(session(" ", null).checkSessionValid());
    }

    @Test
    public void employeeChoiceOnlyForSeveralEmployeesAndNoneChosen() {
        SwitchEmployeePostHandler handler = new SwitchEmployeePostHandler();
        assertTrue(handler.needHandler(session("s", null, "employeeCount", 2)));
        assertFalse(handler.needHandler(session("s", 900001L, "employeeCount", 2)));
        assertFalse(handler.needHandler(session("s", null, "employeeCount", 2, "disableChooseEmployees", true)));
        assertFalse(handler.needHandler(session("s", null, "employeeCount", 0)));
    }
}
