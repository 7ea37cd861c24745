/*
 * Connects SuggestConsultationAddFragment to its layout: bind looks up four views by id in source,
 * casts each to the type of the matching field, stores it on target and attaches the end-date
 * click handler; unbind clears those four fields again.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class SuggestConsultationAddFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.SuggestConsultationAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pp_suggest_consultaton_title, "field 'editTitle'");
    target.editTitle = finder.castView(view, R.id.pp_suggest_consultaton_title, "field 'editTitle'");
    // findRequiredView throws when the id is absent, so the layout must contain all four views;
    // the end-date field also gets a DebouncingOnClickListener that forwards to target.click and
    // drops repeat clicks until it re-enables itself.
    view = finder.findRequiredView(source, R.id.pp_suggest_consultaton_end_time, "field 'editEndTime' and method 'click'");
    target.editEndTime = finder.castView(view, R.id.pp_suggest_consultaton_end_time, "field 'editEndTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pp_suggest_consultaton_vallage_type, "field 'tvVallageName'");
    target.tvVallageName = finder.castView(view, R.id.pp_suggest_consultaton_vallage_type, "field 'tvVallageName'");
    view = finder.findRequiredView(source, R.id.pp_suggest_consultaton_desc, "field 'editDesc'");
    target.editDesc = finder.castView(view, R.id.pp_suggest_consultaton_desc, "field 'editDesc'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.editTitle = null;
    target.editEndTime = null;
    target.tvVallageName = null;
    target.editDesc = null;
  }
}
