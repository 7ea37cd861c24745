/*
 * Finds the fourteen views that PublicFacility02Fragment expects in its layout, assigns each to
 * the fragment's TextView field of the same name, and clears them again in unbind. bind works
 * through the ids in a fixed order, with one find and one cast per field and a shared local view
 * variable. Each call carries a description naming the field, so a failure says which one broke.
 * Because a missing view throws, a failure partway through leaves the earlier fields set and the
 * later ones null.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

/**
 * Typed on the fragment so that it can write the fragment's package-private fields directly. It
 * keeps no state between calls.
 */
public class PublicFacility02Fragment$$ViewBinder<T extends com.dalritor.wymc.fragment.PublicFacility02Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both type ids carry spn in their names, yet they are bound to TextView fields, so whatever
    // view the layout declares at these ids must be castable to TextView.
    view = finder.findRequiredView(source, R.id.facility_spn_facility_type01, "field 'textDeviceType01'");
    target.textDeviceType01 = finder.castView(view, R.id.facility_spn_facility_type01, "field 'textDeviceType01'");
    view = finder.findRequiredView(source, R.id.facility_spn_facility_type02, "field 'textDeviceType02'");
    target.textDeviceType02 = finder.castView(view, R.id.facility_spn_facility_type02, "field 'textDeviceType02'");
    view = finder.findRequiredView(source, R.id.facility_edit_facility_model, "field 'textFacilityModel'");
    target.textFacilityModel = finder.castView(view, R.id.facility_edit_facility_model, "field 'textFacilityModel'");
    view = finder.findRequiredView(source, R.id.facility_edit_factory_number, "field 'textFactoryNumber'");
    target.textFactoryNumber = finder.castView(view, R.id.facility_edit_factory_number, "field 'textFactoryNumber'");
    // The field is spelled textFacilityparams with a lower-case p. The quoted string only appears
    // in error messages, but the assignment must match the fragment's field name exactly.
    view = finder.findRequiredView(source, R.id.facility_edit_facility_params, "field 'textFacilityparams'");
    target.textFacilityparams = finder.castView(view, R.id.facility_edit_facility_params, "field 'textFacilityparams'");
    view = finder.findRequiredView(source, R.id.facility_edit_manufacturer, "field 'textManufacturer'");
    target.textManufacturer = finder.castView(view, R.id.facility_edit_manufacturer, "field 'textManufacturer'");
    view = finder.findRequiredView(source, R.id.facility_edit_facility_supplier, "field 'textFacilitySupplier'");
    target.textFacilitySupplier = finder.castView(view, R.id.facility_edit_facility_supplier, "field 'textFacilitySupplier'");
    view = finder.findRequiredView(source, R.id.facility_edit_factory_date, "field 'textFactoryDate'");
    target.textFactoryDate = finder.castView(view, R.id.facility_edit_factory_date, "field 'textFactoryDate'");
    view = finder.findRequiredView(source, R.id.facility_edit_keep_date, "field 'textKeepDate'");
    target.textKeepDate = finder.castView(view, R.id.facility_edit_keep_date, "field 'textKeepDate'");
    view = finder.findRequiredView(source, R.id.facility_edit_rated_current, "field 'textRatedCurrent'");
    target.textRatedCurrent = finder.castView(view, R.id.facility_edit_rated_current, "field 'textRatedCurrent'");
    view = finder.findRequiredView(source, R.id.facility_edit_rated_voltage, "field 'textRatedVoltage'");
    target.textRatedVoltage = finder.castView(view, R.id.facility_edit_rated_voltage, "field 'textRatedVoltage'");
    view = finder.findRequiredView(source, R.id.facility_edit_rated_frequency, "field 'textRatedFrequency'");
    target.textRatedFrequency = finder.castView(view, R.id.facility_edit_rated_frequency, "field 'textRatedFrequency'");
    view = finder.findRequiredView(source, R.id.facility_edit_rated_power, "field 'textRatedPower'");
    target.textRatedPower = finder.castView(view, R.id.facility_edit_rated_power, "field 'textRatedPower'");
    view = finder.findRequiredView(source, R.id.facility_edit_total_power, "field 'textTotalPower'");
    target.textTotalPower = finder.castView(view, R.id.facility_edit_total_power, "field 'textTotalPower'");
  }

  /**
   * Nulls all fourteen fields set in bind. PublicFacility02Fragment reaches this through
   * ButterKnife.unbind in its onDestroy, and after that bindView has no views to write to.
   */
  @Override
  public void unbind(T target) {
    target.textDeviceType01 = null;
    target.textDeviceType02 = null;
    target.textFacilityModel = null;
    target.textFactoryNumber = null;
    target.textFacilityparams = null;
    target.textManufacturer = null;
    target.textFacilitySupplier = null;
    target.textFactoryDate = null;
    target.textKeepDate = null;
    target.textRatedCurrent = null;
    target.textRatedVoltage = null;
    target.textRatedFrequency = null;
    target.textRatedPower = null;
    target.textTotalPower = null;
  }
}
