/*
 * Application-side hook: BaseCoreActivity fetches its delegate here and attaches itself while
 * resumed.
 */
package com.calravo.consultant.webview.base.activity;

import android.app.Activity;

public interface ActivityDelegateProvider {
	
	ActivityDelegate getLifecycleDelegate();
	
	void attachActivity(Activity activity); 

}
