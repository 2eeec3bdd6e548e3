/*
 * Holds the role and server details a game reports for the current character, read by other SDK
 * parts such as DeskSDK. Getters never return null, so callers can compare and concatenate without
 * null checks.
 */
package com.cw.sdk;

public class RoleExtraData {
    private String roleID;
    private String roleName;
    private Integer roleLevel;

    private String serverID;
    private String serverName;
    private String society;
    private Integer power;
    private Integer vip;

    private String cpChannelID;

    /**
     * The argument order is roleID, roleName, roleLevel, cpChannelID, then the server fields.
     * cpChannelID comes before serverID even though the fields are declared in a different order.
     */
    public RoleExtraData(String roleID, String roleName, Integer roleLevel, String cpChannelID, String serverID, String serverName, String society, Integer power, Integer vip) {
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.cpChannelID = cpChannelID;
        this.serverID = serverID;
        this.serverName = serverName;
        this.society = society;
        this.power = power;
        this.vip = vip;
    }

    public String getRoleID() {
        // A missing role ID reads as an empty string, unlike the other text getters.
        return roleID == null ? "" : roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        // A missing name reads as the literal text "null", not as null.
        return roleName == null ? "null" : roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleLevel() {
        // A missing level reads as -1. A pay request with "show" set and a level of 0 or more in
        // its JSON therefore goes to Google Pay for such a role.
        return roleLevel == null ? -1 : roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getCpChannelID() {
        return cpChannelID == null ? "null" : cpChannelID;
    }

    public void setCpChannelID(String cpChannelID) {
        this.cpChannelID = cpChannelID;
    }

    public String getServerID() {
        return serverID == null ? "null" : serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName == null ? "null" : serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getSociety() {
        return society == null ? "null" : society;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public Integer getPower() {
        return power == null ? -1 : power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Integer getVip() {
        // A missing VIP value reads as -1, which falls below DeskSDK's "vip > 1" tag check.
        return vip == null ? -1 : vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }
}
