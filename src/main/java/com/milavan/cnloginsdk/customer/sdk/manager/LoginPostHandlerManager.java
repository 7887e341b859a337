/*
 * A singleton keeps an ordered handler list, seeded with one handler at construction. A run scans
 * from index 0; the first handler whose needHandler accepts the session takes control, and its
 * success resumes the scan from the next index, so handlers chain asynchronously.
 */
package com.milavan.cnloginsdk.customer.sdk.manager;

import android.app.Activity;

import com.milavan.cnloginsdk.customer.sdk.handler.SwitchEmployeePostHandler;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the post-login handlers (the employee choice) and runs, in order, those the new
 * session needs; the callback hears success when all of them succeeded, or the first failure.
 */
public class LoginPostHandlerManager {
    private static final LoginPostHandlerManager INSTANCE = new LoginPostHandlerManager();

    /**
     * CopyOnWriteArrayList lets the scan read the list while another thread changes it.
     */
    private final List<LoginPostHandlerSpi> handlers = new CopyOnWriteArrayList<>();

    private LoginPostHandlerManager() {
        handlers.add(new SwitchEmployeePostHandler());
    }

    public static LoginPostHandlerManager getInstance() {
        return INSTANCE;
    }

    /**
     * With the constructor's handler and no removal in this class, this is true.
     */
    public boolean hasLoginPostHandler() {
        return !handlers.isEmpty();
    }

    public void executeHandler(Activity activity, SessionInfo sessionInfo, LoginPostHandlerSpiCallback callback) {
        execute(0, activity, sessionInfo, callback);
    }

    private void execute(final int from, final Activity activity, final SessionInfo sessionInfo,
                         final LoginPostHandlerSpiCallback callback) {
        for (int index = from; index < handlers.size(); index++) {
            LoginPostHandlerSpi handler = handlers.get(index);
            // Handlers that decline are skipped without a call; if every one declines, the loop
            // ends and success is reported at once.
            if (handler.needHandler(sessionInfo)) {
                final int next = index + 1;
                handler.handler(activity, new LoginPostHandlerSpiCallback() {
                    @Override
                    public void onSuccess() {
                        execute(next, activity, sessionInfo, callback);
                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        // A failure skips all later handlers.
                        callback.onFail(errorCode, msg);
                    }
                });
                // Returning hands control to the handler; the rest of the list runs only after its
                // onSuccess.
                return;
            }
        }
        callback.onSuccess();
    }
}
