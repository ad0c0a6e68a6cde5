package com.calravo.consultant;

import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.base.preferences.SharedPreferencesStore;
import com.calravo.consultant.base.network.client.NetworkManager;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.config.TabConfigManager;

/**
 * Application-level singleton holder
 */
public class AppSingletons {

    private TabConfigManager sessionHolder;

    private RetrofitManager httpClientHolder;

    private KeyValueStore preferences;

    /**
     * The static nested class is evaluated when {@link #getInstance()} is called.
     */
    private static class SingletonHolder {
        /**
         * Created by the JVM's class initialisation on first access, which is thread-safe without
         * locking.
         */
        private static final AppSingletons INSTANCE = new AppSingletons();
    }

    /**
     * Gets the single instance.
     *
     * @return the single instance
     */
    public static AppSingletons getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns a singleton {@link TabConfigManager} for the current application.
     *
     * @return the shared TabConfigManager
     */
    public synchronized TabConfigManager getSession() {
        if (sessionHolder == null) {
            sessionHolder = new TabConfigManager();
        }
        return sessionHolder;
    }

    /**
     * Returns a singleton {@link RetrofitManager} for the current application.
     *
     * @return the shared RetrofitManager
     */
    public RetrofitManager getHttpClient() {
        // Not synchronized, so concurrent first calls can both run the assignment, though each
        // stores NetworkManager's manager.
        if (httpClientHolder == null) {
            httpClientHolder = NetworkManager.getInstance().getRetrofitManager();
        }
        return httpClientHolder;
    }

    /**
     * Returns a singleton {@link KeyValueStore} for the current application.
     *
     * @return the shared KeyValueStore
     */
    public KeyValueStore getPreferences() {
        // Not synchronized; concurrent first calls may each create a store for the same file,
        // "<package>_preferences".
        if (preferences == null) {
            preferences = new SharedPreferencesStore(AppApplication.getAppContext(), AppApplication.getAppContext().getPackageName() + "_preferences");
        }
        return preferences;
    }

}
