/*
 * Binds the statistics fragment's eleven view fields from its inflated layout and sends clicks on
 * the start date, the end date and the query button to target.click. bind looks up each id with
 * findRequiredView, casts the view to the field's declared type with castView, and assigns it. The
 * quoted string names the field and method, and the finder uses it in its error text when a view
 * is missing or has the wrong type. unbind sets every one of those fields back to null, so the
 * fragment stops holding the views.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class EmsOrderStatisticsFragment$$ViewBinder<T extends EmsOrderStatisticsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when EmsOrderStatisticsFragment calls ButterKnife.bind(this, v); source is that inflated
   * root view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_statistics_layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.order_statistics_layout_top, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.order_statistics_order_total, "field 'textOrderTotal'");
    target.textOrderTotal = finder.castView(view, R.id.order_statistics_order_total, "field 'textOrderTotal'");
    view = finder.findRequiredView(source, R.id.order_statistics_order_today, "field 'textOrderToday'");
    target.textOrderToday = finder.castView(view, R.id.order_statistics_order_today, "field 'textOrderToday'");
    view = finder.findRequiredView(source, R.id.order_statistics_layout_query, "field 'layoutQuery'");
    target.layoutQuery = finder.castView(view, R.id.order_statistics_layout_query, "field 'layoutQuery'");
    view = finder.findRequiredView(source, R.id.order_statistics_start_date, "field 'textStartDate' and method 'click'");
    target.textStartDate = finder.castView(view, R.id.order_statistics_start_date, "field 'textStartDate'");
    // DebouncingOnClickListener drops a click that follows another too closely, then passes the
    // clicked view to target.click, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.order_statistics_end_date, "field 'textEndDate' and method 'click'");
    target.textEndDate = finder.castView(view, R.id.order_statistics_end_date, "field 'textEndDate'");
    // The end date uses the same routing; click tells the two date fields apart only by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.click(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.order_statistics_layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.order_statistics_layout_empty, "field 'layoutEmpty'");
    view = finder.findRequiredView(source, R.id.order_statistics_query_result_hint01, "field 'textResultHint01'");
    target.textResultHint01 = finder.castView(view, R.id.order_statistics_query_result_hint01, "field 'textResultHint01'");
    view = finder.findRequiredView(source, R.id.order_statistics_query_result_hint02, "field 'textResultHint02'");
    target.textResultHint02 = finder.castView(view, R.id.order_statistics_query_result_hint02, "field 'textResultHint02'");
    view = finder.findRequiredView(source, R.id.order_statistics_query_result_total, "field 'textResultTotal'");
    target.textResultTotal = finder.castView(view, R.id.order_statistics_query_result_total, "field 'textResultTotal'");
    view = finder.findRequiredView(source, R.id.order_statistics_btn_query, "field 'btnQuery' and method 'click'");
    target.btnQuery = finder.castView(view, R.id.order_statistics_btn_query, "field 'btnQuery'");
    // The query button also goes to click, where its id starts the date-range request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.click(clicked);
        }
      });
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroy; after it, every access to these
   * fields sees null.
   */
  @Override public void unbind(T target) {
    target.layoutTop = null;
    target.textOrderTotal = null;
    target.textOrderToday = null;
    target.layoutQuery = null;
    target.textStartDate = null;
    target.textEndDate = null;
    target.layoutEmpty = null;
    target.textResultHint01 = null;
    target.textResultHint02 = null;
    target.textResultTotal = null;
    target.btnQuery = null;
  }
}
