package com.cw.sdk;

/**
 * What the game hands to CWPay.pay. productId may carry the pay JSON (productId, show, level,
 * pay_notice_msg, list), which CoolWinPaySDK unpacks.
 */
public class PayParams {
    private String productId;
    private String productName;
    private double price;
    private String currencyCode;
    private String orderID;
    private String extension;
    private int roleLevel;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    @Override
    public String toString() {
        return "PayParams{productId='" + productId + "', productName='" + productName + "', price=" + price
                + ", currencyCode='" + currencyCode + "', orderID='" + orderID + "', extension='" + extension
                + "', roleLevel=" + roleLevel + "}";
    }
}
