/*
 * Binds the password-recovery activity's ten views by resource id. It gives the next and save
 * buttons listeners that forward to target.click; unbind nulls the fields.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class PasswordFinedActivity$$ViewBinder<T extends PasswordFinedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.process_tab_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.process_tab_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.layout_first, "field 'layoutFirst'");
    target.layoutFirst = finder.castView(view, R.id.layout_first, "field 'layoutFirst'");
    view = finder.findRequiredView(source, R.id.pw_finded_moblile, "field 'editMobblie'");
    target.editMobblie = finder.castView(view, R.id.pw_finded_moblile, "field 'editMobblie'");
    view = finder.findRequiredView(source, R.id.pw_finded_verification_code, "field 'editVerificationCode'");
    target.editVerificationCode = finder.castView(view, R.id.pw_finded_verification_code, "field 'editVerificationCode'");
    view = finder.findRequiredView(source, R.id.pw_finded_btn_verification_code, "field 'btnVerificationCode'");
    target.btnVerificationCode = finder.castView(view, R.id.pw_finded_btn_verification_code, "field 'btnVerificationCode'");
    // The description names both the field and the click method, so a missing view reports both.
    view = finder.findRequiredView(source, R.id.pw_finded_btn_next, "field 'btnNext' and method 'click'");
    target.btnNext = finder.castView(view, R.id.pw_finded_btn_next, "field 'btnNext'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeated taps before calling
    // target.click, which dispatches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_second, "field 'layoutSecond'");
    target.layoutSecond = finder.castView(view, R.id.layout_second, "field 'layoutSecond'");
    view = finder.findRequiredView(source, R.id.pw_finded_pw, "field 'editPassword1'");
    target.editPassword1 = finder.castView(view, R.id.pw_finded_pw, "field 'editPassword1'");
    view = finder.findRequiredView(source, R.id.pw_finded_pw2, "field 'editPassword2'");
    target.editPassword2 = finder.castView(view, R.id.pw_finded_pw2, "field 'editPassword2'");
    view = finder.findRequiredView(source, R.id.pw_finded_btn_save, "field 'btnSave' and method 'click'");
    target.btnSave = finder.castView(view, R.id.pw_finded_btn_save, "field 'btnSave'");
    // Save shares the same click method as next; click's switch on the view id tells them apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.click(clicked);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.radioGroup = null;
    target.layoutFirst = null;
    target.editMobblie = null;
    target.editVerificationCode = null;
    target.btnVerificationCode = null;
    target.btnNext = null;
    target.layoutSecond = null;
    target.editPassword1 = null;
    target.editPassword2 = null;
    target.btnSave = null;
  }
}
