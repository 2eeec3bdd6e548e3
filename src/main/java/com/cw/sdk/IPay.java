package com.cw.sdk;

public interface IPay extends IPlugin {
    /**
     * 支付
     *
     * @param params PayParams
     */
    void pay(PayParams params);

    /**
     * 获取商品价格
     */
    String getPrdPrice(String prdId);
}
