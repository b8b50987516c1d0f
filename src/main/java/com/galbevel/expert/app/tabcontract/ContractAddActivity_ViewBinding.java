/*
 * ButterKnife binding for ContractAddActivity. It fills etNumber and routes clicks on the back row
 * and on the search button to the single onViewClicked(View). unbind detaches both listeners and
 * may run only once.
 */
package com.galbevel.expert.app.tabcontract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.expert.app.R;

public class ContractAddActivity_ViewBinding<T extends ContractAddActivity> implements Unbinder {
  protected T target;

  private View rlBackView;

  private View tvSearchView;

  @UiThread
  public ContractAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // A single listener instance serves both views. It passes the clicked view through, so the
    // handler can tell the two apart by id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    rlBackView = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView.setOnClickListener(click);
    tvSearchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNumber = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    this.target = null;
  }
}
