/*
 * Forwards price lookups and payments to a pay plugin that init creates from the current CWSDK
 * context. Before init, getPrdPrice returns an empty string and pay does nothing.
 */
package com.cw.sdk.plugin;

import com.cw.sdk.CWSDK;
import com.cw.sdk.CoolWinPay;
import com.cw.sdk.IPay;
import com.cw.sdk.PayParams;

public class CWPay {

    private static CWPay instance;
    private IPay payPlugin;

    private CWPay() {
    }
    
    public static CWPay getInstance() {
        if (instance == null) {
            instance = new CWPay();
        }
        return instance;
    }
    
    /**
     * Each call replaces any existing plugin with a new one.
     */
    public void init() {
        payPlugin = new CoolWinPay(CWSDK.getInstance().getContext());
    }
    
    public String getPrdPrice(String prdID) {
        if (payPlugin == null) {
            return "";
        }
        return payPlugin.getPrdPrice(prdID);
    }
    
    public void pay(PayParams params) {
        if (payPlugin == null) {
            return;
        }
        payPlugin.pay(params);
    }
}
