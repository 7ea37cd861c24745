/*
 * Shows village names in a spinner. The closed view and each drop-down row are freshly inflated
 * TextViews showing the decoded vallage_name. When textColorRes has been set, they are tinted with
 * it.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;

import java.util.List;

public class SpinnerVallageAdapter extends CommSpinnerAdapter<UserInfo.VallageInfo> {

    /**
     * -1 means no colour override, so the layout's own text colour stays.
     */
    private int textColorRes = -1;

    public SpinnerVallageAdapter(Context context, List<UserInfo.VallageInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new view and no earlier colour or text
        // carries over.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spinner_convert_view, null);
        if(textColorRes != -1)tv.setTextColor(mContext.getResources().getColor(textColorRes));
        tv.setText(CommUtils.decode(data.get(position).vallage_name));
        return tv;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spinner_drop_down_view, null);
        if(textColorRes != -1)tv.setTextColor(mContext.getResources().getColor(textColorRes));
        tv.setText(CommUtils.decode(data.get(position).vallage_name));
        return tv;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    /**
     * Takes a colour resource id that is resolved with getColor on each bind, so only views built
     * after this call use it.
     */
    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }
}
