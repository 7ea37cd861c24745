/*
 * Wires six TextViews of PropertyPaymentDetailFragment to their layout ids through ButterKnife.
 * bind looks up each id in the source with findRequiredView, which fails with the quoted field
 * name if the view is absent, and castView assigns the result to the matching field of the target.
 * unbind sets the same six fields back to null so the fragment drops its view references. Any
 * field added to the fragment with @Bind needs a matching pair of lines here and a reset in
 * unbind.
 */
package com.dalritor.wymc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class PropertyPaymentDetailFragment$$ViewBinder<T extends PropertyPaymentDetailFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pp_payment_detail_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.pp_payment_detail_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.pp_payment_detail_owner_name, "field 'textOwnerName'");
    target.textOwnerName = finder.castView(view, R.id.pp_payment_detail_owner_name, "field 'textOwnerName'");
    view = finder.findRequiredView(source, R.id.pp_payment_detail_hourse_area, "field 'textHourseArea'");
    target.textHourseArea = finder.castView(view, R.id.pp_payment_detail_hourse_area, "field 'textHourseArea'");
    view = finder.findRequiredView(source, R.id.pp_payment_detail_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.pp_payment_detail_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.pp_payment_detail_total, "field 'textTotal'");
    target.textTotal = finder.castView(view, R.id.pp_payment_detail_total, "field 'textTotal'");
    view = finder.findRequiredView(source, R.id.pp_payment_detail_date, "field 'textStartAndEndDate'");
    target.textStartAndEndDate = finder.castView(view, R.id.pp_payment_detail_date, "field 'textStartAndEndDate'");
  }

  /**
   * Must clear exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textOwnerName = null;
    target.textHourseArea = null;
    target.textPrice = null;
    target.textTotal = null;
    target.textStartAndEndDate = null;
  }
}
