/*
 * Binds RegistrationAuditActivity's view fields to the views in its layout, and clears them again.
 * bind looks each view up by resource id as a required view, casts it to the field's type and
 * stores it on the target. The quoted field name is passed along for the finder's messages. unbind
 * sets the same nine fields back to null, so the two methods must list the same fields.
 */
package com.dalritor.wymc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

/**
 * The type bound accepts RegistrationAuditActivity or a subclass. The fields it writes have
 * package access in that class, so this binder has to stay in the same package.
 */
public class RegistrationAuditActivity$$ViewBinder<T extends RegistrationAuditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in. findRequiredView does not accept a missing
   * view, so once bind returns, every field it sets holds a view of the declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.registration_name_apply, "field 'textRegistrationName'");
    target.textRegistrationName = finder.castView(view, R.id.registration_name_apply, "field 'textRegistrationName'");
    view = finder.findRequiredView(source, R.id.registration_mobile_apply, "field 'textRegistrationMobile'");
    target.textRegistrationMobile = finder.castView(view, R.id.registration_mobile_apply, "field 'textRegistrationMobile'");
    view = finder.findRequiredView(source, R.id.registration_address_apply, "field 'textRegistrationAddress'");
    target.textRegistrationAddress = finder.castView(view, R.id.registration_address_apply, "field 'textRegistrationAddress'");
    view = finder.findRequiredView(source, R.id.registration_audit_user_type, "field 'textRegistrationUserType'");
    target.textRegistrationUserType = finder.castView(view, R.id.registration_audit_user_type, "field 'textRegistrationUserType'");
    view = finder.findRequiredView(source, R.id.registration_time, "field 'textRegistrationTime'");
    target.textRegistrationTime = finder.castView(view, R.id.registration_time, "field 'textRegistrationTime'");
    view = finder.findRequiredView(source, R.id.registration_chose_txt, "field 'txtRegistration'");
    target.txtRegistration = finder.castView(view, R.id.registration_chose_txt, "field 'txtRegistration'");
    view = finder.findRequiredView(source, R.id.ll_registration, "field 'll_registration_layout'");
    target.ll_registration_layout = finder.castView(view, R.id.ll_registration, "field 'll_registration_layout'");
    view = finder.findRequiredView(source, R.id.registraion_audit_save, "field 'btnRegistraionAudit'");
    target.btnRegistraionAudit = finder.castView(view, R.id.registraion_audit_save, "field 'btnRegistraionAudit'");
    view = finder.findRequiredView(source, R.id.ll_chose_registration, "field 'rl_Registration_layout'");
    target.rl_Registration_layout = finder.castView(view, R.id.ll_chose_registration, "field 'rl_Registration_layout'");
  }

  /**
   * Drops the view references so the activity no longer holds its views after unbinding. It clears
   * exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.textRegistrationName = null;
    target.textRegistrationMobile = null;
    target.textRegistrationAddress = null;
    target.textRegistrationUserType = null;
    target.textRegistrationTime = null;
    target.txtRegistration = null;
    target.ll_registration_layout = null;
    target.btnRegistraionAudit = null;
    target.rl_Registration_layout = null;
  }
}
