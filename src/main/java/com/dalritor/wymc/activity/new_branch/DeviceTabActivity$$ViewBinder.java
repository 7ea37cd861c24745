/*
 * ButterKnife view binder for DeviceTabActivity. bind finds the finish text, the recycler list and
 * the back image by id and stores them in the target's package-visible fields. Each view is
 * required and cast to its field's type. unbind nulls the same three fields so the activity drops
 * its view references.
 */
package com.dalritor.wymc.activity.new_branch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class DeviceTabActivity$$ViewBinder<T extends com.dalritor.wymc.activity.new_branch.DeviceTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field when the id is missing, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.device_tab_finish, "field 'device_tab_finish'");
    target.device_tab_finish = (TextView) finder.castView(view, R.id.device_tab_finish, "field 'device_tab_finish'");
    view = finder.findRequiredView(source, R.id.device_tab_rv, "field 'device_tab_rv'");
    target.device_tab_rv = (RecyclerView) finder.castView(view, R.id.device_tab_rv, "field 'device_tab_rv'");
    view = finder.findRequiredView(source, R.id.device_tab_fh, "field 'device_tab_fh'");
    target.device_tab_fh = (ImageView) finder.castView(view, R.id.device_tab_fh, "field 'device_tab_fh'");
  }

  @Override public void unbind(T target) {
    target.device_tab_finish = null;
    target.device_tab_rv = null;
    target.device_tab_fh = null;
  }
}
