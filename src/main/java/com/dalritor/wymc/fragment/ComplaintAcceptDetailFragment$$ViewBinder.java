/*
 * Connects the complaint detail fragment's fields to views in its inflated layout and routes two
 * click targets to its btnClick handler. bind finds each view by id, casts it to the field's type
 * and stores it on the target. The card and the save button get debouncing click listeners that
 * both call btnClick, which tells them apart by view id. unbind later clears the same sixteen
 * fields, so bind must run after the layout is inflated and before any field is read.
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

public class ComplaintAcceptDetailFragment$$ViewBinder<T extends com.dalritor.wymc.fragment.ComplaintAcceptDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. findRequiredView throws with the quoted
   * description when an id is absent, and castView fails the same way when the view's type does
   * not match the field. A layout change that breaks any entry therefore fails here, at bind time,
   * rather than leaving a null field to be hit later.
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
    view = finder.findRequiredView(source, R.id.tv_complanit_detail, "field 'tv_complanit_detail'");
    target.tv_complanit_detail = finder.castView(view, R.id.tv_complanit_detail, "field 'tv_complanit_detail'");
    view = finder.findRequiredView(source, R.id.pp_detail_accpet_detail, "field 'textAccpetDetail'");
    target.textAccpetDetail = finder.castView(view, R.id.pp_detail_accpet_detail, "field 'textAccpetDetail'");
    view = finder.findRequiredView(source, R.id.pp_detail_line_remark, "field 'viewLine'");
    // viewLine is declared as a plain View, so the found view is stored without a cast.
    target.viewLine = view;
    // The card is both a field and a click target, which is why its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.cv_complanit_detail, "field 'cv_complanit_detail' and method 'btnClick'");
    target.cv_complanit_detail = finder.castView(view, R.id.cv_complanit_detail, "field 'cv_complanit_detail'");
    // DebouncingOnClickListener drops further clicks until the main thread has processed the
    // current one. A fast double tap on the card therefore reaches btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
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
    view = finder.findRequiredView(source, R.id.commit_time_complaint, "field 'commit_time_complaint'");
    target.commit_time_complaint = finder.castView(view, R.id.commit_time_complaint, "field 'commit_time_complaint'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_result = finder.castView(view, R.id.tv_result, "field 'tv_result'");
    view = finder.findRequiredView(source, R.id.rb_result, "field 'rb_result'");
    target.rb_result = finder.castView(view, R.id.rb_result, "field 'rb_result'");
    // The save button has no field, only a listener. It is looked up solely to attach the click
    // binding, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.pp_detail_btn_save, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.btnClick(clickedView);
      }
    });
  }

  /**
   * Nulls all sixteen fields that bind assigned, so the fragment keeps no references to the old
   * layout. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.textContent = null;
    target.textType = null;
    target.textCreateUserName = null;
    target.textCreateUserMobblie = null;
    target.textCreateUserAddress = null;
    target.tv_complanit_detail = null;
    target.textAccpetDetail = null;
    target.viewLine = null;
    target.cv_complanit_detail = null;
    target.layoutAcceptContent = null;
    target.layoutPictureShow = null;
    target.layoutAcceptRemark = null;
    target.editAcceptContent = null;
    target.commit_time_complaint = null;
    target.tv_result = null;
    target.rb_result = null;
  }
}
