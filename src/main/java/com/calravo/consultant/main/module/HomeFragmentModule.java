/*
 * Hands the HomeFragment itself out wherever a FundView is needed.
 */
package com.calravo.consultant.main.module;

import com.calravo.consultant.main.fragment.HomeFragment;
import com.calravo.consultant.main.presenter2.FundView;

public class HomeFragmentModule {

    public FundView provideHomeView(HomeFragment fragment) {
        return fragment;
    }
}
