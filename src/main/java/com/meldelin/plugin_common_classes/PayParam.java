package com.meldelin.plugin_common_classes;

/**
 * One purchase as the plugin reports it; the price is a decimal string in yuan.
 */
public class PayParam {
    /**
     * Stored as given and never parsed or checked here, so null values are kept and print as
     * "null" in toString.
     */
    private final String price;
    private final String goodsName;
    private final String goodsID;

    public PayParam(String price, String goodsName, String goodsID) {
        this.price = price;
        this.goodsName = goodsName;
        this.goodsID = goodsID;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsID() {
        return goodsID;
    }

    @Override
    public String toString() {
        return "PayParam{price=" + price + ", goodsName=" + goodsName + ", goodsID=" + goodsID + "}";
    }
}
