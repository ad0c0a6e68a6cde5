/*
 * Asks a web-pages endpoint for the current H5 cache version and clears the local cache when that
 * version differs from the one stored under key_h5_version. It then stores the new version and
 * reports the outcome, with a timestamp, to the splash callback. The request uses a client with
 * 2-second timeouts, and a failure is reported once rather than retried.
 */
package com.calravo.consultant.splash;

import com.calravo.consultant.base.network.client.NetworkManager;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.business.mvp.BasePresenter;
import com.calravo.consultant.business.repository.IApiService;
import com.calravo.consultant.config.CacheCleaner;
import com.calravo.consultant.domain.ClearCacheData;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.core.utils.log.Logger;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class H5VersionLoader extends BasePresenter<SplashContract.SplashCallback, BlankResponse> {

    /**
     * Must be assigned before the success callback runs, because that callback both reads and
     * writes the stored version through it.
     */
    KeyValueStore preferenceStore;

    @Override
    public String getBaseUrl() {
        // Returns no base URL; this loader passes its full URL to createService directly.
        return null;
    }

    public void loadH5Version() {
        final RetrofitManager manager = NetworkManager.getInstance().getRetrofitManager();
        // Connect, read and write each time out after 2 seconds, so an unreachable endpoint fails
        // quickly and the error path reports false promptly.
        OkHttpClient h5Client = manager.getClient().newBuilder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .build();
        // The manager comes from the NetworkManager singleton, so the short-timeout client is set
        // on that shared instance before the service is created.
        manager.setClient(h5Client);
        IApiService apiService = manager.createService("https://pages.service.example/", IApiService.class);
        subscribeWithLifecycle(apiService.getH5Version(), new Consumer<ClearCacheData>() {
                    @Override
                    public void accept(ClearCacheData clearCacheData) throws Exception {
                        int newCacheVersion = clearCacheData.getVersion();
                        int oldCacheVersion = preferenceStore.getInt("key_h5_version", 0);
                        // The stored default is 0, so on a first run any non-zero server version
                        // clears the cache. With 7 stored and 8 returned the cache is cleared;
                        // with 8 and 8 it is not.
                        if (newCacheVersion != oldCacheVersion) {
                            // 仅当版本号变更时才清数据
                            CacheCleaner.clearCache(context);
                        }

                        preferenceStore.putInt("key_h5_version", newCacheVersion);
                        view.onResult(true, System.currentTimeMillis());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.toString());
                        view.onResult(false, System.currentTimeMillis());
                    }
                }
        );
    }
}
