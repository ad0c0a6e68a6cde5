/*
 * Answers MockWebServer requests from a JSON data tree and a files folder, both re-read or cleared
 * by reset(), so password changes and issued codes last only until the next reset and never reach
 * the file. A GET serves either the H5 version or a file from the folder. Every other request has
 * its form body parsed and must carry an "sg" query signature that matches one computed with
 * StubSignature over the sorted parameters. It is then routed by path to a handler that returns a
 * status/message/data envelope, and any thrown exception becomes a 500. Every member that reads or
 * changes state is synchronized, so test hooks such as lastImageCode, lastSmsCode, setPaid and
 * lastRequest see the same maps that dispatch fills.
 */
package com.calravo.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's server logic, part of {@link StubServer}: users, settings, fund,
 * notices, report, level-fee authorisation, versions and files, all from data.json and the
 * files folder. Every signed call's "sg" is checked with {@link StubSignature}.
 */
class ApiDispatcher extends Dispatcher {

    static final int OK = 0;
    static final int LOGIN_FAILED = 100101;
    static final int PHONE_UNKNOWN = 100102;
    static final int SIGN_REFUSED = 100403;
    static final int NOT_LOGGED_IN = 150001;
    static final int IMAGE_CODE_WRONG = 300301;
    static final int SMS_CODE_WRONG = 300302;

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXY3456789";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dataFile;
    private final File filesDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, RecordedRequest> lastRequests = new HashMap<>();

    private JSONObject data;
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private String lastImageCode;

    ApiDispatcher(File dataFile, File filesDir) {
        this.dataFile = dataFile;
        this.filesDir = filesDir;
        reset();
    }

    synchronized void reset() {
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), UTF8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        imageCodes.clear();
        smsCodes.clear();
        paid.clear();
        lastImageCode = null;
        lastRequests.clear();
    }

    synchronized String lastImageCode() {
        return lastImageCode;
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized void setPaid(String phone) {
        paid.add(phone);
    }

    synchronized RecordedRequest lastRequest(String path) {
        return lastRequests.get(path);
    }

    String fileUrl(String name) {
        return data.getString("fileBase") + name;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        lastRequests.put(path, request);
        try {
            if ("GET".equals(request.getMethod())) {
                if (path.equals("/version/h5_version.json")) {
                    return json(new JSONObject().fluentPut("version", data.getIntValue("h5Version")));
                }
                if (path.startsWith("/files/")) {
                    return file(path.substring("/files/".length()));
                }
                return new MockResponse().setResponseCode(404);
            }
            Map<String, String> form = formOf(request);
            if (!signatureValid(url, form)) {
                return json(status(SIGN_REFUSED, "签名校验失败")).setResponseCode(403);
            }
            switch (path) {
                case "/user/login":
                    return json(login(form));
                case "/verify/img/get":
                    return json(imageCode());
                case "/verify/sms/get":
                    return json(smsCode(form));
                case "/user/password/update":
                    return json(updatePassword(form));
                case "/api/settings/get":
                    return json(settings(userByToken(form.get("access_token"))));
                case "/fund/user/get":
                    return json(userPayload(userByToken(form.get("tk")), "fund"));
                case "/notice/index/get_list":
                    return json(notices(userByToken(form.get("tk"))));
                case "/api/entrance/get":
                    return json(userPayload(userByToken(form.get("access_token")), "report"));
                case "/user/authorize":
                    return json(authorize(userByToken(form.get("tk")), form.get("authorizeCode")));
                case "/download/upgrade/get":
                    return json(upgrade(url.queryParameter("cv")));
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return json(status(500, String.valueOf(e))).setResponseCode(500);
        }
    }

    /** The signature covers every query parameter but "sg", plus the form body. */
    private boolean signatureValid(HttpUrl url, Map<String, String> form) {
        String sg = url.queryParameter("sg");
        if (sg == null) {
            return false;
        }
        Map<String, String> params = new TreeMap<>(form);
        for (String name : url.queryParameterNames()) {
            if (!name.equals("sg")) {
                params.put(name, url.queryParameter(name));
            }
        }
        StringBuilder signString = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            signString.append(entry.getKey()).append(entry.getValue());
        }
        return sg.equals(StubSignature.sign(data.getString("appKey"), signString.toString()).toLowerCase());
    }

    private JSONObject login(Map<String, String> form) {
        JSONObject user = userBy("phone", form.get("username"));
        if (user == null || !user.getString("password").equals(form.get("password"))) {
            return status(LOGIN_FAILED, "手机号或密码错误");
        }
        JSONObject result = new JSONObject();
        result.put("cck_uid", user.getString("uid"));
        result.put("username", user.getString("username"));
        result.put("phone_number", user.getString("phone"));
        result.put("token", user.getString("token"));
        result.put("provider", user.getIntValue("provider"));
        result.put("level_info", levelInfo(user));
        return success(result);
    }

    private JSONObject imageCode() {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        String code = randomCode(CODE_CHARS, 4);
        imageCodes.put(sessionId, code);
        lastImageCode = code;
        System.out.println("[stub-server] image code " + code + " (session " + sessionId + ")");
        JSONObject result = new JSONObject();
        result.put("session_id", sessionId);
        result.put("url", fileUrl("captcha.png") + "?session_id=" + sessionId);
        return success(result);
    }

    private JSONObject smsCode(Map<String, String> form) {
        String expected = imageCodes.get(form.get("session_id"));
        if (expected == null || !expected.equalsIgnoreCase(form.get("mapcode"))) {
            return status(IMAGE_CODE_WRONG, "图形验证码错误");
        }
        // An image code is good for one SMS.
        imageCodes.remove(form.get("session_id"));
        String phone = form.get("phone_number");
        if (userBy("phone", phone) == null) {
            return status(PHONE_UNKNOWN, "该手机号未注册");
        }
        String code = randomCode("0123456789", 6);
        smsCodes.put(phone, code);
        System.out.println("[stub-sms] to " + phone + ": 您的验证码是" + code + "，用于重置密码。");
        return success(new JSONObject());
    }

    private JSONObject updatePassword(Map<String, String> form) {
        String phone = form.get("phone_number");
        JSONObject user = userBy("phone", phone);
        String code = smsCodes.get(phone);
        if (user == null || code == null || !code.equals(form.get("sms_code"))) {
            return status(SMS_CODE_WRONG, "短信验证码错误");
        }
        smsCodes.remove(phone);
        user.put("password", form.get("password"));
        return success(new JSONObject());
    }

    private JSONObject settings(JSONObject user) throws Exception {
        if (user == null) {
            return notLoggedIn();
        }
        String skin = data.getString("skin");
        JSONObject tabInfo = new JSONObject();
        tabInfo.put("bottomTab", data.getJSONArray("tabs"));
        tabInfo.put("bottomTabSkin", new JSONObject().fluentPut("downloadUrl", fileUrl(skin))
                .fluentPut("md5", md5(new File(filesDir, skin))));
        return success(new JSONObject().fluentPut("tabInfo", tabInfo).fluentPut("level_info", levelInfo(user)));
    }

    private JSONObject userPayload(JSONObject user, String key) {
        if (user == null) {
            return notLoggedIn();
        }
        JSONObject payload = (JSONObject) user.getJSONObject(key).clone();
        payload.put("level_info", levelInfo(user));
        return success(payload);
    }

    private JSONObject notices(JSONObject user) {
        return user == null ? notLoggedIn() : success(data.getJSONObject("notices"));
    }

    /** A tab listed in paidTabs is open only when the user's level fee is paid. */
    private JSONObject authorize(JSONObject user, String tabId) {
        if (user == null) {
            return notLoggedIn();
        }
        boolean gated = data.getJSONArray("paidTabs").contains(tabId);
        boolean permitted = !gated || paid.contains(user.getString("phone"));
        return success(new JSONObject().fluentPut("status", permitted).fluentPut("level_info", levelInfo(user)));
    }

    /** The newest version; hasUpdate when its code is above the client's ("cv" = name.code). */
    private JSONObject upgrade(String clientVersion) throws Exception {
        int clientCode = 0;
        if (clientVersion != null && clientVersion.lastIndexOf('.') >= 0) {
            clientCode = Integer.parseInt(clientVersion.substring(clientVersion.lastIndexOf('.') + 1));
        }
        JSONObject newest = null;
        JSONArray versions = data.getJSONArray("versions");
        for (int i = 0; i < versions.size(); i++) {
            JSONObject version = versions.getJSONObject(i);
            if (newest == null || version.getIntValue("versionCode") > newest.getIntValue("versionCode")) {
                newest = version;
            }
        }
        File apk = new File(filesDir, newest.getString("file"));
        JSONObject info = new JSONObject();
        info.put("hasUpdate", newest.getIntValue("versionCode") > clientCode);
        info.put("version", newest.getString("version"));
        info.put("fileUrl", fileUrl(apk.getName()));
        info.put("fileSize", String.valueOf(apk.length()));
        info.put("fileMd5", md5(apk));
        info.put("updateLog", newest.getString("updateLog"));
        info.put("continue", newest.getBooleanValue("continue"));
        return new JSONObject().fluentPut("code", 0).fluentPut("data", new JSONObject().fluentPut("upgradeInfo", info));
    }

    private JSONObject levelInfo(JSONObject user) {
        JSONObject levelInfo = new JSONObject();
        levelInfo.put("level_status", paid.contains(user.getString("phone")) ? 1 : 0);
        levelInfo.put("pay_url", user.getString("pay_url"));
        return levelInfo;
    }

    private JSONObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : userBy("token", token);
    }

    private JSONObject userBy(String key, String value) {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private MockResponse file(String name) throws IOException {
        File file = new File(filesDir, name);
        if (name.contains("/") || !file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip";
        return new MockResponse().setHeader("Content-Type", type)
                .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
    }

    private static Map<String, String> formOf(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        String body = request.getBody().clone().readUtf8();
        if (!body.isEmpty()) {
            HttpUrl parsed = HttpUrl.parse("http://form/?" + body);
            for (String name : parsed.queryParameterNames()) {
                form.put(name, parsed.queryParameter(name));
            }
        }
        return form;
    }

    private String randomCode(String chars, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        return code.toString();
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JSONObject success(JSONObject payload) {
        return status(OK, "success").fluentPut("data", payload);
    }

    private static JSONObject notLoggedIn() {
        return status(NOT_LOGGED_IN, "登录已过期，请重新登录");
    }

    private static JSONObject status(int status, String message) {
        return new JSONObject().fluentPut("bid", 0).fluentPut("status", status).fluentPut("message", message);
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toJSONString());
    }
}
