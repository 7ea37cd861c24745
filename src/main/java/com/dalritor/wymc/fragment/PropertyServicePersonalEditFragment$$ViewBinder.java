/*
 * Wires the edit fragment's widgets and click handlers to its layout. bind looks up each view id
 * in source through the finder, casts it to the target field's type and stores it. It then
 * attaches click listeners to the save and delete buttons, and both listeners route into the
 * fragment's btnClick. unbind is the reverse step and clears only the eleven widget fields. bind
 * needs the layout to exist already, since every lookup is a required one.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import com.dalritor.wymc.R;

public class PropertyServicePersonalEditFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.PropertyServicePersonalEditFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats the id as mandatory, and the quoted text names the field in the
        // error raised when the layout lacks it. castView converts the view to the field's
        // declared type, reusing the same description if the types don't match.
        view = finder.findRequiredView(source, R.id.pp_psp_personal_name, "field 'editPersonalName'");
        target.editPersonalName = finder.castView(view, R.id.pp_psp_personal_name, "field 'editPersonalName'");
        view = finder.findRequiredView(source, R.id.pp_psp_sex, "field 'rgPersonalSex'");
        target.rgPersonalSex = finder.castView(view, R.id.pp_psp_sex, "field 'rgPersonalSex'");
        view = finder.findRequiredView(source, R.id.pp_psp_property_position, "field 'editPosition'");
        target.editPosition = finder.castView(view, R.id.pp_psp_property_position, "field 'editPosition'");
        view = finder.findRequiredView(source, R.id.pp_psp_mobile, "field 'editMobile'");
        target.editMobile = finder.castView(view, R.id.pp_psp_mobile, "field 'editMobile'");
        view = finder.findRequiredView(source, R.id.pp_psp_property_age, "field 'editAge'");
        target.editAge = finder.castView(view, R.id.pp_psp_property_age, "field 'editAge'");
        view = finder.findRequiredView(source, R.id.pp_psp_id_card, "field 'editIdCard'");
        target.editIdCard = finder.castView(view, R.id.pp_psp_id_card, "field 'editIdCard'");
        view = finder.findRequiredView(source, R.id.pp_psp_text_vallage, "field 'textVallage'");
        target.textVallage = finder.castView(view, R.id.pp_psp_text_vallage, "field 'textVallage'");
        view = finder.findRequiredView(source, R.id.pp_psp_address, "field 'editAddress'");
        target.editAddress = finder.castView(view, R.id.pp_psp_address, "field 'editAddress'");
        view = finder.findRequiredView(source, R.id.pp_psp_certificate, "field 'editCertificate'");
        target.editCertificate = finder.castView(view, R.id.pp_psp_certificate, "field 'editCertificate'");
        view = finder.findRequiredView(source, R.id.pp_psp_user_is_operation, "field 'checkBoxUserIsOperation'");
        target.checkBoxUserIsOperation = finder.castView(view, R.id.pp_psp_user_is_operation, "field 'checkBoxUserIsOperation'");
        view = finder.findRequiredView(source, R.id.pp_psp_user_is_login, "field 'checkBoxUserIsLogin'");
        target.checkBoxUserIsLogin = finder.castView(view, R.id.pp_psp_user_is_login, "field 'checkBoxUserIsLogin'");
        // The save and delete buttons have no fields of their own. The lookup only serves to
        // attach a listener, which is why unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.pp_psp_save, "method 'btnClick'");
        // The debouncing listener drops a click that arrives right after an earlier one, so a
        // quick double tap does not call btnClick twice and send two requests.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.btnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.pp_psp_delete, "method 'btnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.btnClick(clicked);
            }
        });
    }

    /**
     * Nulls the widget references so the fragment no longer points at views once its layout is
     * gone. The click listeners set in bind stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.editPersonalName = null;
        target.rgPersonalSex = null;
        target.editPosition = null;
        target.editMobile = null;
        target.editAge = null;
        target.editIdCard = null;
        target.textVallage = null;
        target.editAddress = null;
        target.editCertificate = null;
        target.checkBoxUserIsOperation = null;
        target.checkBoxUserIsLogin = null;
    }
}
