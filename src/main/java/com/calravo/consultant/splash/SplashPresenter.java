/*
 * Splash presenter that times the web-version check. startLoading records the start time and runs
 * H5VersionLoader, and onResult turns the loader's finish timestamp into an elapsed time for the
 * view. It also reports a startup statistic on resume and preloads settings when state is
 * restored.
 */
package com.calravo.consultant.splash;

import android.os.Bundle;

import com.calravo.consultant.business.mvp.BasePresenter2;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.consultant.main.presenter.SettingsManager;
import com.calravo.consultant.statistic.StatisticManager;

public class SplashPresenter extends BasePresenter2<SplashContract.View2, H5VersionLoader, BlankResponse> implements SplashContract.SplashCallback {
  private long startTime;
  private long endTime;

  @Override
  public void onResume() {
    super.onResume();
    StatisticManager.getInstance().reportStartup();
  }

  public void startLoading() {
    startTime = System.currentTimeMillis();
    presenter.loadH5Version(); //信息拉取接口
  }

  @Override
  public void restoreState(Bundle savedInstanceState) {
    super.restoreState(savedInstanceState);
    prefetchMainData();
  }


  /**
   * 预加载设置
   */
  private void prefetchMainData() {
    new SettingsManager(null).loadSettings();
  }

  @Override
  public void onResult(boolean succeed, long endTime) {
    if (view != null) {
      this.endTime = endTime;
      // The success flag is not consulted, so the jump is scheduled either way. For example, start
      // 10000 and end 10600 pass 600, leaving 900 ms of splash.
      view.scheduleJump(this.endTime - startTime);
    }
  }


}
