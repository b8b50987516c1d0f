/*
 * ButterKnife binding for SelfTabFragment. It fills avatar and name and routes clicks on the
 * user-info and setting views to onViewClicked(View). unbind detaches both listeners and may run
 * only once.
 */
package com.galbevel.expert.app.tabself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.expert.app.R;

public class SelfTabFragment_ViewBinding<T extends SelfTabFragment> implements Unbinder {
  protected T target;

  private View userInfoView;

  private View settingView;

  @UiThread
  public SelfTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for both lookups. The fields below keep each view so unbind can
    // remove its listener.
    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userInfo, "method 'onViewClicked'");
    userInfoView = view;
    // Each view gets its own listener instance, and both pass the clicked view through so the
    // handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.name = null;

    userInfoView.setOnClickListener(null);
    userInfoView = null;
    settingView.setOnClickListener(null);
    settingView = null;

    this.target = null;
  }
}
