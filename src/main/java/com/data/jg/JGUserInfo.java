/*
 * Holds the game and channel account identifiers that Sdk attaches to login, logout, payment and
 * role events, with toString giving a dump for the log.
 */
package com.data.jg;

public class JGUserInfo {
    /*
    //user_id 游戏的用户ID  字符串	游戏的用户ID
    //user_name 游戏的用户名称  字符串	游戏的用户名称<可选>
    //platform_id 渠道号的用户ID  字符串	渠道号的用户ID
    //platform_username  渠道号的用户名称  字符串	渠道号的用户名称  <可选>
    */

    public void setUser_id(String user_id){
        this.user_id =user_id;
    }
    public String getUser_name(){
        // A null or empty name falls back to user_id and that copy is stored, so with user_id "42"
        // and no name this returns "42", and keeps returning "42" even if setUser_id later changes
        // the id, until setUser_name is called.
        if (this.user_name == null || this.user_name.length() <= 0)
            this.user_name =user_id;

        return this.user_name;
    }

    public void setUser_name(String user_name){
        this.user_name =user_name;
    }

    public void setPlatform_id(String platform_id){
        this.platform_id =platform_id;
    }
    public String getPlatform_username(){
        // The fallback here is user_id, not platform_id, and it is likewise written back into the
        // field on first read.
        if (this.platform_username == null || this.platform_username.length() <= 0)
            this.platform_username =user_id;

        return this.platform_username;
    }
    public void setPlatform_username(String platform_username){
        this.platform_username =platform_username;
    }


    @Override
    public String toString() {
        // Uses the fallback getters, so printing the object also fixes both defaults in place.
        StringBuffer sb = new StringBuffer();
        sb.append("[UserInfo ;]\n");
        sb.append("[");
        sb.append("user_id");
        sb.append("=");
        sb.append(getUser_id());
        sb.append("]\n");

        sb.append("[");
        sb.append("user_name");
        sb.append("=");
        sb.append(getUser_name());
        sb.append("]\n");

        sb.append("[");
        sb.append("platform_id");
        sb.append("=");
        sb.append(getPlatform_id());
        sb.append("]\n");

        sb.append("[");
        sb.append("platform_username");
        sb.append("=");
        sb.append(getPlatform_username());
        sb.append("]");

        return sb.toString();
    }

    public String getPlatform_id() {
        return this.platform_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    private String user_id;
    private String user_name;
    private String platform_id;
    private String platform_username;


}
