/*
 * Hosts the main screen, a view pager of pages paired with a radio group of tabs, and leaves the
 * tab logic to MainPresenter. initData registers with EventBus, starts an update check and asks
 * the presenter to build the tabs. The presenter reaches the pager and group through the getters
 * and installs the adapter through setPagerAdapter. Page swipes and tab checks are both forwarded
 * to the presenter, which keeps the two in step. Bus events rebuild tabs after a skin change, pass
 * on pay completion, or close the screen on an update. onDestroy reports exit, flushes analytics
 * and unregisters.
 */
package com.calravo.consultant.main;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.R;
import com.calravo.consultant.business.mvp.BaseActivity;
import com.calravo.consultant.main.presenter2.MainPresenter;
import com.calravo.consultant.main.presenter2.MainView;
import com.calravo.consultant.main.skin.SkinEvent;
import com.calravo.consultant.pay.PayEvent;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.update.UpdateEvent;
import com.calravo.consultant.view.CustomViewPager;
import com.calravo.core.utils.toast.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity<MainPresenter> implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener,MainView {

    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;

    private long lastBackPressedTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // ViewPager keeps up to this many pages alive on each side of the current one, so tab
        // pages are not torn down and rebuilt when the user switches between them.
        mViewPager.setOffscreenPageLimit(10);
        mViewPager.addOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // Must stay paired with the unregister in onDestroy; the three @Subscribe methods below
        // only receive events while registered.
        EventBus.getDefault().register(this);
        presenter.checkUpdate();
        presenter.refreshTabs();
    }

    @Override
    public ViewPager getViewPager(){
        return mViewPager;
    }

    @Override
    public RadioGroup getTabGroup(){
        return mRadioGroup;
    }

    @Override
    public void setPagerAdapter(MainPagerAdapter pagerAdapter){
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    // 两次返回间隔超过2秒时只提示，否则退出
    private void handleBackPress() {
        // lastBackPressedTime starts at 0, so the first press always shows the toast. A second
        // press 1.5 s later finishes. One 2.5 s later only shows the toast again and restarts the
        // window.
        if (System.currentTimeMillis() - lastBackPressedTime > 2000L) {
            ToastUtils.show(this, "再按一次退出程序");
            lastBackPressedTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSkinComplete(SkinEvent event) {
        // SettingsManager posts this event with its tabInfoChanged flag, so tabs are rebuilt only
        // when the saved tab config hash changed, not on every skin result.
        if (event.isNewTabInfoConfigs()) {
            presenter.refreshTabs();
        }
    }

    @Override
    protected void onDestroy() {
        // Exit reporting and the analytics flush run before unregistering, and use the application
        // context because this activity is being destroyed.
        super.onDestroy();
        StatisticManager.getInstance().reportExit();
        AnalyticsHelper.flush(AppApplication.getAppContext());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes report the new index so the presenter can check the matching tab.
        presenter.selectTabByIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Tab taps go to the presenter, which is expected to move the pager, closing the loop with
        // onPageSelected.
        presenter.onTabCheckedChanged(group,checkedId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPay(PayEvent payEvent) {
        // Only the EVENT_PAY constant is acted on; any other PayEvent value is ignored.
        if (payEvent == PayEvent.EVENT_PAY) {
            presenter.onPayCompleted();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        // Any non-null UpdateEvent closes the activity, whatever it contains.
        if (event != null) {
            finish();
        }
    }
}
