/*
 * A serializable holder for one QR code URL, whose getter returns an empty string when no URL is
 * set.
 */
package com.norraNo.project.bean;

import java.io.Serializable;

public class QrBean  implements Serializable {

    /**
     * qrcodeurl : Url
     */

    private String qrcodeurl;

    public String getQrcodeurl() {
        return qrcodeurl == null ? "" : qrcodeurl;
    }

    public void setQrcodeurl(String qrcodeurl) {
        this.qrcodeurl = qrcodeurl;
    }
}
