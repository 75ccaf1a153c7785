/*
 * Holds a settings bundle of two boolean flags and an order type string. The constructor sets all
 * three, and setters change them one at a time; it is not a Realm object, so nothing here stores
 * it.
 */
package com.valtadex.bestmusic.model;

public class SetModel {
    private boolean fullyn;
    private boolean continueyn;
    private String orderType;

    public SetModel (boolean fullyn, boolean continueyn, String orderType){
        this.fullyn = fullyn;
        this.continueyn = continueyn;
        this.orderType = orderType;
    }

    public boolean isFullyn() {
        return fullyn;
    }

    public void setFullyn(boolean fullyn) {
        this.fullyn = fullyn;
    }

    public boolean isContinueyn() {
        return continueyn;
    }

    public void setContinueyn(boolean continueyn) {
        this.continueyn = continueyn;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
