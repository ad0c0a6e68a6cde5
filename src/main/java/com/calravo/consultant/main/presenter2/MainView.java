/*
 * Screen contract for MainPresenter: it gives out the pager and the radio group that hold the
 * tabs, and takes the adapter built from the tab fragments.
 */
package com.calravo.consultant.main.presenter2;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.calravo.consultant.business.mvp.BusinessContracts.BaseView;
import com.calravo.consultant.main.MainPagerAdapter;

public interface MainView extends BaseView {
    void setPagerAdapter(MainPagerAdapter pagerAdapter);

    ViewPager getViewPager();

    RadioGroup getTabGroup();
}
