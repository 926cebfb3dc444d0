/*
 * Holds the device and SDK identity strings that Sdk copies into every statistics payload and, in
 * part, into the verification request. Values arrive through setters and are read back through
 * getters; three getters supply defaults when their field is unset, and toString renders all
 * fields one per bracketed line for logging.
 */
package com.data.jg;

public class JGDeviceInfo {
    /*
     //product_code  jg游戏产品代码 字符串
     //channel_code 渠道代码 字符串
     //device_id  设备id 字符串
     //device_name 设备名称 字符串
     //device_os_v  操作系统版本 字符串
     //sdk_v  jg SDK版本号
     //sdk_sub_v  子SDK的jg产品SDK版本号
     //channel_sdk_v  渠道SDK版本号
     //product_v  游戏产品版本号
     //session_id 游戏会话id
     //debug  debug模式
     //ad_id 广告id
     //real_channel_code 真实渠道代码
     */
    private String product_code;
    /**
     * Stored and printed but not read when Sdk builds a payload, which sends a fixed channel_code
     * instead; real_channel_code is what reaches the server and what the verification request
     * sends as channel_id.
     */
    private String channel_code;
    private String real_channel_code;
    private String device_id;
    private String device_name;
    private String device_os_v;
    private String sdk_v;
    private String sdk_sub_v;
    private String channel_sdk_v;
    private String product_v;
    private String session_id;
    /**
     * Kept as a string and forwarded unchanged as the payload's debug value.
     */
    private String debug;
    private String ad_id;

    public void setProduct_code(String productcode){
        product_code =productcode;
    }
    public void setChannel_code(String channel_code){
        this.channel_code =channel_code;
    }
    public void setReal_channel_code(String real_channel_code){
        this.real_channel_code =real_channel_code;
    }

    public void setDevice_id(String device_id){
        this.device_id =device_id;
    }
    public void setDevice_name(String device_name){
        this.device_name =device_name;
    }
    public void setDevice_os_v(String device_os_v){
        this.device_os_v =device_os_v;
    }

    public String getSdk_v(){
        // A null version is replaced by "1.0.0" and stored, so the default sticks once read; an
        // empty string is kept as it is.
        if (sdk_v == null) sdk_v ="1.0.0";
        return sdk_v;
    }

    public void setSdk_v(String sdk_v){
        this.sdk_v =sdk_v;
    }
    public String getSdk_sub_v(){
        // Same lazy default as getSdk_v: null becomes "1.0.0" on first read and stays in the field
        // until a setter replaces it.
        if (sdk_sub_v == null) sdk_sub_v ="1.0.0";
        return sdk_sub_v;
    }
    public void setSdk_sub_v(String sdk_sub_v){
        this.sdk_sub_v =sdk_sub_v;
    }
    public void setChannel_sdk_v(String channel_sdk_v){
        this.channel_sdk_v =channel_sdk_v;
    }
    public void setProduct_v(String product_v){
        this.product_v =product_v;
    }
    public String getSession_id(){
        // A missing session id defaults to "1" and is written back, so payloads built before
        // setSession_id is called carry "1".
        if (session_id == null) session_id ="1";
        return session_id;
    }
    public void setSession_id(String session_id){
        this.session_id =session_id;
    }
    public void setDebug(String debug){
        this.debug =debug;
    }
    public void setAd_id(String ad_id){
        this.ad_id =ad_id;
    }


    @Override
    public String toString() {
        // Produces a header line followed by one bracketed name and value line per field, the last
        // without a trailing newline; unset fields print as "null" except the three defaulted
        // ones, which toString fixes in place because it reads them through their getters.
        StringBuffer sb = new StringBuffer();
        sb.append("[DeviceInfo ;]\n");
        sb.append("[");
        sb.append("jgprpduct_code");
        sb.append("==");
        sb.append(getProduct_code());
        sb.append("]\n");

        sb.append("[");
        sb.append("channel_code");
        sb.append("=");
        sb.append(getChannel_code());
        sb.append("]\n");

        sb.append("[");
        sb.append("real_channel_code");
        sb.append("=");
        sb.append(getReal_channel_code());
        sb.append("]\n");

        sb.append("[");
        sb.append("device_id");
        sb.append("=");
        sb.append(getDevice_id());
        sb.append("]\n");

        sb.append("[");
        sb.append("device_name");
        sb.append("=");
        sb.append(getDevice_name());
        sb.append("]\n");

        sb.append("[");
        sb.append("device_os_v");
        sb.append("=");
        sb.append(getDevice_os_v());
        sb.append("]\n");

        sb.append("[");
        sb.append("sdk_v");
        sb.append("=");
        sb.append(getSdk_v());
        sb.append("]\n");

        sb.append("[");
        sb.append("sdk_sub_v");
        sb.append("=");
        sb.append(getSdk_sub_v());
        sb.append("]\n");

        sb.append("[");
        sb.append("channel_sdk_v");
        sb.append("=");
        sb.append(getChannel_sdk_v());
        sb.append("]\n");

        sb.append("[");
        sb.append("product_v");
        sb.append("=");
        sb.append(getProduct_v());
        sb.append("]\n");

        sb.append("[");
        sb.append("session_id");
        sb.append("=");
        sb.append(getSession_id());
        sb.append("]\n");

        sb.append("[");
        sb.append("debug");
        sb.append("=");
        sb.append(getDebug());
        sb.append("]\n");

        sb.append("[");
        sb.append("ad_id");
        sb.append("=");
        sb.append(getAd_id());
        sb.append("]");

        return sb.toString();
    }

    /**
     * The getters from here on return the raw field, null when never set; unlike the three above
     * they apply no default.
     */
    public String getAd_id() {
        return this.ad_id;
    }

    public String getChannel_code() {
        return this.channel_code;
    }

    public String getChannel_sdk_v() {
        return this.channel_sdk_v;
    }

    public String getDebug() {
        return this.debug;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getDevice_name() {
        return this.device_name;
    }

    public String getDevice_os_v() {
        return this.device_os_v;
    }

    public String getProduct_code() {
        return this.product_code;
    }

    public String getProduct_v() {
        return this.product_v;
    }

    public String getReal_channel_code() {
        return this.real_channel_code;
    }
}
