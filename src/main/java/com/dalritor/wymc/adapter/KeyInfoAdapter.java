/*
 * Shows a list of KeyInfo entries, given once to the constructor, as rows with address, applicant
 * and date text.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.KeyInfo;

import java.util.List;

public class KeyInfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor stores only the reference, and getCount reads its current size, so a caller
	 * that changes this list must call notifyDataSetChanged itself.
	 */
	private List<KeyInfo> keyInfos;

	public KeyInfoAdapter(Context context, List<KeyInfo> keyInfos) {
		this.context = context;
		this.keyInfos = keyInfos;
	}

	@Override
	public int getCount() {
		if(keyInfos != null){
			return keyInfos.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so no Holder is kept.
        View view = LayoutInflater.from(context).inflate(R.layout.key_infos, null);
        //参数为资源id
        TextView address = (TextView)view.findViewById(R.id.address);
        TextView applicant = (TextView)view.findViewById(R.id.applicant);
        TextView date = (TextView)view.findViewById(R.id.date);

        KeyInfo keyInfo = keyInfos.get(position);
        address.setText(keyInfo.getAddress());
        applicant.setText(keyInfo.getApplicant());
        // The date is shown in its toString form, so the format follows the type that getDate
        // returns.
        date.setText(keyInfo.getDate().toString());

        return view;
	}
}
