// Stand-in for TinyCanvas/GCanvas's canvas session registry (outside SDK).
package com.alibaba.mobile.tinycanvas.session;

import java.util.HashMap;
import java.util.Map;

public class TinyCanvasSessionManager {
    private static final TinyCanvasSessionManager INSTANCE = new TinyCanvasSessionManager();
    private final Map<String, TinyCanvasSession> sessions = new HashMap<>();

    public static TinyCanvasSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized TinyCanvasSession getCanvasSession(String sessionId) {
        return sessions.get(sessionId);
    }

    public synchronized TinyCanvasSession openCanvasSession(String sessionId, Map<String, Object> payload) {
        TinyCanvasSession session = sessions.get(sessionId);
        if (session == null) {
            session = new TinyCanvasSession();
            sessions.put(sessionId, session);
        }
        if (payload != null) {
            session.getSessionData().putAll(payload);
        }
        return session;
    }
}
