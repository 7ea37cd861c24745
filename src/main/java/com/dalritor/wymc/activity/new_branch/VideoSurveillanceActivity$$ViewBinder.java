/*
 * Connects the activity's annotated view fields to the views in its layout. bind looks up each id
 * in source through the finder, casts the view to the field's type and stores it on the target.
 * unbind sets the same fourteen fields back to null.
 */
package com.dalritor.wymc.activity.new_branch;

import android.view.View;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

/**
 * Typed on T, so it can fill the package-visible fields of VideoSurveillanceActivity or any
 * subclass of it.
 */
public class VideoSurveillanceActivity$$ViewBinder<T extends VideoSurveillanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which in ButterKnife fails at once with the
   * quoted field description when the id is missing from source. A layout without one of these ids
   * therefore stops binding instead of leaving a null field. castView then gives the view the
   * field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lx_sv, "field 'lx_sv'");
    target.lx_sv = finder.castView(view, R.id.lx_sv, "field 'lx_sv'");
    view = finder.findRequiredView(source, R.id.vs_relv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.vs_relv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.vs_sbmc, "field 'vs_sbmc'");
    target.vs_sbmc = finder.castView(view, R.id.vs_sbmc, "field 'vs_sbmc'");
    view = finder.findRequiredView(source, R.id.vs_sbbh, "field 'vs_sbbh'");
    target.vs_sbbh = finder.castView(view, R.id.vs_sbbh, "field 'vs_sbbh'");
    view = finder.findRequiredView(source, R.id.vs_sphf, "field 'vs_sphf'");
    target.vs_sphf = finder.castView(view, R.id.vs_sphf, "field 'vs_sphf'");
    view = finder.findRequiredView(source, R.id.vs_tzgg, "field 'vs_tzgg'");
    target.vs_tzgg = finder.castView(view, R.id.vs_tzgg, "field 'vs_tzgg'");
    view = finder.findRequiredView(source, R.id.vs_tjsb, "field 'vs_tjsb'");
    target.vs_tjsb = finder.castView(view, R.id.vs_tjsb, "field 'vs_tjsb'");
    view = finder.findRequiredView(source, R.id.vs_frlayout, "field 'vs_frlayout'");
    target.vs_frlayout = finder.castView(view, R.id.vs_frlayout, "field 'vs_frlayout'");
    view = finder.findRequiredView(source, R.id.vs_qh_iv, "field 'vs_qh_iv'");
    target.vs_qh_iv = finder.castView(view, R.id.vs_qh_iv, "field 'vs_qh_iv'");
    view = finder.findRequiredView(source, R.id.vs_more, "field 'vs_more'");
    target.vs_more = finder.castView(view, R.id.vs_more, "field 'vs_more'");
    view = finder.findRequiredView(source, R.id.lx_fh, "field 'lx_fh'");
    target.lx_fh = finder.castView(view, R.id.lx_fh, "field 'lx_fh'");
    view = finder.findRequiredView(source, R.id.vs_kq_iv, "field 'vs_kq_iv'");
    target.vs_kq_iv = finder.castView(view, R.id.vs_kq_iv, "field 'vs_kq_iv'");
    view = finder.findRequiredView(source, R.id.vs_hd_iv, "field 'vs_hd_iv'");
    target.vs_hd_iv = finder.castView(view, R.id.vs_hd_iv, "field 'vs_hd_iv'");
    view = finder.findRequiredView(source, R.id.vs_del_iv, "field 'vs_del_iv'");
    target.vs_del_iv = finder.castView(view, R.id.vs_del_iv, "field 'vs_del_iv'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer holds the views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lx_sv = null;
    target.recyclerView = null;
    target.vs_sbmc = null;
    target.vs_sbbh = null;
    target.vs_sphf = null;
    target.vs_tzgg = null;
    target.vs_tjsb = null;
    target.vs_frlayout = null;
    target.vs_qh_iv = null;
    target.vs_more = null;
    target.lx_fh = null;
    target.vs_kq_iv = null;
    target.vs_hd_iv = null;
    target.vs_del_iv = null;
  }
}
