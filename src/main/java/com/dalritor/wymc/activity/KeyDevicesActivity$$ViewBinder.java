/*
 * Wires KeyDevicesActivity's fields to its layout. bind looks up the list view and the empty
 * layout by id, and findRequiredView raises an error naming the field if either view is missing.
 * unbind nulls both fields.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class KeyDevicesActivity$$ViewBinder<T extends KeyDevicesActivity> implements ButterKnife.ViewBinder<T> {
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
