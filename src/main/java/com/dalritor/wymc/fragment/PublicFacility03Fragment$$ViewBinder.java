/*
 * Looks up the seven views of PublicFacility03Fragment's layout and stores each in the fragment's
 * TextView field of that name; unbind sets the same seven fields back to null. Every lookup
 * requires its view, so a layout missing one stops the bind with an error naming the field.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class PublicFacility03Fragment$$ViewBinder<T extends com.dalritor.wymc.fragment.PublicFacility03Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.facility_edit_repair_company, "field 'editRepairCompany'");
    target.editRepairCompany = finder.castView(view, R.id.facility_edit_repair_company, "field 'editRepairCompany'");
    view = finder.findRequiredView(source, R.id.facility_edit_repair_money, "field 'editRepairMoney'");
    target.editRepairMoney = finder.castView(view, R.id.facility_edit_repair_money, "field 'editRepairMoney'");
    view = finder.findRequiredView(source, R.id.facility_edit_repair_start_date, "field 'editRepairStartDate'");
    target.editRepairStartDate = finder.castView(view, R.id.facility_edit_repair_start_date, "field 'editRepairStartDate'");
    view = finder.findRequiredView(source, R.id.facility_edit_repair_end_date, "field 'editRepairEndDate'");
    target.editRepairEndDate = finder.castView(view, R.id.facility_edit_repair_end_date, "field 'editRepairEndDate'");
    view = finder.findRequiredView(source, R.id.facility_edit_repair_person, "field 'editRepairPerson'");
    target.editRepairPerson = finder.castView(view, R.id.facility_edit_repair_person, "field 'editRepairPerson'");
    view = finder.findRequiredView(source, R.id.facility_edit_repair_tel, "field 'editRepairTel'");
    target.editRepairTel = finder.castView(view, R.id.facility_edit_repair_tel, "field 'editRepairTel'");
    // The id facility_edit_desc does not follow the repair naming of the others, but it is the id
    // the fragment gives editRepairDesc in its @Bind, and the two must stay equal.
    view = finder.findRequiredView(source, R.id.facility_edit_desc, "field 'editRepairDesc'");
    target.editRepairDesc = finder.castView(view, R.id.facility_edit_desc, "field 'editRepairDesc'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the fragment holds no references to the views
   * afterwards.
   */
  @Override
  public void unbind(T target) {
    target.editRepairCompany = null;
    target.editRepairMoney = null;
    target.editRepairStartDate = null;
    target.editRepairEndDate = null;
    target.editRepairPerson = null;
    target.editRepairTel = null;
    target.editRepairDesc = null;
  }
}
