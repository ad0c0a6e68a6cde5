/*
 * Holds the payload of a SettingsResponse, which is one TabInfoConfig describing the bottom tabs;
 * it stays null until setTabInfo is called.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.base.BaseData;

import java.io.Serializable;

public class SettingsData extends BaseData implements Serializable {
    private static final long serialVersionUID = -8060785790217077068L;

    private TabInfoConfig tabInfo;

    public TabInfoConfig getTabInfo() {
        return tabInfo;
    }

    public void setTabInfo(TabInfoConfig tabInfo) {
        this.tabInfo = tabInfo;
    }
}
