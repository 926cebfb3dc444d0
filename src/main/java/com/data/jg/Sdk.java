/*
 * Reports game lifecycle events to a collection server as JSON POSTs and runs a start-up
 * verification that can end the app. Each public event method fills a map with a "type" value and
 * the relevant user, role or order fields, and getSendParam merges it with the device fields. The
 * JSON then goes with an endpoint path to doStatistics, which hands the POST to ThreadRunnable as
 * a runnable. sdkInitSuccess alone also calls getSendParam2, which sends the signed GET and, on
 * three specific status codes, shows a toast and kills the process five seconds later.
 */
package com.data.jg;

import android.app.Activity;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.data.jg.util.RequestCallback;
import com.data.jg.util.ThreadRunnable;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Sdk {

    /**
     * Created eagerly when the class loads; Sdk has no instance fields, so the shared instance
     * holds no state between calls.
     */
    private static Sdk instance = new Sdk();
    public static Sdk getInstance() {
        return instance;
    }

    public void sdkInitSuccess(Activity activity, JGDeviceInfo device) {
        Log.d("jg_data_sdk", "jg_data_sdk统计");
        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put("type", "success");
        // The verification GET is started before the init event is built, and takes product_code,
        // real_channel_code and device_id as its game, channel and device ids.
        getSendParam2(activity,device.getProduct_code(),device.getReal_channel_code(),device.getDevice_id());

        Log.d("jg_data_sdk", "sdkInitSuccess  \n" + device.toString() );
        doStatistics("/sdk_init", getSendParam(paramHashMap, device));
    }

    public void sdkExitSuccess(Activity activity, JGDeviceInfo device) {
        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put("type", "success");
        Log.d("jg_data_sdk", "sdkExitSuccess " );
        doStatistics("/sdk_exit", getSendParam(paramHashMap, device));
    }

    /**
     * Login start posts only the type and device fields to /user_login; userLoginSuccess posts to
     * the same path with type "success" and the four user fields, so the server tells them apart
     * by type.
     */
    public void userLogin(Activity activity, JGDeviceInfo device) {
        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put("type", "start");
        Log.d("jg_data_sdk", "userLogin " );
        doStatistics("/user_login", getSendParam(paramHashMap, device));
    }

    public void userLoginSuccess(Activity activity, JGUserInfo userInfo, JGDeviceInfo device) {
        // Any null argument makes the call return silently, so no event is sent and the caller
        // gets no signal.
        if (userInfo == null || device == null) return;

        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put("type", "success");
        paramHashMap.put("user_id", userInfo.getUser_id());
        paramHashMap.put("user_name", userInfo.getUser_name());
        paramHashMap.put("platform_id", userInfo.getPlatform_id());
        paramHashMap.put("platform_username", userInfo.getPlatform_username());
        Log.d("jg_data_sdk", "userLoginSuccess \n" + userInfo.toString() );
        doStatistics("/user_login", getSendParam(paramHashMap, device));
    }

    public void userLogout(Activity activity, JGUserInfo userInfo, JGDeviceInfo device) {
        if (userInfo == null || device == null) return;

        HashMap<String, String> paramHashMap = new HashMap<>();
        // Logout uses the same start and success pairing as login, on /user_logout, with identical
        // user fields in both.
        paramHashMap.put("type", "start");
        paramHashMap.put("user_id", userInfo.getUser_id());
        paramHashMap.put("user_name", userInfo.getUser_name());
        paramHashMap.put("platform_id", userInfo.getPlatform_id());
        paramHashMap.put("platform_username", userInfo.getPlatform_username());
        Log.d("jg_data_sdk", "userLogout " );
        doStatistics("/user_logout", getSendParam(paramHashMap, device));
    }

    public void userLogoutSuccess(Activity activity, JGUserInfo userInfo, JGDeviceInfo device) {
        if (userInfo == null || device == null) return;

        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put("type", "success");
        paramHashMap.put("user_id", userInfo.getUser_id());
        paramHashMap.put("user_name", userInfo.getUser_name());
        paramHashMap.put("platform_id", userInfo.getPlatform_id());
        paramHashMap.put("platform_username", userInfo.getPlatform_username());
        Log.d("jg_data_sdk", "userLogoutSuccess " );
        doStatistics("/user_logout", getSendParam(paramHashMap, device));
    }

    public void pay(Activity activity, JGUserInfo userInfo, JGDeviceInfo device, JGGameRoleInfo roleInfo, JGOrderInfo orderInfo) {
        // All four objects are required; a null one drops the event silently.
        if (userInfo == null || device == null || roleInfo == null || orderInfo == null) return;

        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put("type", "start");
        paramHashMap.put("user_id", userInfo.getUser_id());
        paramHashMap.put("user_name", userInfo.getUser_name());
        paramHashMap.put("platform_id", userInfo.getPlatform_id());
        paramHashMap.put("platform_username", userInfo.getPlatform_username());

        paramHashMap.put("role_id", roleInfo.getRole_id());
        paramHashMap.put("role_name", roleInfo.getRole_name());
        paramHashMap.put("server_id", roleInfo.getServer_id());
        paramHashMap.put("server_name", roleInfo.getServer_name());

        paramHashMap.put("order_id", orderInfo.getOrder_id());
        // The goods fields go out under the keys good_id and good_name, and the three numeric
        // order values are converted with String.valueOf, so the server receives them as strings.
        paramHashMap.put("good_id", orderInfo.getGoods_id());
        paramHashMap.put("good_name", orderInfo.getGoods_name());
        paramHashMap.put("amount", String.valueOf(orderInfo.getAmount()));
        paramHashMap.put("count", String.valueOf(orderInfo.getCount()));
        paramHashMap.put("price", String.valueOf(orderInfo.getPrice()));
        Log.d("jg_data_sdk", "pay  \n" + orderInfo.toString() );
        doStatistics("/pay", getSendParam(paramHashMap, device));
    }

    public void createRole(Activity activity, JGUserInfo userInfo, JGDeviceInfo device, JGGameRoleInfo roleInfo) {
        if (userInfo == null || device == null || roleInfo == null) return;

        HashMap<String, String> paramHashMap = new HashMap<>();
        // createRole, setRoleInfo and roleLevelup post identical field sets to /role and differ
        // only in type: "create", "set" or "levelup".
        paramHashMap.put("type", "create");
        paramHashMap.put("user_id", userInfo.getUser_id());
        paramHashMap.put("user_name", userInfo.getUser_name());
        paramHashMap.put("platform_id", userInfo.getPlatform_id());
        paramHashMap.put("platform_username", userInfo.getPlatform_username());

        paramHashMap.put("role_id", roleInfo.getRole_id());
        paramHashMap.put("role_name", roleInfo.getRole_name());
        paramHashMap.put("server_id", roleInfo.getServer_id());
        paramHashMap.put("server_name", roleInfo.getServer_name());

        paramHashMap.put("level", roleInfo.getLevel());
        paramHashMap.put("vip_level", roleInfo.getVip_level());
        Log.d("jg_data_sdk", "createRole  \n" + roleInfo.toString() );
        doStatistics("/role", getSendParam(paramHashMap, device));
    }

    public void setRoleInfo(Activity activity, JGUserInfo userInfo, JGDeviceInfo device, JGGameRoleInfo roleInfo) {
        if (userInfo == null || device == null || roleInfo == null) return;

        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put("type", "set");
        paramHashMap.put("user_id", userInfo.getUser_id());
        paramHashMap.put("user_name", userInfo.getUser_name());
        paramHashMap.put("platform_id", userInfo.getPlatform_id());
        paramHashMap.put("platform_username", userInfo.getPlatform_username());

        paramHashMap.put("role_id", roleInfo.getRole_id());
        paramHashMap.put("role_name", roleInfo.getRole_name());
        paramHashMap.put("server_id", roleInfo.getServer_id());
        paramHashMap.put("server_name", roleInfo.getServer_name());

        paramHashMap.put("level", roleInfo.getLevel());
        paramHashMap.put("vip_level", roleInfo.getVip_level());
        Log.d("jg_data_sdk", "setRoleInfo \n" + roleInfo.toString() );
        doStatistics("/role", getSendParam(paramHashMap, device));
    }

    public void roleLevelup(Activity activity, JGUserInfo userInfo, JGDeviceInfo device, JGGameRoleInfo roleInfo) {
        if (userInfo == null || device == null || roleInfo == null) return;

        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put("type", "levelup");
        paramHashMap.put("user_id", userInfo.getUser_id());
        paramHashMap.put("user_name", userInfo.getUser_name());
        paramHashMap.put("platform_id", userInfo.getPlatform_id());
        paramHashMap.put("platform_username", userInfo.getPlatform_username());

        paramHashMap.put("role_id", roleInfo.getRole_id());
        paramHashMap.put("role_name", roleInfo.getRole_name());
        paramHashMap.put("server_id", roleInfo.getServer_id());
        paramHashMap.put("server_name", roleInfo.getServer_name());

        paramHashMap.put("level", roleInfo.getLevel());
        paramHashMap.put("vip_level", roleInfo.getVip_level());
        Log.d("jg_data_sdk", "roleLevelup \n" + roleInfo.toString() );
        doStatistics("/role", getSendParam(paramHashMap, device));
    }

    public void getSendParam2(final Activity activity,String game_id,String channel_id,  String device_id) {
        // The base ends with '?' because HttpGetRequest appends the query parameters directly to
        // it.
        String configpath = "http://collector.example:93/index?";
        // Unix time in whole seconds, signed together with game_id and device_id.
        String time = String.valueOf(System.currentTimeMillis() / 1000L);

        HttpGetRequest httpGetrequest = new HttpGetRequest(configpath,game_id,channel_id,device_id,time,new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // The status is the three characters at indices 6 to 8 of the body; a body shorter
                // than 9 characters throws StringIndexOutOfBoundsException here, and any other
                // code falls through with no action.
                String status = result.substring(6,9);
               // Each of the three matching codes shows a short toast on the activity and
               // schedules killProcess on this process 5000 ms later; the branches are separate
               // ifs, but only one can match a given three-character status.
               if(status.equals("100")){
                   Toast.makeText(activity,"参数为空" , Toast.LENGTH_SHORT).show();
                   new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           Process.killProcess(Process.myPid());
                       }
                   }, 5000);
               }
                if(status.equals("200")){
                    Toast.makeText(activity,"签名错误" , Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Process.killProcess(Process.myPid());
                        }
                    }, 5000);
                }
                if(status.equals("300")){
                    Toast.makeText(activity,"参数错误" , Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Process.killProcess(Process.myPid());
                        }
                    }, 5000);
                }
            }
        });

        httpGetrequest.get();
    }

    /**
     * Builds the JSON body from the device info plus the event parameters.
     */
    private String getSendParam(HashMap<String, String> paramHashMap, JGDeviceInfo device) {
        JSONObject jsonParam = new JSONObject();
        try {
            // channel_code is always the literal "quick"; the device's own channel_code is not
            // used, and the real channel travels as real_channel_code.
            jsonParam.put("channel_code", "quick");
            jsonParam.put("real_channel_code", device.getReal_channel_code());
            jsonParam.put("device_id", device.getDevice_id());
            jsonParam.put("device_name", device.getDevice_name());
            jsonParam.put("ad_id", device.getAd_id());
            jsonParam.put("device_os_v", device.getDevice_os_v());
            jsonParam.put("sdk_v", device.getSdk_v());
            jsonParam.put("sdk_sub_v", device.getSdk_sub_v());
            jsonParam.put("channel_sdk_v", device.getChannel_sdk_v());
            jsonParam.put("product_v", device.getProduct_v());
            jsonParam.put("session_id", device.getSession_id());
            jsonParam.put("debug", device.getDebug());
            jsonParam.put("product_code", device.getProduct_code());
            // A fresh timestamp in seconds for each payload, taken when the event method runs
            // rather than when the POST is sent.
            jsonParam.put("time", String.valueOf(System.currentTimeMillis() / 1000L));

            // Event keys are written after the device keys, so an event key with the same name
            // overwrites it; a null value removes the key, so missing user or role fields are
            // simply absent from the JSON.
            for (String key : paramHashMap.keySet()) {
                jsonParam.put(key, paramHashMap.get(key));
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the fields added before it are still returned.
            e.printStackTrace();
        }
        return jsonParam.toString();
    }

    private void doStatistics(final String path, final String sendParam) {
        Log.d("sendParam", sendParam);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // The event path, such as "/pay", is appended to the v2 base; each event opens
                    // its own connection.
                    URL url = new URL("http://collector.example:93/v2"+path);

                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.connect();

                    // Closing the writer at the end of this block flushes the JSON body before the
                    // response code is requested.
                    try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"))) {
                        writer.write(sendParam);
                    }

                    int responseCode = connection.getResponseCode();
                    // Only HTTP 200 is logged as success; other codes and the exceptions below are
                    // only logged or printed, and the event is dropped with no retry.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Log.d("http", "数据上报成功");
                    } else {
                        Log.e("http", "数据上报失败");
                    }
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // closes the answer's stream and the connection, whatever happened above
                    if (connection != null) connection.disconnect();
                }
            }
        };
        // The POST is handed to ThreadRunnable's shared instance rather than run directly by this
        // method.
        ThreadRunnable.getInstance().run(runnable);
    }

}
