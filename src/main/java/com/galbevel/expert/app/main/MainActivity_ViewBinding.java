/*
 * Binds MainActivity's pager, bottom bar, title bar, title text and the search and add views to
 * its fields, and sends clicks on search and add to onViewClicked. Each view is found by id under
 * source and cast to its field's type, and a missing or mistyped view fails with the quoted field
 * name. The two clickable views are also kept privately so unbind can remove their listeners
 * before clearing every field. unbind throws if target is already null, so it may run only once.
 */
package com.galbevel.expert.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarLayout;
import com.galbevel.expert.app.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View view2131296639;

  private View view2131296292;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", RelativeLayout.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as search: one lookup fills the field, gets a debounced listener and is
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", RelativeLayout.class);
    view2131296292 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vpContent = null;
    target.bbl = null;
    target.titleBar = null;
    target.titleTv = null;
    target.search = null;
    target.add = null;

    // Removing the listeners drops each anonymous listener's hold on the activity before the view
    // references are cleared.
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;

    this.target = null;
  }
}
