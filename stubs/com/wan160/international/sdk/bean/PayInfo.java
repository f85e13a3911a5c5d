package com.wan160.international.sdk.bean;

/**
 * Stand-in for the WanGame SDK's payment bean (not rebuilt here). It holds what MainActivity sets
 * and shows it in toString for the SDK stand-in's log.
 */
public class PayInfo {
    private String extraInfo, money, productId, productName, desc;
    private RoleInfo roleInfo;

    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public void setMoney(String money) { this.money = money; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setRoleInfo(RoleInfo roleInfo) { this.roleInfo = roleInfo; }

    @Override
    public String toString() {
        return "money=" + money + ",productId=" + productId + ",productName=" + productName + ",desc=" + desc
                + ",extraInfo=" + extraInfo + ",role{" + roleInfo + "}";
    }
}
