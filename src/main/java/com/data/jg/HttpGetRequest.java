/*
 * Builds a signed GET for the verification endpoint and passes its outcome back to a callback. The
 * constructor appends game, channel, device and time query parameters plus an MD5 signature to the
 * base URL and wraps the callback in a MainThreadHandler. get() then sets the method and starts
 * the request through the base class. Its onReceiveData and onError overrides forward the body, or
 * the status and body, to that handler, so construct first and call get() once.
 */
package com.data.jg;

import android.util.Log;

import com.data.jg.util.HttpBaseRequest;
import com.data.jg.util.RequestCallback;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpGetRequest extends HttpBaseRequest {
    private MainThreadHandler mainHandler;

    public HttpGetRequest(String configpath, String game_id,String channel_id, String device_id, String time,  RequestCallback listener) {
        this.url = configpath;
        Log.d("jg_data_sdk-", "game_id :"+game_id);
        Log.d("jg_data_sdk-", "channel_id :"+channel_id);
        Log.d("jg_data_sdk-", "device_id :"+device_id);

        // Only game_id, device_id and time are signed; channel_id travels in the URL but is not
        // part of the signature.
        String sign = String.format("game_id=%s&device_id=%s&time=%s", game_id, device_id, time);

        this.mainHandler = new MainThreadHandler(listener);

        init(game_id, channel_id, device_id, time, md5Sign(sign));
    }

    public static  String md5Sign(String sign) {
        byte[] data;
        try {
            data = MessageDigest.getInstance("MD5").digest(sign.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        // Each digest byte becomes two lowercase hex digits, zero-padded below 0x10, so byte 0x0a
        // gives "0a" rather than "a" and a 16-byte MD5 digest yields 32 characters.
        StringBuilder hs = new StringBuilder(data.length * 2);
        for (byte b : data) {
            if ((b & 0xFF) < 0x10) hs.append("0");
            hs.append(Integer.toHexString(b & 0xFF));
        }
        return hs.toString().toLowerCase();
    }

    /**
     * 初始化参数
     *
     * @param game_id   游戏id
     * @param channel_id  渠道id
     * @param device_id   设备id
     * @param time        当前时间戳
     * @param sign        签名串
     */
    private void init(String game_id, String channel_id, String device_id, String time, String sign) {
        this.setContentType("application/json");
        // The base is concatenated as it is, so it must already end with '?' or '&' for the query
        // to parse.
        this.url = String.format("%sgame_id=%s&channel_id=%s&device_id=%s&time=%s&sign=%s", this.url, game_id, channel_id, device_id, time, sign);
    }

    /**
     * GET请求
     */
    public void get() {
        this.setRequestMethod("GET");

        this.start();
    }

    @Override
    protected void onReceiveData(String result) {
        mainHandler.onSuccess(result);
    }

    @Override
    protected void onError(int statusCode, String result) {
        mainHandler.onFailure(statusCode, result);
    }
}
