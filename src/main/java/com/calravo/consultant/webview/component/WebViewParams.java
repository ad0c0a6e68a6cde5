/*
 * A Serializable holder for one web screen's URL, title, script and main-web flag, so it can be
 * passed as a Bundle or Intent extra. It holds no logic, and every field starts as null or false.
 */
package com.calravo.consultant.webview.component;

import java.io.Serializable;

/**
 * Page parameters of a web screen: from the "query" JSON or the fragment's "params" argument.
 */
public class WebViewParams implements Serializable {

    private String url;
    private String title;
    /**
     * The script text is stored as given; nothing in this class runs it.
     */
    private String runJs;
    private boolean mainWeb;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRunJs() {
        return runJs;
    }

    public void setRunJs(String runJs) {
        this.runJs = runJs;
    }

    public boolean isMainWeb() {
        return mainWeb;
    }

    public void setMainWeb(boolean mainWeb) {
        this.mainWeb = mainWeb;
    }
}
