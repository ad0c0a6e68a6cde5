/*
 * Connects the three annotated fields of an AnnouncementItemView to views found under a source
 * view, and clears those fields again on unbind.
 */
package com.calravo.consultant.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravo.consultant.R;
import com.calravo.consultant.widget.CustomTextView;

public class AnnouncementItemView_ViewBinding implements Unbinder {
  private AnnouncementItemView target;

  @UiThread
  public AnnouncementItemView_ViewBinding(AnnouncementItemView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given view type; the quoted field name is only
    // used to describe a failed lookup.
    target.tvAnnouncementText = Utils.findRequiredViewAsType(source, R.id.tv_announcement_text, "field 'tvAnnouncementText'", CustomTextView.class);
    target.tvNewIcon = Utils.findRequiredViewAsType(source, R.id.tv_new_icon, "field 'tvNewIcon'", TextView.class);
    target.tvPushDate = Utils.findRequiredViewAsType(source, R.id.tv_push_date, "field 'tvPushDate'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementItemView target = this.target;
    // Unbinding works once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the guard above catches any repeat call.
    this.target = null;

    target.tvAnnouncementText = null;
    target.tvNewIcon = null;
    target.tvPushDate = null;
  }
}
