/*
 * Attaches BlueToothActivity's views with ButterKnife. bind looks up each field's view by id and
 * casts it into the matching field. It gives the four buttons click listeners that all call the
 * activity's single OnClick. unbind clears those fields again. One local view variable is reused
 * for each lookup, so each listener goes on the view just found.
 */
package com.dalritor.wymc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;
import com.dalritor.wymc.view.MyListView;

public class BlueToothActivity$$ViewBinder<T extends BlueToothActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the given field text when the layout lacks the
    // id, so a layout that drops one of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'btn_scan' and method 'OnClick'");
    target.btn_scan = finder.castView(view, R.id.btn_scan, "field 'btn_scan'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // sends only one command.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // castParam casts the clicked view to Button because OnClick takes a Button; the switch
          // in OnClick then tells the buttons apart by id.
          target.OnClick(finder.<Button>castParam(p0, "doClick", 0, "OnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.btn_open, "field 'btn_open' and method 'OnClick'");
    target.btn_open = finder.castView(view, R.id.btn_open, "field 'btn_open'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(finder.<Button>castParam(p0, "doClick", 0, "OnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.btn_seing, "field 'btn_seing' and method 'OnClick'");
    target.btn_seing = finder.castView(view, R.id.btn_seing, "field 'btn_seing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(finder.<Button>castParam(p0, "doClick", 0, "OnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.ed_adress, "field 'ed_adress'");
    target.ed_adress = finder.castView(view, R.id.ed_adress, "field 'ed_adress'");
    view = finder.findRequiredView(source, R.id.btn_get, "field 'btn_get' and method 'OnClick'");
    target.btn_get = finder.castView(view, R.id.btn_get, "field 'btn_get'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(finder.<Button>castParam(p0, "doClick", 0, "OnClick", 0));
        }
      });
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the views; any code that touches them after unbind sees null.
    target.listview = null;
    target.btn_scan = null;
    target.btn_open = null;
    target.btn_seing = null;
    target.ed_adress = null;
    target.btn_get = null;
  }
}
