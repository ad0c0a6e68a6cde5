/*
 * Holds one parsed announcement-list response: the announcements, an optional link shown under the
 * list and a description text. AnnItemData and EndLink are nested so the whole response
 * deserializes into one object graph, and both implement Serializable so they can travel with the
 * outer object.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.base.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * 公告列表 (notice/index/get_list)
 */
public class AnnounceData extends BaseData {
    private static final long serialVersionUID = -711640519820338405L;

    /**
     * Announcements in the order the server sends them; null when the response has no such key, so
     * check before iterating.
     */
    private List<AnnItemData> message_list;
    /**
     * Null when the response carries no bottom link.
     */
    private EndLink endLink;
    private String desc;

    public List<AnnItemData> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<AnnItemData> message_list) {
        this.message_list = message_list;
    }

    public EndLink getEndLink() {
        return endLink;
    }

    public void setEndLink(EndLink endLink) {
        this.endLink = endLink;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 一条公告; is_new 为1时是新公告
     */
    public static class AnnItemData implements Serializable {
        private static final long serialVersionUID = 1585106393713301420L;

        private String title;
        /**
         * An int rather than a boolean, so the test is is_new == 1; any other value, including the
         * default 0 when the key is absent, reads as not new.
         */
        private int is_new;
        /**
         * Publish time kept as the text the server sends; no date parsing happens here.
         */
        private String publish_time;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 列表底部的链接
     */
    public static class EndLink implements Serializable {
        private static final long serialVersionUID = -6020387137508815276L;

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
