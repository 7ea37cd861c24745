/*
 * Binds the three views that LocationLineDetailActivity reads into its fields. Each lookup uses
 * findRequiredView, so a layout lacking one of these ids fails at bind time, with the field name
 * in the message, rather than leaving a field null.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class LocationLineDetailActivity$$ViewBinder<T extends LocationLineDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_keylist, "field 'mLvKeylist'");
    target.mLvKeylist = finder.castView(view, R.id.lv_keylist, "field 'mLvKeylist'");
    view = finder.findRequiredView(source, R.id.tv_show_name_text, "field 'mShowName'");
    target.mShowName = finder.castView(view, R.id.tv_show_name_text, "field 'mShowName'");
    view = finder.findRequiredView(source, R.id.tv_show_site_text, "field 'mShowSite'");
    target.mShowSite = finder.castView(view, R.id.tv_show_site_text, "field 'mShowSite'");
  }

  /**
   * Nulls each bound field so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLvKeylist = null;
    target.mShowName = null;
    target.mShowSite = null;
  }
}
