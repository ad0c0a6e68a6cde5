/*
 * Supplies the activity itself as its PhoneVerifyView, so the presenter reaches the screen through
 * that interface.
 */
package com.calravo.consultant.account.di.module;

import com.calravo.consultant.account.activity.FindPasswordActivity;
import com.calravo.consultant.account.presenter.PhoneVerifyView;

public class FindPasswordModule {
    PhoneVerifyView provideView(FindPasswordActivity activity) {
        return activity;
    }
}
