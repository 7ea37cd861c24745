/*
 * Connects the detail fragment's fields to its layout. bind looks up each required view by id in
 * the source, casts it to the field's type and stores it on the target. It then gives the call
 * button a debouncing click listener that forwards to target.click. bind must run before any of
 * the five fields are used, and unbind only clears those fields.
 */
package com.dalritor.wymc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class ManagerBoxDetailFragment$$ViewBinder<T extends ManagerBoxDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises if this id is missing
    // from the inflated layout, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.pp_detail_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.pp_detail_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.pp_detail_create_user_name, "field 'textCreateUserName'");
    target.textCreateUserName = finder.castView(view, R.id.pp_detail_create_user_name, "field 'textCreateUserName'");
    view = finder.findRequiredView(source, R.id.pp_detail_create_user_mobblie, "field 'textCreateUserMobblie'");
    target.textCreateUserMobblie = finder.castView(view, R.id.pp_detail_create_user_mobblie, "field 'textCreateUserMobblie'");
    view = finder.findRequiredView(source, R.id.pp_detail_create_user_address, "field 'textCreateUserAddress'");
    target.textCreateUserAddress = finder.castView(view, R.id.pp_detail_create_user_address, "field 'textCreateUserAddress'");
    view = finder.findRequiredView(source, R.id.picture_show, "field 'layoutPictureShow'");
    target.layoutPictureShow = finder.castView(view, R.id.picture_show, "field 'layoutPictureShow'");
    // The call button is never stored in a field; only its listener is attached, which is why
    // unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.pp_detail_btn_call, "method 'click'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a fast double tap reaches click only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.click(clicked);
        }
      });
  }

  /**
   * The button's listener is left attached; it still holds target, so click can run after unbind
   * and must cope with cleared fields.
   */
  @Override public void unbind(T target) {
    target.textContent = null;
    target.textCreateUserName = null;
    target.textCreateUserMobblie = null;
    target.textCreateUserAddress = null;
    target.layoutPictureShow = null;
  }
}
