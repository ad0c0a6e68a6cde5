/*
 * Connects HomeFragment's bound fields to the views of an inflated layout, and clears them again.
 * The constructor looks up each id in source, casts the view to the field's type and stores it
 * straight into the fragment. findRequiredViewAsType throws when a view is missing or of another
 * type, and its message names the field. unbind nulls the stored target and every field, so after
 * it runs, fragment code sees null views.
 */
package com.calravo.consultant.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravo.consultant.R;
import com.calravo.consultant.base.pullrefresh.PullRefreshView;
import com.calravo.consultant.view.ImcomeView;
import com.calravo.consultant.view.ReleaseView;
import com.calravo.consultant.view.TouchScrollView;
import com.calravo.consultant.view.bezier.BezierView;
import com.calravo.consultant.widget.CustomTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The ids come from the same R constants the @BindView annotations use, so the layout must
    // contain all eight.
    target.incomeView = Utils.findRequiredViewAsType(source, R.id.income_view, "field 'incomeView'", ImcomeView.class);
    target.bezierView = Utils.findRequiredViewAsType(source, R.id.bezier_view, "field 'bezierView'", BezierView.class);
    target.releaseView = Utils.findRequiredViewAsType(source, R.id.release_view, "field 'releaseView'", ReleaseView.class);
    target.announceContainer = Utils.findRequiredViewAsType(source, R.id.ll_announce_container, "field 'announceContainer'", LinearLayout.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'mPtrFrameLayout'", PullRefreshView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", TouchScrollView.class);
    target.tvAnnounceDesc = Utils.findRequiredViewAsType(source, R.id.tv_announce_desc, "field 'tvAnnounceDesc'", CustomTextView.class);
    target.rlAnnounceTitle = Utils.findRequiredViewAsType(source, R.id.rl_announce_title, "field 'rlAnnounceTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incomeView = null;
    target.bezierView = null;
    target.releaseView = null;
    target.announceContainer = null;
    target.mPtrFrameLayout = null;
    target.scrollView = null;
    target.tvAnnounceDesc = null;
    target.rlAnnounceTitle = null;
  }
}
