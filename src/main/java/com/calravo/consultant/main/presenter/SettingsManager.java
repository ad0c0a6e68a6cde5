/*
 * Fetches app settings from the stats host on an IO thread, stores them in the session, and hands
 * them to the callback on the main thread. It then applies the bottom tab skin from the settings.
 * applyTabInfo hashes the tab config and compares it with the hash saved in preferences, records
 * in tabInfoChanged whether it differs, and starts a SkinManager with this object as its callback.
 * onResult is also called directly when tab info is missing. It notifies the callback and posts a
 * SkinEvent carrying the change flag, which MainActivity uses to decide whether to rebuild its
 * tabs.
 */
package com.calravo.consultant.main.presenter;

import android.text.TextUtils;

import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.business.repository.IApiService;
import com.calravo.consultant.business.repository.SignedParamsBuilder;
import com.calravo.consultant.main.domain.SettingsData;
import com.calravo.consultant.main.domain.SettingsResponse;
import com.calravo.consultant.main.domain.TabInfoConfig;
import com.calravo.consultant.main.skin.SkinEvent;
import com.calravo.consultant.main.skin.SkinManager;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.core.utils.encrypt.PasswordEncoder;
import com.calravo.core.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SettingsManager implements SkinManager.SkinCallback {

    public interface SettingsCallback {

        // 用来回调请求到的settings
        void onSettingsLoaded(SettingsData data);

        // 用来回调换肤处理完成的结果
        void onSkinComplete(boolean result, String message);

        // 用来回调请求错误的回调
        void onSettingsError(Throwable e);
    }

    /**
     * Set only in initDependencies. It stays null until requestSettings has run, and both
     * buildSettingsParams and checkTabInfoChanged depend on it.
     */
    private KeyValueStore preferences;

    private RetrofitManager apiClient;

    // tab 配置的 MD5 变化时置为 true，随 SkinEvent 发出
    private boolean tabInfoChanged;

    /**
     * May be null; every use below is guarded.
     */
    private SettingsCallback callback;

    public SettingsManager(SettingsCallback callback) {
        this.callback = callback;
    }

    private void initDependencies() {
        apiClient = AppSingletons.getInstance().getHttpClient();
        preferences = AppSingletons.getInstance().getPreferences();
    }

    private Observable<SettingsResponse> requestSettings() {
        // Must run before buildSettingsParams on the next lines, which reads preferences.
        initDependencies();
        IApiService apiService = apiClient.createService("https://stats.example/", IApiService.class);
        Map<String, String> params = buildSettingsParams();
        Map<String, String> mapParams = SignedParamsBuilder.buildRequestParams(params);
        return apiService.requestSettings(mapParams, params);
    }

    private Map<String, String> buildSettingsParams() {
        Map<String, String> params = new HashMap<>();
        // A missing provider entry is sent as "0".
        int provider = preferences.getInt("provider", 0);
        params.put("provider", String.valueOf(provider));
        params.put("access_token", UserSession.getToken());
        return params;
    }

    public void loadSettings() {
        // The request and its parameters are built on the calling thread. Only the network call
        // runs on the IO scheduler, and results come back on the main thread.
        requestSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SettingsResponse>() {
                    @Override
                    public void accept(SettingsResponse response) throws Exception {
                        handleSettings(response);
                    }

                    public void handleSettings(SettingsResponse response) throws Exception {
                        // Missing data reports onSettingsError with a null throwable and returns
                        // before any skin work, so no SkinEvent is posted in this case.
                        if (response == null || response.getData() == null) {
                            if (callback != null) {
                                callback.onSettingsError(null);
                            }
                            Logger.i("Settings.", "settings is null,");
                            return;
                        }
                        SettingsData settings = response.getData();
                        // Stored in the session before the callback runs, so callback code can
                        // read settings from the session.
                        AppSingletons.getInstance().getSession().setSettings(settings);
                        if (callback != null) {
                            callback.onSettingsLoaded(settings);
                        }
                        // Runs after onSettingsLoaded, so the skin step starts only once the
                        // callback has the settings.
                        applyTabInfo(settings.getTabInfo());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onSettingsError(throwable);
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    private void applyTabInfo(TabInfoConfig tabInfo) {
        if (tabInfo == null) {
            Logger.i("Settings.", "settings tabInfo is null,");
            // Takes the failure path straight to onResult. tabInfoChanged keeps its earlier value,
            // false on first use, so the posted event does not trigger a tab rebuild.
            onResult(false, "settings tabInfo is null");
        } else {
            checkTabInfoChanged(tabInfo);
            // This object is passed as the SkinCallback, whose method is onResult below.
            SkinManager skinManager = new SkinManager(this);
            skinManager.applySkin(tabInfo.getBottomTabSkin());
        }
    }

    private void checkTabInfoChanged(TabInfoConfig tabInfo) {
        if (tabInfo != null) {
            String oldMd5 = preferences.getString("tab_info_md5", "");
            String newMd5 = PasswordEncoder.md5(JsonUtils.toJson(tabInfo));
            // Reset on every check, so the flag only reflects the latest comparison.
            tabInfoChanged = false;
            // On the first run the stored hash is "", so the config counts as changed and its hash
            // is saved. A later identical config gives the same hash and leaves the flag false.
            // The comparison ignores letter case.
            if (TextUtils.isEmpty(oldMd5) || !oldMd5.equalsIgnoreCase(newMd5)) {
                tabInfoChanged = true;
                preferences.putString("tab_info_md5", newMd5);
            }
            Logger.i("Settings.", "old MD5: " + oldMd5);
            Logger.i("Settings.", "new MD5: " + newMd5);
        }
    }

    @Override
    public void onResult(boolean result, String message) {
        if (callback != null) {
            callback.onSkinComplete(result, message);
        }
        if (!TextUtils.isEmpty(message)) {
            Logger.i("Settings.", "onProcessSkinComplete: " + message);
        }
        // Posted whether the skin step succeeded or failed; receivers decide from the carried
        // flag.
        EventBus.getDefault().post(new SkinEvent(tabInfoChanged));
    }
}
