package com.wan160.international.sdk.bean;

/**
 * Stand-in for the WanGame SDK's role bean (a sign-in, billing and analytics service, not rebuilt
 * here). It holds what MainActivity sets and shows it in toString for the SDK stand-in's log.
 */
public class RoleInfo {
    private String balance, createTime, levelTime, partyName, roleId, roleLevel, roleName, vip, zoneId, zoneName;

    public void setBalance(String balance) { this.balance = balance; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setLevelTime(String levelTime) { this.levelTime = levelTime; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setVip(String vip) { this.vip = vip; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }

    @Override
    public String toString() {
        return "roleId=" + roleId + ",roleName=" + roleName + ",roleLevel=" + roleLevel + ",vip=" + vip
                + ",balance=" + balance + ",partyName=" + partyName + ",createTime=" + createTime
                + ",levelTime=" + levelTime + ",zoneId=" + zoneId + ",zoneName=" + zoneName;
    }
}
