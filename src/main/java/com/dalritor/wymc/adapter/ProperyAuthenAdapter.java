/*
 * Inflates rows for authentication entries through ListBaseAdapter's getRealView and caches the
 * name, mobile and address views in a ViewHolder stored as the row's tag. The constructor keeps
 * the context for inflation and stores a status string in mStatus.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.Authen;

public class ProperyAuthenAdapter extends ListBaseAdapter<Authen> {
    private Context mContext;
    private String mStatus;

    public ProperyAuthenAdapter(Context context, String status) {
        this.mContext = context;
        this.mStatus = status;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        Authen propay = getItem(position);

        ViewHolder vh;
        // A recycled view without a tag is inflated afresh, the same as when no view is passed.
        if (convertView == null || convertView.getTag() == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_property_authen, null);
            vh.textName = (TextView)convertView.findViewById(R.id.authen_name);
            vh.textMobile = (TextView)convertView.findViewById(R.id.authen_moblie);
            vh.textAddress = (TextView)convertView.findViewById(R.id.authen_address);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder{
        TextView textName;
        TextView textMobile;
        TextView textAddress;
    }
}
