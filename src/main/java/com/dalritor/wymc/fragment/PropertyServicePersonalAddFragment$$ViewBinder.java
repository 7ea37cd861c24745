/*
 * Wires the staff-entry form's views into a PropertyServicePersonalAddFragment and clears them
 * again. bind finds each view by its resource id inside source, casts it to the field's widget
 * type and stores it on the target. It also gives the save and delete buttons click listeners that
 * forward to the fragment's btnClick. unbind sets the same fourteen fields back to null, so the
 * fragment stops holding the views.
 */
package com.dalritor.wymc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class PropertyServicePersonalAddFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.PropertyServicePersonalAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is stored here, then cast and assigned, and
    // for the two buttons it also receives a listener.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, and the
    // quoted description names the field in that failure message; castView uses the same text if
    // the view is not an EditText.
    view = finder.findRequiredView(source, R.id.pp_psp_personal_name, "field 'editPersonalName'");
    target.editPersonalName = (EditText) finder.castView(view, R.id.pp_psp_personal_name, "field 'editPersonalName'");
    view = finder.findRequiredView(source, R.id.pp_psp_sex, "field 'rgPersonalSex'");
    target.rgPersonalSex = (RadioGroup) finder.castView(view, R.id.pp_psp_sex, "field 'rgPersonalSex'");
    view = finder.findRequiredView(source, R.id.pp_psp_property_position, "field 'editPosition'");
    target.editPosition = (EditText) finder.castView(view, R.id.pp_psp_property_position, "field 'editPosition'");
    view = finder.findRequiredView(source, R.id.pp_psp_mobile, "field 'editMobile'");
    target.editMobile = (EditText) finder.castView(view, R.id.pp_psp_mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.pp_psp_property_age, "field 'editAge'");
    target.editAge = (EditText) finder.castView(view, R.id.pp_psp_property_age, "field 'editAge'");
    view = finder.findRequiredView(source, R.id.pp_psp_id_card, "field 'editIdCard'");
    target.editIdCard = (EditText) finder.castView(view, R.id.pp_psp_id_card, "field 'editIdCard'");
    view = finder.findRequiredView(source, R.id.pp_psp_text_vallage, "field 'textVallage'");
    target.textVallage = (TextView) finder.castView(view, R.id.pp_psp_text_vallage, "field 'textVallage'");
    view = finder.findRequiredView(source, R.id.pp_psp_address, "field 'editAddress'");
    target.editAddress = (EditText) finder.castView(view, R.id.pp_psp_address, "field 'editAddress'");
    view = finder.findRequiredView(source, R.id.pp_psp_certificate, "field 'editCertificate'");
    target.editCertificate = (EditText) finder.castView(view, R.id.pp_psp_certificate, "field 'editCertificate'");
    // The description names both the field and the btnClick method because this one view backs
    // both bindings, so a missing save button reports both.
    view = finder.findRequiredView(source, R.id.pp_psp_save, "field 'btnSave' and method 'btnClick'");
    target.btnSave = (Button) finder.castView(view, R.id.pp_psp_save, "field 'btnSave'");
    // DebouncingOnClickListener ignores clicks that arrive before its reset is posted, so a quick
    // double tap on save reaches btnClick once rather than sending two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.btnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.pp_psp_delete, "field 'btnDelete' and method 'btnClick'");
    target.btnDelete = (Button) finder.castView(view, R.id.pp_psp_delete, "field 'btnDelete'");
    // Delete shares btnClick with save; the fragment tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.btnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.pp_psp_password_hint, "field 'textPasswordHint'");
    target.textPasswordHint = (TextView) finder.castView(view, R.id.pp_psp_password_hint, "field 'textPasswordHint'");
    view = finder.findRequiredView(source, R.id.pp_psp_user_is_operation, "field 'checkBoxUserIsOperation'");
    target.checkBoxUserIsOperation = (CheckBox) finder.castView(view, R.id.pp_psp_user_is_operation, "field 'checkBoxUserIsOperation'");
    view = finder.findRequiredView(source, R.id.pp_psp_user_is_login, "field 'checkBoxUserIsLogin'");
    target.checkBoxUserIsLogin = (CheckBox) finder.castView(view, R.id.pp_psp_user_is_login, "field 'checkBoxUserIsLogin'");
  }

  @Override
  public void unbind(T target) {
    target.editPersonalName = null;
    target.rgPersonalSex = null;
    target.editPosition = null;
    target.editMobile = null;
    target.editAge = null;
    target.editIdCard = null;
    target.textVallage = null;
    target.editAddress = null;
    target.editCertificate = null;
    target.btnSave = null;
    target.btnDelete = null;
    target.textPasswordHint = null;
    target.checkBoxUserIsOperation = null;
    target.checkBoxUserIsLogin = null;
  }
}
