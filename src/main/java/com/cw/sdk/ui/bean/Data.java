package com.cw.sdk.ui.bean;

public class Data {
    private Boolean enterGame;

    public Boolean isEnterGame() {
        return enterGame;
    }
}
