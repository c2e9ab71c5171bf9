/*
 * Holds the WeChat prepay fields of an order and has getters only. Each getter returns "" for a
 * key the answer lacks, so callers never receive null.
 */
package com.norraNo.project.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// The WeChat prepay fields of an order.
public class PayOrderBean implements Serializable {

    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid == null ? "" : partnerid;
    }

    public String getPrepayid() {
        return prepayid == null ? "" : prepayid;
    }

    public String getPackageX() {
        return packageX == null ? "" : packageX;
    }

    public String getNoncestr() {
        return noncestr == null ? "" : noncestr;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }
}
