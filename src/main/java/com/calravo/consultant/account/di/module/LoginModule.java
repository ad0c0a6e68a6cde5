/*
 * Supplies the activity itself as its LoginView, so LoginPresenter reaches the screen through that
 * interface.
 */
package com.calravo.consultant.account.di.module;

import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.account.presenter.LoginView;

public class LoginModule {
    LoginView provideView(LoginActivity activity) {
        return activity;
    }
}
