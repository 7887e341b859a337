package com.milavan.cntec.leader.module.windvane;

import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a page in a web view calling plugins, and a loopback server for what pages fetch. */
final class WebPage {

    final WebActivity activity;
    final WVUCWebView webView;

    /** The page in the app's web container, opened through its route as the app opens a page. */
    WebPage(android.app.Application app) {
        initRouter(app);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/go/web").withString("url", "https://h5.example.org/home").navigation();
        activity = org.robolectric.Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = activity.findViewById(com.milavan.cntec.leader.R.id.web_web);
    }

    /** Calls plugin.action(params) as the page would and waits (up to 5 s) for the answer. */
    WVJsBridge.PageCall call(String plugin, String action, String params) {
        WVJsBridge.PageCall call = WVJsBridge.getInstance().callFromPage(webView, plugin, action, params);
        await(call);
        return call;
    }

    static void await(WVJsBridge.PageCall call) {
        for (int i = 0; i < 500 && !call.isAnswered(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!call.isAnswered()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ARouter as RouterInitJob sets it up, on this test's application (ARouter keeps the first one in a static). */
    static void initRouter(android.app.Application app) {
        com.alibaba.android.arouter.launcher.ARouter.openDebug();
        try {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
        } catch (com.alibaba.android.arouter.exception.InitException notInitialisedYet) {
            // first test in this JVM
        }
        com.alibaba.android.arouter.launcher.ARouter.init(app);
    }

    /** Keeps the app's timing uploads (com.milavan.trace) on this machine: they are answered here. */
    static void keepTraceLocal() throws Exception {
        java.lang.reflect.Field client = Class.forName("com.milavan.trace.OkhttpUtil").getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, new okhttp3.OkHttpClient.Builder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(204).message("")
                .body(okhttp3.ResponseBody.create(null, "")).build()).build());
    }

    /** Serves body with the given content type at every path, on 127.0.0.1 and a free port. */
    static HttpServer serve(final String contentType, final byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A 2x2 PNG. */
    static byte[] png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
