/*
 * Lists payment records from the "getExpensesList" call and lets an operator start a payment
 * reminder. The base list fragment requests through getRequestURLAndParams, and parseList returns
 * the rows and stores the sms_num count. The adapter draws each PaymentInfo with a type label,
 * owner, time and an icon chosen from the type. The title bar's right button checks is_operation
 * and opens PaymentOwnerInfoAddActivity with the latest sms_num; a 101 result for request 11
 * zeroes that count and rebuilds the list. A "PropertyPaymentListFragment" string on EventBus also
 * reloads the list.
 */
package com.dalritor.wymc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.PaymentOwnerInfoAddActivity;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.PaymentInfo;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.TimeTools;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class PropertyPaymentListFragment extends BaseListFragment<PaymentInfo> {
    private static final String CACHE_KEY_PREFIX = "property_payment_list";
    /**
     * Updated from each parsed response and sent to the add activity as the "num" extra; it stays
     * null until the first parse.
     */
    public String sms_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, with no type check; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected ListBaseAdapter<PaymentInfo> getListAdapter() {
        return new ListBaseAdapter<PaymentInfo>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                ViewHolderPayment holder;
                // A row is reused only when it carries a holder tag; otherwise a new item layout
                // is inflated.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolderPayment();
                    convertView = View.inflate(PropertyPaymentListFragment.this.mContext, R.layout.item_payment, null);
                    holder.imgIcon = (ImageView) convertView.findViewById(R.id.item_notice_icon);
                    holder.textPayType = (TextView) convertView.findViewById(R.id.item_pay_type);
                    holder.textOwnerName = (TextView) convertView.findViewById(R.id.item_owner_name);
                    holder.textCreateTime = (TextView) convertView.findViewById(R.id.item_create_date);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolderPayment) convertView.getTag();
                }

                PaymentInfo item = getItem(position);
                if (item != null) {
                    // The label is wrapped in a grey #999999 font tag, which Html.fromHtml turns
                    // into styled text, followed by the decoded value.
                    holder.textPayType.setText(Html.fromHtml("<font color=\"#999999\">缴费类型 </font>" + CommUtils.decode(item.type_code)));
                    // Only a decoded type equal to "物业费" gets icon_payment_pro; every other value
                    // gets icon_payment_park.
                    holder.imgIcon.setImageResource("物业费".equals(CommUtils.decode(item.type_code)) ? R.drawable.icon_payment_pro : R.drawable.icon_payment_park);
                    holder.textOwnerName.setText(Html.fromHtml("<font color=\"#999999\">缴费业主 </font>" + CommUtils.decode(item.user_name)));
                    holder.textCreateTime.setText(TimeTools.getDescriptionTimeFromTimestampStrTime(item.create_date));
                }
                return convertView;
            }

            class ViewHolderPayment {
                public ImageView imgIcon;
                public TextView textPayType;
                public TextView textOwnerName;
                public TextView textCreateTime;
            }
        };
    }

    @Override
    protected List<PaymentInfo> parseList(BaseBeanWithList tBeanList) {
        // The count is refreshed on each parse, before the rows are returned.
        sms_num = tBeanList.sms_num;
        return tBeanList.expensesList;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        JSONObject params = new JSONObject();
        // Without a stored user the call is still built, with empty params.
        if (userInfo != null) {
            JsonHelper.put(params, "propertyinfoid", userInfo.property_id);
            JsonHelper.put(params, "userid", userInfo.user_id);
            JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(params, "operate_type", "default");
            JsonHelper.put(params, "start_time", "");
            JsonHelper.put(params, "end_time", "0");
        }
        return new RequestURLAndParamsBean("getExpensesList", params, mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }

    @Override
    protected void initTitle() {
        setTitleLeftAndRight("催缴费用");
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        // Only the exact value "0" blocks; any other value, null included, opens the add screen.
        if ("0".equals(CustomApplication.getUserinfo().is_operation)) {
            CommUtils.showToast(mContext, "您没有发布催缴通知的权限");
            return;
        }
        Intent intent = new Intent(mContext, PaymentOwnerInfoAddActivity.class);
        intent.putExtra("num", sms_num);
        // Request code 11 is the one matched in onActivityResult.
        startActivityForResult(intent, 11);
    }

    public void onEventMainThread(String str) {
        if ("PropertyPaymentListFragment".equals(str)) {
            // Reloads with "default", where the notice list uses "down".
            sendRequestData("default");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result leaves the list unchanged.
        if (requestCode == 11 && resultCode == 101) {
            sms_num = "0";
            // The old adapter is emptied and dropped, then initView runs again on the same root
            // view while mAdapter is null.
            mAdapter.clear();
            mAdapter = null;
            initView(mRootView);
        }
    }
}
