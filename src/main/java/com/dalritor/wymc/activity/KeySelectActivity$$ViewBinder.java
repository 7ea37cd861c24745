/*
 * Wires KeySelectActivity to its layout. bind resolves the list view and the save button by id and
 * routes the button's clicks to click; unbind nulls both fields.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class KeySelectActivity$$ViewBinder<T extends KeySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_keylist, "field 'mLvKeylist'");
    target.mLvKeylist = finder.castView(view, R.id.lv_keylist, "field 'mLvKeylist'");
    view = finder.findRequiredView(source, R.id.pp_psp_save, "field 'mBtnSave' and method 'click'");
    target.mBtnSave = finder.castView(view, R.id.pp_psp_save, "field 'mBtnSave'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
    // reaches click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.click(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mLvKeylist = null;
    target.mBtnSave = null;
  }
}
