/*
 * Binds the views of DoorOpenDetail's layout into its seven annotated fields when ButterKnife.bind
 * is called on that activity, and clears them again on unbind. Each view is looked up with
 * findRequiredView, so a missing id fails at bind time with the quoted field name in the message.
 * The view is then cast to the field's type.
 */
package com.dalritor.wymc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class DoorOpenDetail$$ViewBinder<T extends DoorOpenDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * When bound from DoorOpenDetail.onCreate, source is the activity itself, so the ids are looked
   * up in its content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.door_open_detail_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.door_open_detail_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.door_open_detail_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.door_open_detail_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.door_open_detail_user_type, "field 'txtUserType'");
    target.txtUserType = finder.castView(view, R.id.door_open_detail_user_type, "field 'txtUserType'");
    view = finder.findRequiredView(source, R.id.door_open_detail_equipment_name, "field 'txtEquipmentName'");
    target.txtEquipmentName = finder.castView(view, R.id.door_open_detail_equipment_name, "field 'txtEquipmentName'");
    view = finder.findRequiredView(source, R.id.door_open_detail_open_type, "field 'txtOpenType'");
    target.txtOpenType = finder.castView(view, R.id.door_open_detail_open_type, "field 'txtOpenType'");
    view = finder.findRequiredView(source, R.id.door_open_detail_open_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.door_open_detail_open_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.door_open_detail_image, "field 'imageInfo'");
    target.imageInfo = finder.castView(view, R.id.door_open_detail_image, "field 'imageInfo'");
  }

  /**
   * Nulls every bound field, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.txtAddress = null;
    target.txtUserName = null;
    target.txtUserType = null;
    target.txtEquipmentName = null;
    target.txtOpenType = null;
    target.txtDate = null;
    target.imageInfo = null;
  }
}
