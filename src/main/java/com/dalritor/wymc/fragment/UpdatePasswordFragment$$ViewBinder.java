/*
 * Connects an UpdatePasswordFragment to its inflated layout. bind looks up the three password
 * fields and the submit button by id and stores each one in the matching target field. It also
 * routes submit clicks to the fragment's click method, and unbind clears those fields again.
 */
package com.dalritor.wymc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class UpdatePasswordFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.UpdatePasswordFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent, so a
        // layout without any one of these views breaks binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.update_pw_old_password, "field 'editOldPassword'");
        target.editOldPassword = finder.castView(view, R.id.update_pw_old_password, "field 'editOldPassword'");
        view = finder.findRequiredView(source, R.id.update_pw_new_password, "field 'editNewPassword'");
        target.editNewPassword = finder.castView(view, R.id.update_pw_new_password, "field 'editNewPassword'");
        view = finder.findRequiredView(source, R.id.update_pw_new_password_confirm, "field 'editNewPasswordConfirm'");
        target.editNewPasswordConfirm = finder.castView(view, R.id.update_pw_new_password_confirm, "field 'editNewPasswordConfirm'");
        view = finder.findRequiredView(source, R.id.update_pw_btn_submit, "field 'btnSave' and method 'click'");
        target.btnSave = finder.castView(view, R.id.update_pw_btn_submit, "field 'btnSave'");
        // The debouncing listener drops taps that come too soon after an accepted one, so a quick
        // burst of taps on submit does not call click repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.click(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.editOldPassword = null;
        target.editNewPassword = null;
        target.editNewPasswordConfirm = null;
        target.btnSave = null;
    }
}
