/*
 * Holds the tab settings and their level info in memory, backed by the tab_config preference as
 * JSON. getSettings parses the stored JSON on first use and caches it. setSettings replaces the
 * cache and, for a non-null value, writes the JSON back and refreshes levelInfo.
 */
package com.calravo.consultant.config;

import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.domain.LevelInfo;
import com.calravo.consultant.main.domain.SettingsData;
import com.calravo.consultant.utils.JsonUtils;

/**
 * Description  配置类
 */
public class TabConfigManager {

    private SettingsData settings;

    private LevelInfo levelInfo;

    public SettingsData getSettings() {
        // Loading also sets levelInfo, so getLevelInfo returns null until getSettings or
        // setSettings has run once.
        if (settings == null) {
            String tab_config = AppSingletons.getInstance().getPreferences().getString("tab_config", "");
            settings = JsonUtils.fromJson(tab_config, SettingsData.class);
            setLevelInfo(settings.getLevel_info());
        }
        return settings;
    }

    public void setSettings(SettingsData settings) {
        this.settings = settings;
        // Passing null clears the cache but leaves levelInfo and the stored JSON as they are, so
        // the next getSettings reloads the stored value.
        if (this.settings != null) {
            setLevelInfo(settings.getLevel_info());
            AppSingletons.getInstance().getPreferences().putString("tab_config", JsonUtils.toJson(settings));
        }
    }

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }
}
