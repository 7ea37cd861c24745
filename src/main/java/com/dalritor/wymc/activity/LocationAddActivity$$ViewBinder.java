/*
 * Connects a LocationAddActivity instance to the views of its layout. bind looks up each required
 * view by id in the source, casts it into the matching target field and attaches click listeners,
 * and unbind clears those fields again. Three views (the add image, the save control and the
 * desk-mark row) send their clicks to the same target.btnClick, which tells them apart by view id.
 * bind must run before the activity uses any of these fields, and after unbind they are null.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class LocationAddActivity$$ViewBinder<T extends LocationAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, using this description in the
    // message, so every id listed here must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'btnClick'");
    target.mImgAdd = finder.castView(view, R.id.img_add, "field 'mImgAdd'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the add image
    // opens one chooser rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_location_grey, "field 'mImgLocation'");
    target.mImgLocation = finder.castView(view, R.id.icon_location_grey, "field 'mImgLocation'");
    view = finder.findRequiredView(source, R.id.et_input_goods_name, "field 'mEditDesc'");
    target.mEditDesc = finder.castView(view, R.id.et_input_goods_name, "field 'mEditDesc'");
    view = finder.findRequiredView(source, R.id.input_site, "field 'mEditSite'");
    target.mEditSite = finder.castView(view, R.id.input_site, "field 'mEditSite'");
    view = finder.findRequiredView(source, R.id.location_site_input, "field 'mEditMyAutoDesk'");
    target.mEditMyAutoDesk = finder.castView(view, R.id.location_site_input, "field 'mEditMyAutoDesk'");
    // The save control and the desk-mark row only get a listener and no field, which is why unbind
    // does not touch them.
    view = finder.findRequiredView(source, R.id.pp_psp_save, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_show_desk_mark, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  /**
   * Only the five bound fields are reset; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mImgAdd = null;
    target.mImgLocation = null;
    target.mEditDesc = null;
    target.mEditSite = null;
    target.mEditMyAutoDesk = null;
  }
}
