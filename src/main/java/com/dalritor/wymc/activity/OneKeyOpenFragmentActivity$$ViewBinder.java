/*
 * Binds the activity's key list view and error layout by resource id; findRequiredView fails with
 * the quoted field description when a view is missing, and unbind nulls both fields again.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class OneKeyOpenFragmentActivity$$ViewBinder<T extends OneKeyOpenFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_keylist, "field 'mLvKeylist'");
    target.mLvKeylist = finder.castView(view, R.id.lv_keylist, "field 'mLvKeylist'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mLvKeylist = null;
    target.mErrorLayout = null;
  }
}
