/*
 * ButterKnife binding for ContractTabFragment. It fills recyclerView from the fragment's view, and
 * unbind clears it once.
 */
package com.galbevel.expert.app.tabcontract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.expert.app.R;

public class ContractTabFragment_ViewBinding<T extends ContractTabFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContractTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
