/*
 * ButterKnife view binder for KeyCheckRecordActivity. bind finds the required pull_list_record
 * view, casts it to PullToRefreshListView and stores it in mPullRefreshListView. unbind sets that
 * field back to null.
 */
package com.dalritor.wymc.activity.new_branch;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wymc.R;

public class KeyCheckRecordActivity$$ViewBinder<T extends com.dalritor.wymc.activity.new_branch.KeyCheckRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_record, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.pull_list_record, "field 'mPullRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mPullRefreshListView = null;
  }
}
