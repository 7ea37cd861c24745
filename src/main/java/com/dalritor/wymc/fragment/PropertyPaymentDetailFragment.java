/*
 * Shows one payment record passed in the fragment arguments. onCreateView inflates the layout,
 * sets the left title and binds the annotated TextViews through ButterKnife. onViewCreated then
 * calls initData, which reads the PaymentInfo under "key1" and hands it to bindView. Binding in
 * onCreateView ensures the fields are set before bindView runs.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.PaymentInfo;

/**
 * 物业缴费详细
 */
public class PropertyPaymentDetailFragment extends BaseFragment {
    @Bind(R.id.pp_payment_detail_title)
    TextView textTitle;
    @Bind(R.id.pp_payment_detail_owner_name)
    TextView textOwnerName;
    @Bind(R.id.pp_payment_detail_hourse_area)
    TextView textHourseArea;
    @Bind(R.id.pp_payment_detail_price)
    TextView textPrice;
    @Bind(R.id.pp_payment_detail_total)
    TextView textTotal;
    @Bind(R.id.pp_payment_detail_date)
    TextView textStartAndEndDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = getViews(inflater, R.layout.fragment_pp_property_payment_detail, null, true);
        setTitleLeft(getResources().getString(R.string.actionbar_title_property_payment));
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void initData() {
        // The fragment must be created with arguments: a null Bundle makes the next line throw,
        // and a missing "key1" yields a null PaymentInfo.
        Bundle bundle = getArguments();
        PaymentInfo paymentInfo = (PaymentInfo) bundle.getSerializable("key1");
        bindView(paymentInfo);
    }

    private void bindView(PaymentInfo paymentInfo) {

    }
}
