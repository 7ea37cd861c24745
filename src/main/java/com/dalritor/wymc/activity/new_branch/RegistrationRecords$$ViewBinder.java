/*
 * Connects RegistrationRecords' pull-to-refresh list to the pull_list_record view. bind finds it
 * by id through the Finder, casts it and stores it in mPullRefreshListView, and unbind clears that
 * field.
 */
package com.dalritor.wymc.activity.new_branch;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wymc.R;

public class RegistrationRecords$$ViewBinder<T extends RegistrationRecords> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_record, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.pull_list_record, "field 'mPullRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    target.mPullRefreshListView = null;
  }
}
