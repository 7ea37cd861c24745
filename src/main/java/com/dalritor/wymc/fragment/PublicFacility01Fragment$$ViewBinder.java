/*
 * Looks up each view that PublicFacility01Fragment needs in its layout, stores it in the
 * fragment's TextView field of the same name, and clears those fields again on unbind. bind runs
 * one find-then-cast pair for each of the twelve fields and reuses one local view variable. The
 * quoted description passed with each id names the field, so a failure can say which one broke.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

/**
 * Typed on the fragment so that bind and unbind can assign its package-private fields directly. It
 * holds no state of its own.
 */
public class PublicFacility01Fragment$$ViewBinder<T extends com.dalritor.wymc.fragment.PublicFacility01Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so a
    // layout without any one of these ids stops the bind here and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.facility_edit_company_name, "field 'textCompanyName'");
    // The found view is cast to the field's type, TextView, so a view of an incompatible type
    // fails during binding rather than later in the fragment.
    target.textCompanyName = finder.castView(view, R.id.facility_edit_company_name, "field 'textCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_service_center, "field 'textServiceCenter'");
    target.textServiceCenter = finder.castView(view, R.id.tv_service_center, "field 'textServiceCenter'");
    view = finder.findRequiredView(source, R.id.facility_edit_facility_name, "field 'textFacilityName'");
    target.textFacilityName = finder.castView(view, R.id.facility_edit_facility_name, "field 'textFacilityName'");
    view = finder.findRequiredView(source, R.id.facility_edit_facility_code, "field 'textFacilityCode'");
    target.textFacilityCode = finder.castView(view, R.id.facility_edit_facility_code, "field 'textFacilityCode'");
    view = finder.findRequiredView(source, R.id.facility_edit_facility_number, "field 'textFacilityNumber'");
    target.textFacilityNumber = finder.castView(view, R.id.facility_edit_facility_number, "field 'textFacilityNumber'");
    view = finder.findRequiredView(source, R.id.facility_edit_responsible_person, "field 'textResponsiblePerson'");
    target.textResponsiblePerson = finder.castView(view, R.id.facility_edit_responsible_person, "field 'textResponsiblePerson'");
    view = finder.findRequiredView(source, R.id.facility_tv_used_status, "field 'textUsedStatus'");
    target.textUsedStatus = finder.castView(view, R.id.facility_tv_used_status, "field 'textUsedStatus'");
    view = finder.findRequiredView(source, R.id.facility_edit_install_address, "field 'textInstallAddress'");
    target.textInstallAddress = finder.castView(view, R.id.facility_edit_install_address, "field 'textInstallAddress'");
    view = finder.findRequiredView(source, R.id.facility_edit_install_date, "field 'textInstallDate'");
    target.textInstallDate = finder.castView(view, R.id.facility_edit_install_date, "field 'textInstallDate'");
    view = finder.findRequiredView(source, R.id.facility_edit_deliver_date, "field 'textDeliverDate'");
    target.textDeliverDate = finder.castView(view, R.id.facility_edit_deliver_date, "field 'textDeliverDate'");
    // This field is named edit… while its neighbours are text…; the assignment must use the exact
    // name the fragment declares, so renaming it there means renaming it here.
    view = finder.findRequiredView(source, R.id.facility_edit_used_date, "field 'editUsedDate'");
    target.editUsedDate = finder.castView(view, R.id.facility_edit_used_date, "field 'editUsedDate'");
    view = finder.findRequiredView(source, R.id.facility_edit_runtime_date, "field 'textRuntimeDate'");
    target.textRuntimeDate = finder.castView(view, R.id.facility_edit_runtime_date, "field 'textRuntimeDate'");
  }

  /**
   * Nulls exactly the twelve fields that bind set, so the fragment no longer holds references to
   * those views.
   */
  @Override
  public void unbind(T target) {
    target.textCompanyName = null;
    target.textServiceCenter = null;
    target.textFacilityName = null;
    target.textFacilityCode = null;
    target.textFacilityNumber = null;
    target.textResponsiblePerson = null;
    target.textUsedStatus = null;
    target.textInstallAddress = null;
    target.textInstallDate = null;
    target.textDeliverDate = null;
    target.editUsedDate = null;
    target.textRuntimeDate = null;
  }
}
