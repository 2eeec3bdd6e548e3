package com.cw.sdk.pay.bean;

import java.util.List;

/**
 * The pay ways carried in the product id JSON ("list"), read with Gson.
 */
public class PayWay {
    private List<PayWayItem> list;

    public List<PayWayItem> getList() {
        return list;
    }
}
