/*
 * Carries the player's role and server identity for role and payment events. Sdk reads role and
 * server ids and names for pay, and also level and vip_level for the create, set and levelup role
 * events; toString formats the same six fields for the debug log.
 */
package com.data.jg;

public class JGGameRoleInfo {
    /*
        //role_id  角色ID  <可选>
        //role_name  角色名称  <可选>
        //server_id  区服ID  <可选>
        //server_name  区服名称  <可选>
        //level  游戏内角色等级  <可选>
        //vip_level  VIP角色等级  <可选>

    */

    public void setRole_id(String role_id){
        this.role_id =role_id;
    }
    public void setRole_name(String role_name){
        this.role_name =role_name;
    }
    public void setServer_id(String server_id){
        this.server_id =server_id;
    }
    public void setServer_name(String server_name){
        this.server_name =server_name;
    }
    /**
     * Levels are held as strings and sent unchanged, so the caller chooses the formatting, for
     * example "12".
     */
    public void setLevel(String level){
        this.level =level;
    }
    public void setVip_level(String vip_level){
        this.vip_level =vip_level;
    }


    @Override
    public String toString() {
        // One "[name=value]" line per field after a header, with no newline after the last; unset
        // fields print as "null".
        StringBuffer sb = new StringBuffer();
        sb.append("[GameRoleInfo ;]\n");
        sb.append("[");
        sb.append("role_id");
        sb.append("=");
        sb.append(getRole_id());
        sb.append("]\n");

        sb.append("[");
        sb.append("role_name");
        sb.append("=");
        sb.append(getRole_name());
        sb.append("]\n");

        sb.append("[");
        sb.append("server_id");
        sb.append("=");
        sb.append(getServer_id());
        sb.append("]\n");

        sb.append("[");
        sb.append("server_name");
        sb.append("=");
        sb.append(getServer_name());
        sb.append("]\n");

        sb.append("[");
        sb.append("level");
        sb.append("=");
        sb.append(getLevel());
        sb.append("]\n");

        sb.append("[");
        sb.append("vip_level");
        sb.append("=");
        sb.append(getVip_level());
        sb.append("]");

        return sb.toString();
    }


    public String getLevel() {
        return this.level;
    }

    public String getRole_id() {
        return this.role_id;
    }

    public String getRole_name() {
        return this.role_name;
    }

    public String getServer_id() {
        return this.server_id;
    }

    public String getServer_name() {
        return this.server_name;
    }

    public String getVip_level() {
        return this.vip_level;
    }

    /**
     * All six fields start null and have no defaults; the JSON put in Sdk drops a key whose value
     * is null, so unset fields are left out of the payload rather than sent empty.
     */
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private String level;
    private String vip_level;

}
