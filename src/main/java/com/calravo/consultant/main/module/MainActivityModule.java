/*
 * Hands the MainActivity itself out wherever a MainView is needed.
 */
package com.calravo.consultant.main.module;

import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.main.presenter2.MainView;

public class MainActivityModule {

    MainView provideMainView(MainActivity activity) {
        return activity;
    }
}
