/*
 * Connects PushNotActivity's fields to its layout. bind looks up the list and the back image by id
 * through the Finder, casts each to the field's type and stores it on the target. unbind clears
 * both references.
 */
package com.dalritor.wymc.activity.new_branch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class PushNotActivity$$ViewBinder<T extends PushNotActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.push_rv, "field 'push_rv'");
    target.push_rv = finder.castView(view, R.id.push_rv, "field 'push_rv'");
    view = finder.findRequiredView(source, R.id.push_fh, "field 'push_fh'");
    target.push_fh = finder.castView(view, R.id.push_fh, "field 'push_fh'");
  }

  @Override
  public void unbind(T target) {
    target.push_rv = null;
    target.push_fh = null;
  }
}
