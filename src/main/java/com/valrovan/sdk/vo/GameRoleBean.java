/*
 * Carries one game role's data as plain strings with no checks or conversion, so numeric-looking
 * values such as level, vip and balance stay text.
 */
package com.valrovan.sdk.vo;

/**
 * 游戏角色数据
 */
public class GameRoleBean {

    private String type;
    private String server_id;
    private String server_name;
    private String roleid;
    private String rolename;
    private String level;
    private String vip;
    private String balance;
    private String channel;
    private String mount;
    private String partyname;
    private String sex;
    private String sword;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Getter and setter names keep the underscore form of the field, as in getServer_id and
     * setServer_name.
     */
    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    /**
     * server_name can be set here, but this class has no getter for it.
     */
    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * balance, channel, mount, partyname, sex and sword have getters but no setter in this class,
     * so a new instance returns null for them until other code assigns them.
     */
    public String getBalance() {
        return balance;
    }

    public String getChannel() {
        return channel;
    }

    public String getMount() {
        return mount;
    }

    public String getPartyname() {
        return partyname;
    }

    public String getSex() {
        return sex;
    }

    public String getSword() {
        return sword;
    }
}
