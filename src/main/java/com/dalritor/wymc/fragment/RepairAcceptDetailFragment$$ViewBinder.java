/*
 * Wires the detail fragment's widgets and click handling to its inflated layout. bind looks up
 * each required view by resource ID in source, casts it to the field's declared type and stores it
 * on the target, and unbind clears all seventeen of those fields again. Two views, the voice card
 * and the save button, forward clicks to the target's btnClick, which tells them apart by view ID.
 * bind must run before the fragment reads any of these fields, and the fields are null again after
 * unbind.
 */
package com.dalritor.wymc.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class RepairAcceptDetailFragment$$ViewBinder<T extends RepairAcceptDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. findRequiredView gets a description naming the
   * field or method, so an ID missing from the layout is reported against that name. castView then
   * converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pp_detail_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.pp_detail_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.pp_detail_type, "field 'textType'");
    target.textType = finder.castView(view, R.id.pp_detail_type, "field 'textType'");
    view = finder.findRequiredView(source, R.id.pp_detail_create_user_name, "field 'textCreateUserName'");
    target.textCreateUserName = finder.castView(view, R.id.pp_detail_create_user_name, "field 'textCreateUserName'");
    view = finder.findRequiredView(source, R.id.pp_detail_create_user_mobblie, "field 'textCreateUserMobblie'");
    target.textCreateUserMobblie = finder.castView(view, R.id.pp_detail_create_user_mobblie, "field 'textCreateUserMobblie'");
    view = finder.findRequiredView(source, R.id.pp_detail_create_user_address, "field 'textCreateUserAddress'");
    target.textCreateUserAddress = finder.castView(view, R.id.pp_detail_create_user_address, "field 'textCreateUserAddress'");
    view = finder.findRequiredView(source, R.id.pp_detail_accpet_detail, "field 'textAccpetDetail'");
    target.textAccpetDetail = finder.castView(view, R.id.pp_detail_accpet_detail, "field 'textAccpetDetail'");
    // viewLine is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.pp_detail_line_remark, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_result = finder.castView(view, R.id.tv_result, "field 'tv_result'");
    view = finder.findRequiredView(source, R.id.gdh_repair, "field 'gdh_repair'");
    target.gdh_repair = finder.castView(view, R.id.gdh_repair, "field 'gdh_repair'");
    view = finder.findRequiredView(source, R.id.yd_time_repair, "field 'yd_time_repair'");
    target.yd_time_repair = finder.castView(view, R.id.yd_time_repair, "field 'yd_time_repair'");
    view = finder.findRequiredView(source, R.id.tv_repair_detail, "field 'tv_repair_detail'");
    target.tv_repair_detail = finder.castView(view, R.id.tv_repair_detail, "field 'tv_repair_detail'");
    view = finder.findRequiredView(source, R.id.rb_result, "field 'rb_result'");
    target.rb_result = finder.castView(view, R.id.rb_result, "field 'rb_result'");
    // This view is both stored in a field and given a click listener, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.cv_repair_detail, "field 'cv_repair_detail' and method 'btnClick'");
    target.cv_repair_detail = finder.castView(view, R.id.cv_repair_detail, "field 'cv_repair_detail'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession. It hands
    // the accepted click to doClick, which passes the clicked view on to btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pp_detail_bottom_accept_content, "field 'layoutAcceptContent'");
    target.layoutAcceptContent = finder.castView(view, R.id.pp_detail_bottom_accept_content, "field 'layoutAcceptContent'");
    view = finder.findRequiredView(source, R.id.picture_show, "field 'layoutPictureShow'");
    target.layoutPictureShow = finder.castView(view, R.id.picture_show, "field 'layoutPictureShow'");
    view = finder.findRequiredView(source, R.id.pp_detail_accpet_remark, "field 'layoutAcceptRemark'");
    target.layoutAcceptRemark = finder.castView(view, R.id.pp_detail_accpet_remark, "field 'layoutAcceptRemark'");
    view = finder.findRequiredView(source, R.id.pp_detail_accept_content, "field 'editAcceptContent'");
    target.editAcceptContent = finder.castView(view, R.id.pp_detail_accept_content, "field 'editAcceptContent'");
    // The save button has no field; it is looked up only to attach the same btnClick forwarding.
    view = finder.findRequiredView(source, R.id.pp_detail_btn_save, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  /**
   * Clears every field set in bind, in the same order, so the fragment holds no view references
   * afterwards. The click listeners are left on the views.
   */
  @Override public void unbind(T target) {
    target.textContent = null;
    target.textType = null;
    target.textCreateUserName = null;
    target.textCreateUserMobblie = null;
    target.textCreateUserAddress = null;
    target.textAccpetDetail = null;
    target.viewLine = null;
    target.tv_result = null;
    target.gdh_repair = null;
    target.yd_time_repair = null;
    target.tv_repair_detail = null;
    target.rb_result = null;
    target.cv_repair_detail = null;
    target.layoutAcceptContent = null;
    target.layoutPictureShow = null;
    target.layoutAcceptRemark = null;
    target.editAcceptContent = null;
  }
}
