/*
 * Shows benefit entries as rows of a details text and an amount, reusing row views through a
 * Holder kept in the view tag. setData swaps in a new list and redraws; until it is called, the
 * adapter reports no rows.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.BenefitInfoDetail;

import java.text.DecimalFormat;
import java.util.List;

public class BenefitAdapter extends BaseAdapter {
    private Context mContext;

    public BenefitAdapter(Context context) {
        super();
        this.mContext = context;
    }

    List<BenefitInfoDetail> benefitInfo;

    public void setData(List<BenefitInfoDetail> benefitInfo) {
        // Keeps the caller's list by reference; null is allowed and counts as empty.
        this.benefitInfo = benefitInfo;
        notifyDataSetChanged();
    }

    public class Holder {
        public TextView tvl1;
        public TextView tvl2;
    }

    @Override
    public int getCount() {
        return benefitInfo == null ? 0 : benefitInfo.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view;
        if (null == convertView) {
            view = View.inflate(mContext, R.layout.item_benefit, null);
            holder = new Holder();
            holder.tvl1 = (TextView) view.findViewById(R.id.tvl1);
            holder.tvl2 = (TextView) view.findViewById(R.id.tvl2);
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            view = convertView;
        }
        BenefitInfoDetail benefit = benefitInfo.get(position);
        holder.tvl1.setText(benefit.getDetails());
        // The "#.00" pattern always prints two decimals: 12.5 shows as 12.50 and 3 as 3.00. The
        // integer part is optional, so 0.5 shows as .50.
        holder.tvl2.setText(new DecimalFormat("#.00").format(Double.valueOf(benefit.getAmount())));
        return view;

    }
}
