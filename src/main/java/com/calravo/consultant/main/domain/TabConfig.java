/*
 * Describes one bottom tab as received from configuration: its texts, the icon names for the
 * normal and checked states, an id, and what to open. The template picks the kind of page, and
 * query carries that page's parameters as a JSON string that still has to be parsed into
 * WebViewParams before use.
 */
package com.calravo.consultant.main.domain;

import java.io.Serializable;

/**
 * 一个底部Tab: template "HOME" | "WEB", query 为 WebViewParams 的JSON
 */
public class TabConfig implements Serializable {
    private static final long serialVersionUID = -3915372437061530581L;

    private String title;
    private String subTitle;
    private String iconName;
    /**
     * Icon shown while the tab is checked; iconName is used otherwise.
     */
    private String checkedIconName;
    private String tabId;
    private String template;
    /**
     * Raw JSON text, not a parsed object; null or unparseable text has to be handled by whoever
     * reads it.
     */
    private String query;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getCheckedIconName() {
        return checkedIconName;
    }

    public void setCheckedIconName(String checkedIconName) {
        this.checkedIconName = checkedIconName;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
