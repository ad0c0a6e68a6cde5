/*
 * Dagger android injector for WebViewActivity, whose Builder takes the activity instance to
 * inject.
 */
package com.calravo.consultant.webview.activity.di.subcomponent;

import com.calravo.consultant.webview.activity.WebViewActivity;

import dagger.android.AndroidInjector;

public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {

    abstract class Builder extends AndroidInjector.Builder<WebViewActivity>{

    }
}
