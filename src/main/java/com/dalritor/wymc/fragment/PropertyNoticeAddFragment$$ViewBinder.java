/*
 * Attaches PropertyNoticeAddFragment's title and description fields by view id on bind, and clears
 * both on unbind. findRequiredView reports the named field when its id is missing from the layout.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class PropertyNoticeAddFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.PropertyNoticeAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.editTitle = finder.castView((View) finder.findRequiredView(source, R.id.pp_property_notice_title, "field 'editTitle'"), R.id.pp_property_notice_title, "field 'editTitle'");
    target.editDesc = finder.castView((View) finder.findRequiredView(source, R.id.pp_property_notice_describe, "field 'editDesc'"), R.id.pp_property_notice_describe, "field 'editDesc'");
  }

  /**
   * Clearing the references lets the destroyed views be released while the fragment object lives
   * on.
   */
  @Override public void unbind(T target) {
    target.editTitle = null;
    target.editDesc = null;
  }
}
