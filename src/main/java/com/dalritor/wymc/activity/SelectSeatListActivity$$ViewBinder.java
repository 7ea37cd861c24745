/*
 * Binds SelectSeatListActivity's error layout and list view by resource id, each as a required
 * view cast to the field's type. unbind clears both fields to null.
 */
package com.dalritor.wymc.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.view.EmptyLayout;

public class SelectSeatListActivity$$ViewBinder<T extends SelectSeatListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout_selectseatlsit, "field 'error_layout'");
    target.error_layout = finder.castView(view, R.id.error_layout_selectseatlsit, "field 'error_layout'");
    view = finder.findRequiredView(source, R.id.listview_selectseatlsit, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview_selectseatlsit, "field 'listview'");
  }

  /**
   * Must clear the same two fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.error_layout = null;
    target.listview = null;
  }
}
