/*
 * Makes blocking HTTP calls with HttpURLConnection on the caller's thread, each with 10-second
 * connect and read timeouts. Both POST methods go through post, which writes the UTF-8 body and
 * then collects the reply through read. The update check reads a GET reply the same way but
 * reports to a Handler instead of returning. Android forbids network calls on the main thread, so
 * callers must run these elsewhere.
 */
package com.belvavex.konka.util;

import android.os.Handler;
import android.os.Message;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.model.UpdateAppInfo;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 与服务端的通信
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final int TIMEOUT = 10000;

    /**
     * POST 一段 JSON，返回应答的文本；任何失败都返回 ""
     */
    public static String sendPost(String url, String json, int type) {
        // Only IOException becomes "". That includes a malformed URL, but a null json still throws
        // NullPointerException to the caller.
        try {
            return post(url, json, "application/json;charset=UTF-8");
        } catch (IOException e) {
            ULog.e(TAG, "sendPost failed: " + e);
            return "";
        }
    }

    /**
     * POST 表单文本到短信网关，返回应答的文本
     */
    public static String getPostInfo(String url, String params) throws IOException {
        // Unlike sendPost, failures here are thrown to the caller.
        return post(url, params, "application/x-www-form-urlencoded;charset=UTF-8");
    }

    /**
     * GET 版本文件，结果以 what 10000 发给 handler：arg1 10003 带 UpdateAppInfo，10001 应答为空，10002 请求失败
     */
    public static void getUdateAppInfo(String url, Handler handler) {
        Message msg = Message.obtain();
        msg.what = 10000;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            String result = read(conn);
            // A reply of only whitespace counts as empty. JSON that does not fit UpdateAppInfo
            // throws inside the try and is reported as the failure case.
            if (result.trim().isEmpty()) {
                msg.arg1 = 10001;
            } else {
                msg.arg1 = 10003;
                msg.obj = new Gson().fromJson(result, UpdateAppInfo.class);
            }
        } catch (Exception e) {
            ULog.e(TAG, "getUdateAppInfo failed: " + e);
            msg.arg1 = 10002;
        }
        // Exactly one message is sent on every path, and it is handled on the handler's own
        // thread.
        handler.sendMessage(msg);
    }

    private static String post(String url, String body, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        return read(conn);
    }

    private static String read(HttpURLConnection conn) throws IOException {
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop ends when read returns -1 at end of stream.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Running disconnect in finally releases the connection even when getInputStream
            // throws, which it does for an HTTP status of 400 or above.
            conn.disconnect();
        }
    }
}
