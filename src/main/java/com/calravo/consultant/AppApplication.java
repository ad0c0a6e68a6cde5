/*
 * Sets up the application at startup and supplies media data sources to players.
 * applicationInjector builds the generated Dagger component that dagger-android uses for
 * injection. Work is split between runAsyncInit (debug flag, statistics, push registration) and
 * onMainThreadInit (HTTP client, image loader, router), and each calls its super first. The two
 * factory methods chain so that general media reads and HTTP reads share one bandwidth meter.
 */
package com.calravo.consultant;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.core.BaseApplication;
import com.calravo.consultant.base.component.DaggerAppComponent;
import com.calravo.consultant.base.network.client.DnsResolver;
import com.calravo.consultant.base.network.client.OkHttpClientFactory;
import com.calravo.consultant.base.network.okhttp.https.SslUtils;
import com.calravo.consultant.base.network.okhttp.client.OkHttpClientHolder;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.core.CoreConfig;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.utils.log.Logger;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.xiaomi.mipush.sdk.MiPushClient;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import okhttp3.OkHttpClient;

public class AppApplication extends BaseApplication {

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().create(this);
    }

    /**
     * Sets CoreConfig's debug flag from isDebug before the statistics and push setup below run.
     */
    @Override
    protected void runAsyncInit() {
        super.runAsyncInit();
        CoreConfig.setDebug(isDebug());
        initStatistics();
        initMiPush();
    }

    /**
     * The shared OkHttp client is built and published before the image loader and router are
     * initialised.
     */
    @Override
    protected void onMainThreadInit() {
        super.onMainThreadInit();
        initOkHttp();
        ImageLoaderManager.getInstance().init(this);
        initRouter();
    }

    /**
     * 是否使用扩展
     */
    public boolean useExtensions() {
        return "zhuanxiangke".equals("withExtensions");
    }

    /**
     * 是否debug模式
     */
    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * 初始化统计
     */
    private void initStatistics() {
        // The statistics manager gets the application context before AnalyticsHelper.init is
        // called.
        StatisticManager.getInstance().setContext(getAppContext());
        AnalyticsHelper.init();
    }

    /**
     * 初始化路由
     */
    private void initRouter() {
        ARouter.init(this);
    }

    /**
     * 初始化OkHttp客户端
     */
    private void initOkHttp() {
        // newBuilder keeps the factory client's settings and replaces only the SSL socket factory,
        // trust manager and DNS resolver. The result is stored in OkHttpClientHolder so other code
        // can reach this configured client.
        SslUtils.SslSocketFactoryPair sslSocketFactoryPair = SslUtils.getSslSocketFactory(null, null, null);
        OkHttpClient client = OkHttpClientFactory.create().getClient().newBuilder()
                .sslSocketFactory(sslSocketFactoryPair.sslSocketFactory, sslSocketFactoryPair.trustManager)
                .dns(new DnsResolver(getAppContext()))
                .build();
        OkHttpClientHolder.getInstance().setClient(client);
    }

    private void initMiPush() {
        // 注册MiPush
        MiPushClient.registerPush(this, getString(R.string.mi_push_app_id), getString(R.string.mi_push_app_key));
        // Both log overloads forward the push SDK's messages to Logger.d under the tag "mipush".
        // The Throwable overload logs only the message text.
        com.xiaomi.mipush.sdk.Logger.setLogger(this, new com.xiaomi.channel.commonutils.logger.LoggerInterface() {

            @Override
            public void log(String content, Throwable t) {
                Logger.d("mipush", content);
            }

            @Override
            public void log(String content) {
                Logger.d("mipush", content);
            }
        });
    }

    /**
     * DefaultDataSourceFactory handles non-HTTP URIs itself and hands http(s) URIs to the HTTP
     * factory below. The same bandwidth meter goes to both, so all transfers feed one estimate.
     */
    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Util.getUserAgent builds the User-Agent header from the app name string and the
        // package's version.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
    }
}
