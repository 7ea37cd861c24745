/*
 * Connects PushNotDetailActivity's six fields to its layout. bind looks up each view by id through
 * the Finder, casts it to the field's type and stores it on the target: TextView for the four text
 * fields, and ImageView for the back image and push_detail_img. unbind sets all six fields back to
 * null, so the activity no longer holds the views.
 */
package com.dalritor.wymc.activity.new_branch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class PushNotDetailActivity$$ViewBinder<T extends PushNotDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if its id is missing from the layout the
    // activity inflated, so all six ids must exist in activity_push_not_detail.
    view = finder.findRequiredView(source, R.id.push_detail_content, "field 'push_detail_content'");
    target.push_detail_content = finder.castView(view, R.id.push_detail_content, "field 'push_detail_content'");
    view = finder.findRequiredView(source, R.id.push_detail_time, "field 'push_detail_time'");
    target.push_detail_time = finder.castView(view, R.id.push_detail_time, "field 'push_detail_time'");
    view = finder.findRequiredView(source, R.id.push_detail_sbmc, "field 'push_detail_sbmc'");
    target.push_detail_sbmc = finder.castView(view, R.id.push_detail_sbmc, "field 'push_detail_sbmc'");
    view = finder.findRequiredView(source, R.id.push_set_detail_title, "field 'push_set_detail_title'");
    target.push_set_detail_title = finder.castView(view, R.id.push_set_detail_title, "field 'push_set_detail_title'");
    view = finder.findRequiredView(source, R.id.push_set_detail_fh, "field 'push_set_detail_fh'");
    target.push_set_detail_fh = finder.castView(view, R.id.push_set_detail_fh, "field 'push_set_detail_fh'");
    view = finder.findRequiredView(source, R.id.push_detail_img, "field 'push_detail_img'");
    target.push_detail_img = finder.castView(view, R.id.push_detail_img, "field 'push_detail_img'");
  }

  @Override
  public void unbind(T target) {
    target.push_detail_content = null;
    target.push_detail_time = null;
    target.push_detail_sbmc = null;
    target.push_set_detail_title = null;
    target.push_set_detail_fh = null;
    target.push_detail_img = null;
  }
}
