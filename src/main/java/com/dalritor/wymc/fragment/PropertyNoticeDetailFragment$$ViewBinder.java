/*
 * Attaches PropertyNoticeDetailFragment's five views by view id and clears them on unbind. These
 * are the title, time and content texts plus the attachment row and its count text. Every lookup
 * is required, so the detail layout must contain each id or bind fails and names the field.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class PropertyNoticeDetailFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.PropertyNoticeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_message_detail_title, "field 'textTitle'"), R.id.tv_message_detail_title, "field 'textTitle'");
    target.textTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_message_detail_time, "field 'textTime'"), R.id.tv_message_detail_time, "field 'textTime'");
    target.textContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_message_detail_content, "field 'textContent'"), R.id.tv_message_detail_content, "field 'textContent'");
    target.layoutFileCount = finder.castView((View) finder.findRequiredView(source, R.id.ll_file_count, "field 'layoutFileCount'"), R.id.ll_file_count, "field 'layoutFileCount'");
    target.textFileCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_message_filecount, "field 'textFileCount'"), R.id.tv_message_filecount, "field 'textFileCount'");
  }

  /**
   * Nulls every reference bound above; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTime = null;
    target.textContent = null;
    target.layoutFileCount = null;
    target.textFileCount = null;
  }
}
