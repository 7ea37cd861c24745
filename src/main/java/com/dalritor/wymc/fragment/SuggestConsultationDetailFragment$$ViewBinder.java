/*
 * Connects SuggestConsultationDetailFragment to its layout: bind looks up the title, time and
 * content text views and the CompareIndicator by id in source, casts each to its field type and
 * stores it on target, and unbind sets those four fields back to null.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class SuggestConsultationDetailFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.SuggestConsultationDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so the layout has to contain all four views;
    // no click handlers are attached here.
    view = finder.findRequiredView(source, R.id.pp_suggest_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.pp_suggest_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.pp_suggest_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.pp_suggest_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.pp_suggest_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.pp_suggest_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.CompareIndicator3, "field 'compareIndicator'");
    target.compareIndicator = finder.castView(view, R.id.CompareIndicator3, "field 'compareIndicator'");
  }

  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTime = null;
    target.textContent = null;
    target.compareIndicator = null;
  }
}
