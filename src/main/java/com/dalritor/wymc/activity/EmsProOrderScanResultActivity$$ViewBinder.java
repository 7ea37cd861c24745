/*
 * Connects the save button of the order scan result screen to the activity's click method, through
 * a debouncing listener that turns rapid repeated taps into one call.
 */
package com.dalritor.wymc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class EmsProOrderScanResultActivity$$ViewBinder<T extends EmsProOrderScanResultActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the layout has no view with this id, findRequiredView makes the bind fail, and the
        // description string names the click method in that error.
        view = finder.findRequiredView(source, R.id.pro_order_save, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
