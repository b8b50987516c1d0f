/*
 * ButterKnife binding for UserInfoActivity. It fills the avatar and three text fields and routes
 * clicks on the avatar and back row to onViewClicked(View). unbind clears them all and may run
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

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  private View ivAvatarView;

  private View rlBackView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One listener serves both clickable views and passes the clicked view through, so the handler
    // can tell them apart by id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // iv_avatar is both a field and a click target, so it is found once as a plain View. The
    // description names both uses for the error message.
    ivAvatarView = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView, naming the field in the message.
    target.ivAvatar = Utils.castView(ivAvatarView, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView.setOnClickListener(click);
    rlBackView = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView.setOnClickListener(click);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;

    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;

    this.target = null;
  }
}
