/*
 * ButterKnife binding for MsgTabFragment. It fills listview from the fragment's view, and unbind
 * clears it once.
 */
package com.galbevel.expert.app.tabmsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.expert.app.R;

public class MsgTabFragment_ViewBinding<T extends MsgTabFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MsgTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
