/*
 * Binds the register screen's views into the fields of a RegisterActivity and sends clicks on four
 * of them to its onViewClicked method. The constructor finds each required view by id under the
 * source view and casts it to the field's type. A missing or mistyped view fails with the quoted
 * field description. The four clickable views are also kept in private fields so that unbind can
 * later remove their listeners and null every field on the target.
 */
package com.galbevel.expert.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.expert.app.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind sees null and throws.
   */
  protected T target;

  /**
   * Holds the register button so unbind can detach its listener; the three view fields below do
   * the same for the SMS button, the back area and the agreement text.
   */
  private View view2131296617;

  private View view2131296652;

  private View view2131296622;

  private View view2131296299;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", LinearLayout.class);
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.usernameEt, "field 'usernameEt'", EditTextWithClear.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", PasswordEditText.class);
    // The view is looked up once as a plain View and then cast, so the same reference fills the
    // field, gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.register_bt, "field 'registerBt' and method 'onViewClicked'");
    target.registerBt = Utils.castView(view, R.id.register_bt, "field 'registerBt'", Button.class);
    view2131296617 = view;
    // The debouncing listener filters out rapid repeated clicks before calling doClick, so a quick
    // double tap on register reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view to the same onViewClicked, so the activity can
        // switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.sendSMS, "field 'sendSMS' and method 'onViewClicked'");
    target.sendSMS = Utils.castView(view, R.id.sendSMS, "field 'sendSMS'", Button.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv' and method 'onViewClicked'");
    target.agreementTv = Utils.castView(view, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    view2131296299 = view;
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
    // Guards against unbinding twice; after the first call the private view fields below are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rlSign = null;
    target.usernameEt = null;
    target.pwdEt = null;
    target.registerBt = null;
    target.codeEt = null;
    target.sendSMS = null;
    target.rlBack = null;
    target.titleTv = null;
    target.titleContainer = null;
    target.agreeCb = null;
    target.agreementTv = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the final target and would otherwise keep the activity reachable from its view.
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;

    // Clearing target last marks the binding as cleared for the check above.
    this.target = null;
  }
}
