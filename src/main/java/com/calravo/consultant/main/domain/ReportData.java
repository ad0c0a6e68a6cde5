/*
 * Holds the entrances of today's report page in three lists (top, bottom and general items), all
 * of the same EntranceBean type. Each entrance carries what a tile needs to draw itself (title,
 * description, image), two links (a jump target and a separate statistics link), and a flag that
 * turns it off. Any of the three lists is null when its key is missing from the response.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.base.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * 今日报表入口 (api/entrance/get)
 */
public class ReportData extends BaseData {
    private static final long serialVersionUID = 5238820130931377015L;

    private List<EntranceBean> topEntrance;
    private List<EntranceBean> bottomEntrance;
    private List<EntranceBean> entranceItems;

    public List<EntranceBean> getTopEntrance() {
        return topEntrance;
    }

    public void setTopEntrance(List<EntranceBean> topEntrance) {
        this.topEntrance = topEntrance;
    }

    public List<EntranceBean> getBottomEntrance() {
        return bottomEntrance;
    }

    public void setBottomEntrance(List<EntranceBean> bottomEntrance) {
        this.bottomEntrance = bottomEntrance;
    }

    public List<EntranceBean> getEntranceItems() {
        return entranceItems;
    }

    public void setEntranceItems(List<EntranceBean> entranceItems) {
        this.entranceItems = entranceItems;
    }

    /**
     * 一个入口: 标题, 描述, 图片, 跳转和统计链接; disabled 时不可点
     */
    public static class EntranceBean implements Serializable {
        private static final long serialVersionUID = -8170466326367398236L;

        private String title;
        private String description;
        private String imgUrl;
        private String jumpUrl;
        private String statUrl;
        /**
         * Defaults to false, so an entrance stays enabled unless the response sets disabled to
         * true.
         */
        private boolean disabled;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getStatUrl() {
            return statUrl;
        }

        public void setStatUrl(String statUrl) {
            this.statUrl = statUrl;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }
    }
}
