/*
 * Butter Knife view binder for CommitYjFragment: bind finds the view with id etwll in the source,
 * casts it to EditTextWithListenerLength and stores it in the target's etwll field, and unbind
 * sets that field back to null.
 */
package com.dalritor.wymc.fragment.the_new_fr;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.view.EditTextWithListenerLength;

public class CommitYjFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.the_new_fr.CommitYjFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etwll, "field 'etwll'");
    target.etwll = (EditTextWithListenerLength) finder.castView(view, R.id.etwll, "field 'etwll'");
  }

  @Override public void unbind(T target) {
    target.etwll = null;
  }
}
