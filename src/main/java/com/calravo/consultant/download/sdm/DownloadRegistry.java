package com.calravo.consultant.download.sdm;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载任务管理类
 * <p>
 * 提供注册和注销的方法
 *
 */
public class DownloadRegistry {
    /**
     * Maps download ids to listeners. The plain HashMap with lazy creation is shared by the
     * receiver, the observer thread and the callers, so each method that reaches it is synchronized.
     */
    private Map<Long, DownloadListener2> callbacks;

    private DownloadRegistry() {

    }

    public static DownloadRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class creates the singleton lazily on first use of getInstance.
     */
    static final class InstanceHolder {
        private static final DownloadRegistry instance = new DownloadRegistry();
    }

    private Map<Long, DownloadListener2> getCallbacks() {
        if (callbacks == null) {
            callbacks = new HashMap<Long, DownloadListener2>();
        }
        return callbacks;
    }

    /**
     * Registering an id again replaces its earlier listener.
     */
    public synchronized void register(long id, DownloadListener2 callback) {
        getCallbacks().put(id, callback);
    }

    public synchronized DownloadListener2 getListener(long id) {

        return getCallbacks().get(id);
    }

    public synchronized void unregister(long id) {
        getCallbacks().remove(id);
    }

    /**
     * 二代 下载管理器回调
     *
     */
    public interface DownloadListener2 {
        /**
         * bytesSoFar and totalBytes are ints, so sizes above Integer.MAX_VALUE do not fit.
         */
        void onProgress(long downloadId, int bytesSoFar, int totalBytes, int progress);

        void onFailed(long downloadId, String failedInfo);

        void onComplete(long downloadId);
    }
}
