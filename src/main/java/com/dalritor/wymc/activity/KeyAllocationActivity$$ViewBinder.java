/*
 * Wires KeyAllocationActivity's layout to its fields and to its click handler. bind looks up each
 * view by id in source, casts it to the field's type and stores it on the target. It also sets a
 * debouncing click listener on four views, and each listener calls target.click(v), where the view
 * id picks the action. unbind sets the same fields back to null. bind must run after the layout is
 * set, so that the lookups can find the views.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class KeyAllocationActivity$$ViewBinder<T extends com.dalritor.wymc.activity.KeyAllocationActivity>
implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with an error naming the quoted field when the id is absent from
		// source, so every bound id must exist in the layout; castView then checks that the view
		// fits the field's type.
		target.textApplyName = finder.castView(finder.findRequiredView(source, R.id.pp_owner_info_name_apply, "field \'textApplyName\'"), R.id.pp_owner_info_name_apply, "field \'textApplyName\'");
		target.textApplyMobile = finder.castView(finder.findRequiredView(source, R.id.pp_owner_info_mobile_apply, "field \'textApplyMobile\'"), R.id.pp_owner_info_mobile_apply, "field \'textApplyMobile\'");
		target.textApplyTime = finder.castView(finder.findRequiredView(source, R.id.apply_time, "field \'textApplyTime\'"), R.id.apply_time, "field \'textApplyTime\'");
		target.textApplyType = finder.castView(finder.findRequiredView(source, R.id.pp_owner_info_address_apply, "field \'textApplyType\'"), R.id.pp_owner_info_address_apply, "field \'textApplyType\'");
		View view;
		// The commit view both fills a field and gets a listener, so one lookup serves both, and
		// the description names the field and the method.
		view = finder.findRequiredView(source, R.id.iv_keyauthorize_commit, "field \'iv_keyauthorize_commit\' and method \'click\'");
		target.iv_keyauthorize_commit = finder.castView(view, R.id.iv_keyauthorize_commit, "field \'iv_keyauthorize_commit\'");
		// The debouncing listener drops a click that comes too soon after another, so a quick
		// double tap on commit does not run the submit path twice.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.click(v);
				}
			});
		target.textValidityTime = finder.castView(finder.findRequiredView(source, R.id.tv_validity_time, "field \'textValidityTime\'"), R.id.tv_validity_time, "field \'textValidityTime\'");
		target.textValidityType = finder.castView(finder.findRequiredView(source, R.id.tv_validity_type, "field \'textValidityType\'"), R.id.tv_validity_type, "field \'textValidityType\'");
		target.textValidityReuslt = finder.castView(finder.findRequiredView(source, R.id.keyreuslt_chose_txt, "field \'textValidityReuslt\'"), R.id.keyreuslt_chose_txt, "field \'textValidityReuslt\'");
		target.textValidityUserType = finder.castView(finder.findRequiredView(source, R.id.tv_validity_user_type, "field \'textValidityUserType\'"), R.id.tv_validity_user_type, "field \'textValidityUserType\'");
		target.ll_keyallocation_layout = finder.castView(finder.findRequiredView(source, R.id.ll_keyallocation, "field \'ll_keyallocation_layout\'"), R.id.ll_keyallocation, "field \'ll_keyallocation_layout\'");
		target.ditTextReason = finder.castView(finder.findRequiredView(source, R.id.keyreuslt_reason_txt, "field \'ditTextReason\'"), R.id.keyreuslt_reason_txt, "field \'ditTextReason\'");
		// These three views have no field, only the shared click handler, so the lookup result is
		// used just for the listener.
		view = finder.findRequiredView(source, R.id.rl_validity_time, "method \'click\'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.click(v);
				}
			});
		view = finder.findRequiredView(source, R.id.rl_keyreuslt_chose, "method \'click\'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.click(v);
				}
			});
		view = finder.findRequiredView(source, R.id.titleBack_Key, "method \'click\'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.click(v);
				}
			});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the listeners set in bind stay on the views.
		target.textApplyName = null;
		target.textApplyMobile = null;
		target.textApplyTime = null;
		target.textApplyType = null;
		target.iv_keyauthorize_commit = null;
		target.textValidityTime = null;
		target.textValidityType = null;
		target.textValidityReuslt = null;
		target.textValidityUserType = null;
		target.ll_keyallocation_layout = null;
		target.ditTextReason = null;
	}
}
