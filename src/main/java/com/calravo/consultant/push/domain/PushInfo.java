/*
 * Push payload model that adds delay, silent-push, promotion-image and Wi-Fi-only fields to the
 * notification data inherited from NotificationDBInfo. Both push receivers parse their JSON into
 * this type.
 */
package com.calravo.consultant.push.domain;

import java.io.Serializable;

public class PushInfo extends NotificationDBInfo implements Serializable {

    /**
     * A fixed serial version keeps serialized copies readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -1224183764710550629L;
    private int delay_max;  // 最大延迟

    private int silent = -1;// 静默推送标记，默认为 -1

    private String adImgUrl;// 推广图地址

    private boolean onlyWifi; // 仅在wifi下

    public int getDelay_max() {
        return delay_max;
    }

    public void setDelay_max(int delay_max) {
        this.delay_max = delay_max;
    }

    public int getSilent() {
        return silent;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }
}
