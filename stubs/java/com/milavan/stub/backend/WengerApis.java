/*
 * Stand-in for the server side of the wenger device-access SDK (registration, self-upgrade check,
 * operations reports), registered on the backend stand-in. Answers come from stubs/data/wenger.json
 * (or -Dleader.backend.wenger.data) and from state kept until the next reset: registered devices
 * with their secrets, received reports. Requests that carry X-Cabinet-Device must carry a valid
 * X-Cabinet-Sign = HMAC-SHA256(data JSON + X-Cabinet-Time, device secret), in lower-case hex.
 */
package com.milavan.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class WengerApis {
    public static final String REGISTER = "mtop.milavan.wenger.device.autoregister";
    public static final String UPGRADE_CHECK = "mtop.milavan.wenger.app.upgrade.check";
    public static final String EVENT_REPORT = "mtop.milavan.wenger.operation.event.report";
    public static final String PARTS_REPORT = "mtop.milavan.wenger.operation.parts.report";
    public static final String DATA_PROPERTY = "leader.backend.wenger.data";

    private WengerApis() {
    }

    public static void register() {
        BackendStandIn.state("wenger").put("data", loadData());
        BackendStandIn.register(REGISTER, WengerApis::registerDevice);
        BackendStandIn.register(UPGRADE_CHECK, WengerApis::checkUpgrade);
        BackendStandIn.register(EVENT_REPORT, WengerApis::report);
        BackendStandIn.register(PARTS_REPORT, WengerApis::report);
    }

    /** The data in use (tests may change it until the next reset). */
    public static JSONObject data() {
        return (JSONObject) BackendStandIn.state("wenger").get("data");
    }

    /** Registered devices by device id: each a JSONObject (deviceId, deviceSecret, productCode, deviceInfo, bizInfo, registrations). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> devices() {
        return BackendStandIn.state("wenger_devices");
    }

    /** Reports received, in order. */
    @SuppressWarnings("unchecked")
    public static List<JSONObject> reports() {
        return (List<JSONObject>) BackendStandIn.state("wenger").computeIfAbsent("reports", key -> new ArrayList<JSONObject>());
    }

    private static Object registerDevice(BackendStandIn.Call call) {
        String productCode = call.require("productCode");
        JSONObject product = data().getJSONObject("products").getJSONObject(productCode);
        if (product == null || !product.getString("productKey").equals(call.param("productKey"))) {
            throw new BackendStandIn.ApiError("DEVICE_PRODUCT_INVALID", "产品编码或密钥错误");
        }
        JSONObject deviceInfo = JSON.parseObject(call.require("deviceInfo"));
        JSONObject bizInfo = JSON.parseObject(call.require("bizInfo"));
        String outDeviceId = deviceInfo.getString("innerOutDeviceId");
        JSONObject device = null;
        String deviceId = call.param("deviceId");
        if (deviceId != null && !deviceId.isEmpty()) {
            device = (JSONObject) devices().get(deviceId);
        }
        if (device == null && outDeviceId != null && !outDeviceId.isEmpty()) {
            for (Object known : devices().values()) {
                JSONObject candidate = (JSONObject) known;
                if (productCode.equals(candidate.getString("productCode"))
                        && outDeviceId.equals(candidate.getJSONObject("deviceInfo").getString("innerOutDeviceId"))) {
                    device = candidate;
                }
            }
        }
        if (device == null) {
            device = new JSONObject();
            device.put("deviceId", "WD" + (100000 + devices().size() + 1));
            device.put("deviceSecret", UUID.randomUUID().toString().replace("-", ""));
            device.put("productCode", productCode);
            device.put("registrations", 0);
            devices().put(device.getString("deviceId"), device);
        }
        checkSign(call);
        device.put("deviceInfo", deviceInfo);
        device.put("bizInfo", bizInfo);
        device.put("registrations", device.getIntValue("registrations") + 1);
        JSONObject answer = new JSONObject();
        answer.put("deviceId", device.getString("deviceId"));
        answer.put("deviceSecret", device.getString("deviceSecret"));
        return answer;
    }

    private static Object checkUpgrade(BackendStandIn.Call call) {
        checkSign(call);
        String appId = call.require("appId");
        String versionName = call.require("versionName");
        JSONObject app = data().getJSONObject("apps").getJSONObject(appId);
        JSONObject answer = new JSONObject();
        if (app == null || compareVersion(app.getString("versionName"), versionName) <= 0) {
            answer.put("hasUpgrade", false);
            return answer;
        }
        byte[] bytes = app.getString("packageText").getBytes(StandardCharsets.UTF_8);
        String key = "wenger/" + appId + "_" + app.getString("versionName") + ".apk";
        BackendStandIn.state("files").put(key, bytes);
        answer.put("hasUpgrade", true);
        answer.put("versionName", app.getString("versionName"));
        answer.put("description", app.getString("description"));
        answer.put("downloadUrl", BackendStandIn.baseUrl() + "/files/" + key);
        answer.put("md5", hex(digest("MD5", bytes)));
        answer.put("size", bytes.length);
        return answer;
    }

    private static Object report(BackendStandIn.Call call) {
        String requestId = call.require("requestId");
        call.require("reportCode");
        String deviceId = call.param("deviceId");
        if (deviceId == null || !devices().containsKey(deviceId)) {
            throw new BackendStandIn.ApiError("DEVICE_NOT_REGISTERED", "设备未注册");
        }
        checkSign(call);
        boolean known = false;
        for (JSONObject report : reports()) {
            known |= requestId.equals(report.getString("requestId"));
        }
        if (!known) {
            JSONObject report = new JSONObject(call.params);
            report.put("api", call.handlerApi);
            reports().add(report);
        }
        JSONObject answer = new JSONObject();
        answer.put("requestId", requestId);
        return answer;
    }

    /** A request naming its device must be signed with that device's secret. */
    private static void checkSign(BackendStandIn.Call call) {
        String device = call.header("X-Cabinet-Device");
        if (device == null) {
            return;
        }
        JSONObject known = (JSONObject) devices().get(device);
        String time = call.header("X-Cabinet-Time");
        String sign = call.header("X-Cabinet-Sign");
        if (known == null || time == null || sign == null
                || !sign.equals(hmac(call.params.toJSONString() + time, known.getString("deviceSecret")))) {
            throw new BackendStandIn.ApiError("SIGN_INVALID", "签名校验失败");
        }
    }

    static String hmac(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    private static int compareVersion(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i].replaceAll("\\D", "0")) : 0;
            int r = i < right.length ? Integer.parseInt(right[i].replaceAll("\\D", "0")) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static JSONObject loadData() {
        String path = System.getProperty(DATA_PROPERTY);
        File file = path != null ? new File(path) : null;
        for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/data/wenger.json");
            if (candidate.isFile()) {
                file = candidate;
            }
        }
        if (file == null || !file.isFile()) {
            throw new IllegalStateException("wenger data file not found (stubs/data/wenger.json or -D" + DATA_PROPERTY + ")");
        }
        try {
            return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }
}
