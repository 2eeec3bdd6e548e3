/*
 * Adapts IPay to CoolWinPaySDK. Creating it initializes that singleton with CWSDK's params, and
 * pay and price lookups are passed to it.
 */
package com.cw.sdk;

import android.app.Activity;

public class CoolWinPay implements IPay {
    public CoolWinPay(Activity activity) {
        // 初始化pay信息
        CoolWinPaySDK.getInstance().init(CWSDK.getInstance().getSDKParams());
    }
    @Override
    public void pay(PayParams payParams) {
        CoolWinPaySDK.getInstance().pay(payParams);
    }

    @Override
    public String getPrdPrice(String productID) {
        return CoolWinPaySDK.getInstance().getPrdPrice(productID);
    }

    /**
     * Reports every method name as supported.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
