/*
 * Connects ExpertInfoActivity's annotated fields and its onViewClicked handler to the views of an
 * inflated layout, and disconnects them later. The constructor finds each id under source, checks
 * its type and stores it on the target. For the six clickable ids it also installs a listener that
 * passes the clicked view to target.onViewClicked. Those six views are kept here as well, so
 * unbind can remove their listeners. unbind then clears the target's fields and this object's own
 * reference, and it can be called only once.
 */
package com.galbevel.expert.app.tabcontract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.expert.app.R;

public class ExpertInfoActivity_ViewBinding<T extends ExpertInfoActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null value here marks the bindings as already released.
   */
  protected T target;

  private View ivAvatarView;

  private View rlBackView;

  private View rlMoreView;

  private View llSendMsgView;

  private View llAddToContractView;

  private View llCommitSuggestView;

  @UiThread
  public ExpertInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing id gives a readable
    // error; findRequiredView throws rather than returning null.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageButton before assigning it.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageButton.class);
    ivAvatarView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler only need the typed lookup and no kept reference.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRobotId = Utils.findRequiredViewAsType(source, R.id.tv_robotId, "field 'tvRobotId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onViewClicked'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sendMsg, "field 'llSendMsg' and method 'onViewClicked'");
    target.llSendMsg = Utils.castView(view, R.id.ll_sendMsg, "field 'llSendMsg'", LinearLayout.class);
    llSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addToContract, "field 'llAddToContract' and method 'onViewClicked'");
    target.llAddToContract = Utils.castView(view, R.id.ll_addToContract, "field 'llAddToContract'", LinearLayout.class);
    llAddToContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commitSuggest, "field 'llCommitSuggest' and method 'onViewClicked'");
    target.llCommitSuggest = Utils.castView(view, R.id.ll_commitSuggest, "field 'llCommitSuggest'", LinearLayout.class);
    llCommitSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvName = null;
    target.tvRobotId = null;
    target.rlBack = null;
    target.titleTv = null;
    target.rlMore = null;
    target.titleContainer = null;
    target.llSendMsg = null;
    target.llAddToContract = null;
    target.llCommitSuggest = null;

    // Removing each listener drops its reference to target, so these views no longer keep the
    // activity reachable.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    llSendMsgView.setOnClickListener(null);
    llSendMsgView = null;
    llAddToContractView.setOnClickListener(null);
    llAddToContractView = null;
    llCommitSuggestView.setOnClickListener(null);
    llCommitSuggestView = null;

    this.target = null;
  }
}
