/*
 * Links the four annotated view fields of DoorOpenRecordActivity1 to views found in the source by
 * resource id, and clears those fields again on unbind.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class DoorOpenRecordActivity1$$ViewBinder<T extends DoorOpenRecordActivity1 > implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field if the id is missing from the
    // source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    target.error_layout = finder.castView(view, R.id.error_layout, "field 'error_layout'");
    view = finder.findRequiredView(source, R.id.ll_show_head, "field 'll_show_head'");
    target.ll_show_head = finder.castView(view, R.id.ll_show_head, "field 'll_show_head'");
    view = finder.findRequiredView(source, R.id.tv_show_name, "field 'txtshowName'");
    target.txtshowName = finder.castView(view, R.id.tv_show_name, "field 'txtshowName'");
    view = finder.findRequiredView(source, R.id.listview_dooropenrecords, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview_dooropenrecords, "field 'listview'");
  }

  /**
   * Drops each view reference so the activity stops holding the view tree; the fields are null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.error_layout = null;
    target.ll_show_head = null;
    target.txtshowName = null;
    target.listview = null;
  }
}
