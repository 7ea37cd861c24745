/*
 * Binds payment records to list rows through ListBaseAdapter's getRealView, caching the row's text
 * views in a ViewHolder stored as the row's tag. The flag given to the constructor picks the label
 * for the fourth field: 1 labels it as the payment address, any other value as the licence plate
 * number. That label is set only when a row is first inflated, which is enough because the flag
 * never changes for an adapter.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.ProPayRecordInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.TimeTools;

public class ProPaymentRecordAdapter extends ListBaseAdapter<ProPayRecordInfo> {
    private Context mContext;
    private int startFlag;

    public ProPaymentRecordAdapter(Context context, int flag) {
        this.mContext = context;
        this.startFlag = flag;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ProPayRecordInfo propayRecord = getItem(position);

        ViewHolder vh;
        // A recycled view without a tag is treated like no view and is inflated afresh.
        if (convertView == null || convertView.getTag() == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pro_pay_record, null);
            vh.textPayDate = (TextView)convertView.findViewById(R.id.text_record_date);
            vh.textUserName = (TextView)convertView.findViewById(R.id.text_record_name);
            vh.textUserMoblie = (TextView)convertView.findViewById(R.id.text_record_moblie);
            vh.textUserAddressHint = (TextView)convertView.findViewById(R.id.text_record_address_hint);
            vh.textUserAddressHint.setText(startFlag == 1?"缴费地址":"车牌号");
            vh.textUserAddress = (TextView)convertView.findViewById(R.id.text_record_address);
            vh.textPayDuration = (TextView)convertView.findViewById(R.id.text_record_duration);
            vh.textPayAmount = (TextView)convertView.findViewById(R.id.text_record_amount);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A null record skips binding, so the row keeps whatever text its views already hold.
        if(propayRecord != null){
            // The time arrives as "yyyy-MM-dd HH:mm:ss" and is shown without seconds.
            vh.textPayDate.setText(TimeTools.strTimeToString(propayRecord.time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            vh.textUserName.setText(CommUtils.decode(propayRecord.name));
            vh.textUserMoblie.setText(propayRecord.mobile);
            vh.textUserAddress.setText(CommUtils.decode(propayRecord.address));
            // pay_code is decoded and shown with a months suffix; the amount goes through
            // formatDecimalString and gets a yuan suffix.
            vh.textPayDuration.setText(CommUtils.decode(propayRecord.pay_code) + "个月");
            vh.textPayAmount.setText(CommUtils.formatDecimalString(propayRecord.moneys) + "元");
        }

        return convertView;
    }

    class ViewHolder{
        TextView textPayDate;
        TextView textUserName;
        TextView textUserMoblie;
        TextView textUserAddressHint;
        TextView textUserAddress;
        TextView textPayDuration;
        TextView textPayAmount;
    }
}
