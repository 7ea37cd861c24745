/*
 * Connects a LocationLineActivity to four views of its layout by id: the list, the header row, the
 * date label and the status layout. Only the header row also gets a click listener, which forwards
 * to target.btnClick, and unbind nulls all four fields.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class LocationLineActivity$$ViewBinder<T extends LocationLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_keylist, "field 'mLvKeylist'");
    target.mLvKeylist = finder.castView(view, R.id.lv_keylist, "field 'mLvKeylist'");
    // findRequiredView throws, using this description, if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.ll_show_head, "field 'mLlHead' and method 'btnClick'");
    target.mLlHead = finder.castView(view, R.id.ll_show_head, "field 'mLlHead'");
    // Header clicks go to btnClick, which opens the date picker; rapid repeat clicks are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_name, "field 'tvShowCalendar'");
    // The tvShowCalendar field is bound to the tv_show_name id.
    target.tvShowCalendar = finder.castView(view, R.id.tv_show_name, "field 'tvShowCalendar'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override public void unbind(T target) {
    target.mLvKeylist = null;
    target.mLlHead = null;
    target.tvShowCalendar = null;
    target.mErrorLayout = null;
  }
}
