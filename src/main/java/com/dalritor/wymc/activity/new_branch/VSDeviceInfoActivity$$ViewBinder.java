/*
 * Fills the eight view fields of a VSDeviceInfoActivity from the views with matching ids, casting
 * each view to the field's declared type, and clears them again on unbind. bind must run before
 * the activity touches any of these fields; after unbind they are all null.
 */
package com.dalritor.wymc.activity.new_branch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class VSDeviceInfoActivity$$ViewBinder<T extends VSDeviceInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id instead of returning null, and the description string
   * names the field in that failure. Each id must therefore exist in the layout, with a view
   * castable to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vdia_ll, "field 'vdia_ll'");
    target.vdia_ll = (LinearLayout) finder.castView(view, R.id.vdia_ll, "field 'vdia_ll'");
    view = finder.findRequiredView(source, R.id.di_fh, "field 'di_fh'");
    target.di_fh = (ImageView) finder.castView(view, R.id.di_fh, "field 'di_fh'");
    view = finder.findRequiredView(source, R.id.di_ewm_rl, "field 'di_ewm_rl'");
    target.di_ewm_rl = (RelativeLayout) finder.castView(view, R.id.di_ewm_rl, "field 'di_ewm_rl'");
    view = finder.findRequiredView(source, R.id.di_vef_sbmc, "field 'di_vef_sbmc'");
    target.di_vef_sbmc = (RelativeLayout) finder.castView(view, R.id.di_vef_sbmc, "field 'di_vef_sbmc'");
    view = finder.findRequiredView(source, R.id.di_sblx, "field 'di_sblx'");
    target.di_sblx = (TextView) finder.castView(view, R.id.di_sblx, "field 'di_sblx'");
    view = finder.findRequiredView(source, R.id.di_xlh, "field 'di_xlh'");
    target.di_xlh = (TextView) finder.castView(view, R.id.di_xlh, "field 'di_xlh'");
    view = finder.findRequiredView(source, R.id.di_delete, "field 'di_delete'");
    target.di_delete = (TextView) finder.castView(view, R.id.di_delete, "field 'di_delete'");
    view = finder.findRequiredView(source, R.id.di_sbmc, "field 'di_sbmc'");
    target.di_sbmc = (TextView) finder.castView(view, R.id.di_sbmc, "field 'di_sbmc'");
  }

  /**
   * Nulls the same eight fields that bind sets, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.vdia_ll = null;
    target.di_fh = null;
    target.di_ewm_rl = null;
    target.di_vef_sbmc = null;
    target.di_sblx = null;
    target.di_xlh = null;
    target.di_delete = null;
    target.di_sbmc = null;
  }
}
