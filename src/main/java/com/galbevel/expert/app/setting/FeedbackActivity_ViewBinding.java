/*
 * Connects FeedbackActivity's annotated fields to views in its inflated layout, and routes clicks
 * on the back area and the commit button to onViewClicked. The constructor looks up each id and
 * casts the view to the field's type, and it runs on the UI thread. unbind undoes every
 * assignment, so the activity's view fields are null afterwards.
 */
package com.galbevel.expert.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.expert.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity>
		implements Unbinder {
	protected T target;

	/**
	 * Kept so unbind can detach the click listener. The same view is also held in target.rlBack,
	 * but unbind clears that field first.
	 */
	private View rlBackView;

	private View commitBtView;

	@UiThread
	public FeedbackActivity_ViewBinding(final T target, View view) {
		this.target = target;

		View view1;
		// The required lookup throws if the id is missing. The description string names the field
		// and method that depend on it, so the error message points to them.
		view1 = Utils.findRequiredView(view, R.id.rl_back, "field " +
				"'rlBack' and method 'onViewClicked'");
		target.rlBack = Utils.castView(view1, R.id.rl_back, "field 'rlBack'",
				RelativeLayout.class);
		rlBackView = view1;
		// A debouncing listener drops rapid repeated taps, so a double tap on commit does not
		// reach onViewClicked twice.
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv,
				"field 'titleTv'", TextView.class);
		target.titleContainer = Utils.findRequiredViewAsType(view, R.id
						.title_container, "field 'titleContainer'",
				RelativeLayout.class);
		target.suggestEt = Utils.findRequiredViewAsType(view, R.id
				.suggestEt, "field 'suggestEt'", EditText.class);
		target.tagFlowlayout = Utils.findRequiredViewAsType(view, R.id
				.tagFlowlayout, "field 'tagFlowlayout'", TagFlowLayout.class);
		view1 = Utils.findRequiredView(view, R.id.commitBt, "field " +
				"'commitBt' and method 'onViewClicked'");
		target.commitBt = Utils.castView(view1, R.id.commitBt, "field " +
				"'commitBt'", Button.class);
		commitBtView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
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
		// A second call to unbind fails loudly, because target is nulled at the end of the first
		// call.
		if (target == null) throw new IllegalStateException("Bindings " +
				"already cleared.");

		target.rlBack = null;
		target.titleTv = null;
		target.titleContainer = null;
		target.suggestEt = null;
		target.tagFlowlayout = null;
		target.commitBt = null;

		// Clearing the listener releases the anonymous listener, which holds a reference to
		// target.
		rlBackView.setOnClickListener(null);
		rlBackView = null;

		commitBtView.setOnClickListener(null);
		commitBtView = null;

		this.target = null;
	}
}
