/*
 * Connects PushSetActivity's confirm text, options list and back image to its layout. Each view is
 * looked up by id through the Finder, cast to the field's type and stored on the target; unbind
 * nulls all three fields.
 */
package com.dalritor.wymc.activity.new_branch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class PushSetActivity$$ViewBinder<T extends PushSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error that names the field.
    view = finder.findRequiredView(source, R.id.push_setting_finish, "field 'push_setting_finish'");
    target.push_setting_finish = finder.castView(view, R.id.push_setting_finish, "field 'push_setting_finish'");
    view = finder.findRequiredView(source, R.id.push_set_rv, "field 'push_set_rv'");
    target.push_set_rv = finder.castView(view, R.id.push_set_rv, "field 'push_set_rv'");
    view = finder.findRequiredView(source, R.id.push_set_fh, "field 'push_set_fh'");
    target.push_set_fh = finder.castView(view, R.id.push_set_fh, "field 'push_set_fh'");
  }

  @Override
  public void unbind(T target) {
    target.push_setting_finish = null;
    target.push_set_rv = null;
    target.push_set_fh = null;
  }
}
