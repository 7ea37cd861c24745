/*
 * Binds the fragment's two LinearLayout fields to the views with ids container and imgll found in
 * the given source, which ButterKnife requires to exist, and clears both fields again on unbind.
 */
package com.dalritor.wymc.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class VallageInfoFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.VallageInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.imgll, "field 'imgll'");
    target.imgll = (LinearLayout) finder.castView(view, R.id.imgll, "field 'imgll'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old views once its view hierarchy
    // is released.
    target.container = null;
    target.imgll = null;
  }
}
