/*
 * Connects CashOutApplyActivity to its layout: bind looks up five required views by id, casts each
 * to its field's type and stores it on the target, and hooks two views to the target's click
 * method; unbind clears the same five fields. bind must run after the layout is set, since
 * findRequiredView fails for an id that is absent.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class CashOutApplyActivity$$ViewBinder<T extends com.dalritor.wymc.activity.CashOutApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_bank_name, "field 'mTextBankName'");
    target.mTextBankName = finder.castView(view, R.id.withdraw_bank_name, "field 'mTextBankName'");
    view = finder.findRequiredView(source, R.id.cashout_bank_num, "field 'mTextBankNum'");
    target.mTextBankNum = finder.castView(view, R.id.cashout_bank_num, "field 'mTextBankNum'");
    view = finder.findRequiredView(source, R.id.cashout_usable_amount, "field 'mTextUsableAmount'");
    target.mTextUsableAmount = finder.castView(view, R.id.cashout_usable_amount, "field 'mTextUsableAmount'");
    view = finder.findRequiredView(source, R.id.cashout_amount, "field 'mEditAmount'");
    target.mEditAmount = finder.castView(view, R.id.cashout_amount, "field 'mEditAmount'");
    // The apply button needs both a field and a click handler, so the one looked-up view is reused
    // for the listener below.
    view = finder.findRequiredView(source, R.id.cashout_btn_apply, "field 'mBtnApply' and method 'click'");
    target.mBtnApply = finder.castView(view, R.id.cashout_btn_apply, "field 'mBtnApply'");
    // DebouncingOnClickListener ignores taps that arrive too soon after one it has already
    // handled, so a quick double tap calls click only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // This layout has no field; it is looked up only to attach the same click handler, which tells
    // the two views apart by id.
    view = finder.findRequiredView(source, R.id.withdraw_layout01, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners added in bind stay on the views and still reference
   * the target.
   */
  @Override public void unbind(T target) {
    target.mTextBankName = null;
    target.mTextBankNum = null;
    target.mTextUsableAmount = null;
    target.mEditAmount = null;
    target.mBtnApply = null;
  }
}
