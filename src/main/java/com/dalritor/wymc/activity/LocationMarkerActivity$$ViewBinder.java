/*
 * Binds the list view and the EmptyLayout of LocationMarkerActivity with required lookups, so a
 * missing id fails at bind time. unbind nulls both fields again.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class LocationMarkerActivity$$ViewBinder<T extends LocationMarkerActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_keylist, "field 'mLvKeylist'");
    target.mLvKeylist = finder.castView(view, R.id.lv_keylist, "field 'mLvKeylist'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override public void unbind(T target) {
    target.mLvKeylist = null;
    target.mErrorLayout = null;
  }
}
