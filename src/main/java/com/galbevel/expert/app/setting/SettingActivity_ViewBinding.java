/*
 * Connects SettingActivity's annotated fields to views in its layout, and routes clicks on the
 * back area and the update, common, about and exit rows to onViewClicked. The title container and
 * title text are bound but get no listener. The constructor runs on the UI thread, and each
 * required lookup throws if its id is missing from the layout. unbind clears all seven fields and
 * detaches all five listeners, so it must be called at most once.
 */
package com.galbevel.expert.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.expert.app.R;

public class SettingActivity_ViewBinding<T extends SettingActivity>
		implements Unbinder {
	protected T target;

	/**
	 * One field per clickable view, kept only so unbind can detach that view's listener after the
	 * target's fields are nulled.
	 */
	private View exitLlView;

	private View rlBackView;

	private View aboutLlView;

	private View updateLlView;

	private View commonLlView;

	@UiThread
	public SettingActivity_ViewBinding(final T target, View view) {
		this.target = target;

		target.titleContainer = Utils.findRequiredViewAsType(view, R.id
						.title_container, "field 'titleContainer'",
				RelativeLayout.class);
		View view1;
		// The lookup and the cast are separate steps because the same view object is both stored
		// in the field and given a listener.
		view1 = Utils.findRequiredView(view, R.id.exit_ll, "field " +
				"'exitLl' and method 'onViewClicked'");
		target.exitLl = Utils.castView(view1, R.id.exit_ll, "field 'exitLl'",
				LinearLayout.class);
		exitLlView = view1;
		// Debouncing drops rapid repeated taps, so for example a double tap on the exit row does
		// not run onViewClicked twice.
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view1 = Utils.findRequiredView(view, R.id.rl_back, "field " +
				"'rlBack' and method 'onViewClicked'");
		target.rlBack = Utils.castView(view1, R.id.rl_back, "field 'rlBack'",
				RelativeLayout.class);
		rlBackView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv,
				"field 'titleTv'", TextView.class);
		view1 = Utils.findRequiredView(view, R.id.about_ll, "field " +
				"'aboutLl' and method 'onViewClicked'");
		target.aboutLl = Utils.castView(view1, R.id.about_ll, "field 'aboutLl'",
				LinearLayout.class);
		aboutLlView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Debouncing here also keeps a quick double tap from calling update() twice.
		view1 = Utils.findRequiredView(view, R.id.update_ll, "field " +
				"'updateLl' and method 'onViewClicked'");
		target.updateLl = Utils.castView(view1, R.id.update_ll, "field " +
				"'updateLl'", LinearLayout.class);
		updateLlView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view1 = Utils.findRequiredView(view, R.id.common_ll, "field " +
				"'commonLl' and method 'onViewClicked'");
		target.commonLl = Utils.castView(view1, R.id.common_ll, "field " +
				"'commonLl'", LinearLayout.class);
		commonLlView = view1;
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
		// target is nulled at the end of unbind, so this check turns a second unbind into an
		// exception instead of a NullPointerException further down.
		if (target == null) throw new IllegalStateException("Bindings " +
				"already cleared.");

		target.titleContainer = null;
		target.exitLl = null;
		target.rlBack = null;
		target.titleTv = null;
		target.aboutLl = null;
		target.updateLl = null;
		target.commonLl = null;

		// Detaching each listener drops its reference to target, so the activity can be released
		// even if the views outlive it.
		exitLlView.setOnClickListener(null);
		exitLlView = null;

		rlBackView.setOnClickListener(null);
		rlBackView = null;

		aboutLlView.setOnClickListener(null);
		aboutLlView = null;

		updateLlView.setOnClickListener(null);
		updateLlView = null;

		commonLlView.setOnClickListener(null);
		commonLlView = null;

		this.target = null;
	}
}
