/*
 * Connects CashOutNoActivity's annotated fields to their views by id and routes clicks on the
 * apply button and the drawing-record row to its click method; unbind clears the fields again.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class CashOutNoActivity$$ViewBinder<T extends com.dalritor.wymc.activity.CashOutNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cashout_drawing_amount, "field 'mTextDrawingAmount'");
    target.mTextDrawingAmount = finder.castView(view, R.id.cashout_drawing_amount, "field 'mTextDrawingAmount'");
    view = finder.findRequiredView(source, R.id.cashout_usable_amount, "field 'mTextDrawUsableAmount'");
    target.mTextDrawUsableAmount = finder.castView(view, R.id.cashout_usable_amount, "field 'mTextDrawUsableAmount'");
    view = finder.findRequiredView(source, R.id.cashout_apply_num, "field 'mTextApplyNum'");
    target.mTextApplyNum = finder.castView(view, R.id.cashout_apply_num, "field 'mTextApplyNum'");
    // The apply button both fills mBtnApply and gets a debouncing listener that forwards clicks to
    // target.click, where the view id picks the branch.
    view = finder.findRequiredView(source, R.id.cashout_btn_apply, "field 'mBtnApply' and method 'click'");
    target.mBtnApply = finder.castView(view, R.id.cashout_btn_apply, "field 'mBtnApply'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.click(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.cashout_list_question, "field 'mListQuestion'");
    target.mListQuestion = finder.castView(view, R.id.cashout_list_question, "field 'mListQuestion'");
    // The drawing-record row gets only a listener and no field, so it is looked up but not stored.
    view = finder.findRequiredView(source, R.id.withdraw_drawing_layout01, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.click(clickedView);
        }
      });
  }

  /**
   * Only the five fields are reset to null; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTextDrawingAmount = null;
    target.mTextDrawUsableAmount = null;
    target.mTextApplyNum = null;
    target.mBtnApply = null;
    target.mListQuestion = null;
  }
}
