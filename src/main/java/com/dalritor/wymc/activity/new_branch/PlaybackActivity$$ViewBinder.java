/*
 * Connects PlaybackActivity's view fields to the inflated layout. bind looks up each required view
 * by its id in source, casts it to the field's declared type and assigns it on target. unbind sets
 * the same ten fields back to null. bind has to run before the activity touches any of these
 * fields, and they must not be read after unbind.
 */
package com.dalritor.wymc.activity.new_branch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.wymc.R;

public class PlaybackActivity$$ViewBinder<T extends com.dalritor.wymc.activity.new_branch.PlaybackActivity> extends Object implements ButterKnife.ViewBinder<T> {
    /**
     * A view that is absent or has the wrong type makes the finder fail here. The quoted string
     * names the field for that error, so it has to match the field being assigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_pb, "field 'rl_pb'");
        target.rl_pb = (RelativeLayout) finder.castView(view, R.id.rl_pb, "field 'rl_pb'");
        view = finder.findRequiredView(source, R.id.fl_pb, "field 'fl_pb'");
        target.fl_pb = (FrameLayout) finder.castView(view, R.id.fl_pb, "field 'fl_pb'");
        view = finder.findRequiredView(source, R.id.pb_fh, "field 'pb_fh'");
        target.pb_fh = (ImageView) finder.castView(view, R.id.pb_fh, "field 'pb_fh'");
        view = finder.findRequiredView(source, R.id.pb_qhhm, "field 'pb_qhhm'");
        target.pb_qhhm = (Button) finder.castView(view, R.id.pb_qhhm, "field 'pb_qhhm'");
        view = finder.findRequiredView(source, R.id.pb_tab, "field 'pb_tab'");
        target.pb_tab = (ImageView) finder.castView(view, R.id.pb_tab, "field 'pb_tab'");
        view = finder.findRequiredView(source, R.id.pb_sbbh, "field 'pb_sbbh'");
        target.pb_sbbh = (TextView) finder.castView(view, R.id.pb_sbbh, "field 'pb_sbbh'");
        view = finder.findRequiredView(source, R.id.pb_sbmc, "field 'pb_sbmc'");
        target.pb_sbmc = (TextView) finder.castView(view, R.id.pb_sbmc, "field 'pb_sbmc'");
        view = finder.findRequiredView(source, R.id.pb_bs, "field 'pb_bs'");
        target.pb_bs = (TextView) finder.castView(view, R.id.pb_bs, "field 'pb_bs'");
        view = finder.findRequiredView(source, R.id.pb_xzsj, "field 'pb_xzsj'");
        target.pb_xzsj = (TextView) finder.castView(view, R.id.pb_xzsj, "field 'pb_xzsj'");
        // The field name differs from the id here: R.id.pb_rv lands in recyclerView. Renaming
        // either side means keeping this pair and the error text in step.
        view = finder.findRequiredView(source, R.id.pb_rv, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.pb_rv, "field 'recyclerView'");
    }

    /**
     * Clears exactly the fields that bind set, dropping the target's references to the views.
     */
    @Override
    public void unbind(T target) {
        target.rl_pb = null;
        target.fl_pb = null;
        target.pb_fh = null;
        target.pb_qhhm = null;
        target.pb_tab = null;
        target.pb_sbbh = null;
        target.pb_sbmc = null;
        target.pb_bs = null;
        target.pb_xzsj = null;
        target.recyclerView = null;
    }
}
