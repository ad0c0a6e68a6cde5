/*
 * Describes the bottom tab bar as a list of TabConfig entries plus one TabSkinConfig for its look,
 * through plain get/set pairs that start null.
 */
package com.calravo.consultant.main.domain;

import java.io.Serializable;
import java.util.List;

public class TabInfoConfig implements Serializable {

    private static final long serialVersionUID = -5632071313115964298L;

    private List<TabConfig> bottomTab;
    private TabSkinConfig bottomTabSkin;

    public List<TabConfig> getBottomTab() {
        return bottomTab;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * this object.
     */
    public void setBottomTab(List<TabConfig> bottomTab) {
        this.bottomTab = bottomTab;
    }

    public TabSkinConfig getBottomTabSkin() {
        return bottomTabSkin;
    }

    public void setBottomTabSkin(TabSkinConfig bottomTabSkin) {
        this.bottomTabSkin = bottomTabSkin;
    }
}
