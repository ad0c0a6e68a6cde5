/*
 * Supplies the app-wide bindings for dependency injection: the application itself as Context, a
 * key-value preferences store and the HTTP manager.
 */
package com.calravo.consultant.base.di;

import android.content.Context;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.base.preferences.SharedPreferencesStore;
import com.calravo.consultant.base.network.client.RetrofitManager;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    @Provides
    Context provideContext(AppApplication application) {
        return application;
    }
    
    @Provides
    KeyValueStore providePreferences(Context context) {
        // No scope annotation, so each injection builds a new store; the file name is the package
        // name plus "_preferences", the same file PreferenceManager uses by default.
        return new SharedPreferencesStore(context, context.getPackageName() + "_preferences");
    }
    
    @Provides
    RetrofitManager provideRetrofitManager(){
        return AppSingletons.getInstance().getHttpClient();
    }
}
