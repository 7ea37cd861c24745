/*
 * Wires a CompanyCertificateFragment to its inflated layout: bind looks up five views by id,
 * stores each in the matching field, and attaches the fragment's click handler to the count view,
 * while unbind clears those same five fields. ButterKnife.bind and ButterKnife.unbind on the
 * fragment route here, so any new @Bind field needs both a lookup here and a reset in unbind.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class CompanyCertificateFragment$$ViewBinder<T extends CompanyCertificateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted description when the id is not in the layout,
    // so a renamed layout id fails at once rather than later through a null field.
    view = finder.findRequiredView(source, R.id.tv_certificate_number, "field 'tvCertificateNumber'");
    target.tvCertificateNumber = finder.castView(view, R.id.tv_certificate_number, "field 'tvCertificateNumber'");
    view = finder.findRequiredView(source, R.id.tv_certificate_level, "field 'tvCertificateLevel'");
    target.tvCertificateLevel = finder.castView(view, R.id.tv_certificate_level, "field 'tvCertificateLevel'");
    view = finder.findRequiredView(source, R.id.tv_certificate_time, "field 'tvCertificateTime'");
    target.tvCertificateTime = finder.castView(view, R.id.tv_certificate_time, "field 'tvCertificateTime'");
    view = finder.findRequiredView(source, R.id.tv_certificate_use_date, "field 'tvCertificateUseDate'");
    target.tvCertificateUseDate = finder.castView(view, R.id.tv_certificate_use_date, "field 'tvCertificateUseDate'");
    view = finder.findRequiredView(source, R.id.tv_certificate_count, "field 'tvCertificateCount' and method 'click'");
    target.tvCertificateCount = finder.castView(view, R.id.tv_certificate_count, "field 'tvCertificateCount'");
    // The debouncing listener ignores taps that come in quick succession, so a double tap opens
    // only one picture viewer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared; the listener set in bind stays on the count view.
   */
  @Override public void unbind(T target) {
    target.tvCertificateNumber = null;
    target.tvCertificateLevel = null;
    target.tvCertificateTime = null;
    target.tvCertificateUseDate = null;
    target.tvCertificateCount = null;
  }
}
