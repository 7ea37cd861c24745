/*
 * Backs a list of bank cards in CashOutBankCardListActivity. Each row gets a background chosen by
 * card type, the bank name and a card number. When the activity's fromSource equals
 * fromApplyCashout, the full number is shown and the delete icon is hidden. Otherwise the number
 * is masked, and the delete icon opens a confirmation dialog. Confirming posts a "deletefirmbank"
 * request; on success the row is removed and the app-wide moneyRecordInfo is updated to match.
 */
package com.dalritor.wymc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.CashOutBankCardListActivity;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.CashOutBankCardBean.BankCard;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import java.util.List;

import org.json.JSONObject;

public class BankCardAdapter extends BaseAdapter {
    /**
     * Held as the concrete activity because getView reads its fromSource and fromApplyCashout
     * fields. It is also the context for inflating rows, showing dialogs and sending the request.
     */
    private CashOutBankCardListActivity mContext;

    public BankCardAdapter(CashOutBankCardListActivity context, List<BankCard> datas) {
        super();
        this.mContext = context;
        // The list is kept by reference, so remove, addData and setData also change the caller's
        // list.
        this.mListDatas = datas;
    }

    /**
     * Removes by index and redraws; the index must lie within the current list.
     */
    public void remove(int position) {
        this.mListDatas.remove(position);
        notifyDataSetChanged();
    }

    public void addData(List<BankCard> datas) {
        this.mListDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setData(List<BankCard> datas) {
        this.mListDatas.clear();
        this.mListDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public class Holder {
        public RelativeLayout layoutContainer;
        public TextView bankName;
        public TextView bankNum;
        public ImageView bankDelete;
    }

    List<BankCard> mListDatas;

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mListDatas == null ? 0 : mListDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view;
        // Only new rows inflate the layout and look up their views; recycled rows reuse the Holder
        // stored in the tag.
        if (null == convertView) {
            view = View.inflate(mContext, R.layout.item_cashout_bank_card, null);
            holder = new Holder();
            holder.layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_container);

            holder.bankName = (TextView) view.findViewById(R.id.bank_name);
            holder.bankNum = (TextView) view.findViewById(R.id.bank_num);
            holder.bankDelete = (ImageView) view.findViewById(R.id.bank_delete);
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            view = convertView;
        }
        final BankCard info = mListDatas.get(position);
        switchLayoutBg(holder.layoutContainer, info);
        holder.bankName.setText(CommUtils.decode(info.bank_name));
        // Outside the apply-cashout flow the number goes through formatString, so
        // "6222021234567890" is shown as "6222 **** **** 7890".
        holder.bankNum.setText(mContext.fromApplyCashout.equals(mContext.fromSource) ? info.bank_card : formatString(info.bank_card));
        holder.bankDelete.setVisibility(mContext.fromApplyCashout.equals(mContext.fromSource) ? View.GONE : View.VISIBLE);
        holder.bankDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the dialog's first listener. It uses the card id and row
                // position captured when this row was bound.
                CommUtils.showDialog(mContext, -1, "是否确定删除银行卡", "确认", "取消", "#007aff", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFirmBankCard(info.id, position);
                    }
                }, null);
            }
        });
        return view;
    }

    private void deleteFirmBankCard(String id, final int position) {
        UserInfo mUserInfo = CustomApplication.getUserinfo();
        JSONObject object = new JSONObject();
        // The request carries the logged-in user's id, the device id, the card id and the user's
        // property id.
        JsonHelper.put(object, "userid", mUserInfo.user_id);
        JsonHelper.put(object, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(object, "id", id);
        JsonHelper.put(object, "s_property_id", mUserInfo.property_id);
        CustomApplication.HttpClient.networkHelper("deletefirmbank", object, 1, true, new NetworkHelper.HttpCallback() {
            @Override
            public void onSuccess(JSONObject obj, int action) {
                CommUtils.showToast(mContext, "删除银行卡成功");
                // Uses the position captured at bind time, so the row removed is whichever one
                // sits at that index in the current list.
                remove(position);
                // The shared wallet record must not keep naming the deleted card.
                if (id.equals(CustomApplication.moneyRecordInfo.c_firm_bankcard_id))
                    CustomApplication.moneyRecordInfo.c_firm_bankcard_id = CustomApplication.moneyRecordInfo.bank_card = CustomApplication.moneyRecordInfo.bank_name = "";
                // After the removal, getCount gives the number of cards left, and that count is
                // stored as a string in banksun.
                CustomApplication.moneyRecordInfo.banksun = String.valueOf(getCount());
            }

            @Override
            public boolean onSucessData(JSONObject obj, int action) {
                return false;
            }

            @Override
            public boolean onFailure(int action) {
                return false;
            }
        }, mContext);
    }

    /**
     * Masks and groups a card number: a 19-character number hides indexes 4 to 15, and any other
     * length hides indexes 4 to 11. For "6222021234567890" the masked form is "6222********7890",
     * shown as "6222 **** **** 7890". A 19-character number ends in a 3-character group, as in
     * "6222 **** **** **** 123".
     */
    public String formatString(String numString) {
        int removeLen = numString.length() == 19 ? 16 : 12;
        String numStr = subString(numString, 4, removeLen);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < numStr.length(); i++) {
            if (i != 0 && i % 4 == 0) {
                sb.append(" ");
            }
            sb.append(numStr.substring(i, i + 1));
        }
        return sb.toString().trim();
    }

    /**
     * Replaces each character whose index falls in [start, end) with '*' and keeps the length. A
     * string no longer than start comes back unchanged.
     */
    private String subString(String str, int start, int end) {
        char[] chars = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            if (i >= start && i < end) {
                sb.append("*");
            } else {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }

    private void switchLayoutBg(View view, BankCard bankCard) {
        int type;
        // type_code is parsed as an integer; a value that does not parse is logged, and the
        // background is left as it was.
        try {
            type = Integer.valueOf(bankCard.type_code);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Each code from 1701 to 1708 selects its own drawable; any other number leaves the
        // background unchanged.
        switch (type) {
            case 1701:
                view.setBackgroundResource(R.drawable.bank_gh);
                break;
            case 1702:
                view.setBackgroundResource(R.drawable.bank_zs);
                break;
            case 1703:
                view.setBackgroundResource(R.drawable.bank_nh);
                break;
            case 1704:
                view.setBackgroundResource(R.drawable.bank_jh);
                break;
            case 1705:
                view.setBackgroundResource(R.drawable.bank_jt);
                break;
            case 1706:
                view.setBackgroundResource(R.drawable.bank_hx);
                break;
            case 1707:
                view.setBackgroundResource(R.drawable.bank_zxsy);
                break;
            case 1708:
                view.setBackgroundResource(R.drawable.bank_ms);
                break;
            default:
                break;
        }
    }
}
