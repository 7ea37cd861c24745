/*
 * ButterKnife binder for MainSettingFragment. bind assigns the required oc_layout_container view
 * to mLayoutContainer, and unbind sets that field back to null.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class MainSettingFragment$$ViewBinder<T extends MainSettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.oc_layout_container, "field 'mLayoutContainer'");
        target.mLayoutContainer = finder.castView(view, R.id.oc_layout_container, "field 'mLayoutContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mLayoutContainer = null;
    }
}
