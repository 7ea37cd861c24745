/*
 * Shows a company's certificate details from the CompanyInfoBean held by its host
 * CompanyInfoActivity and opens the certificate pictures on tap. onCreateView inflates the layout
 * and binds the @Bind fields. onViewCreated then copies the activity's bean into mCompanyInfoBean
 * and fills the text views, and click reads that same field to pick the picture list. The bean is
 * read once per view creation, so a later change to the activity's field shows only after the view
 * is made again.
 */
package com.dalritor.wymc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.CompanyInfoActivity;
import com.dalritor.wymc.activity.PhotoDetailDialogActivity;
import com.dalritor.wymc.bean.CompanyInfoBean;
import com.dalritor.wymc.utils.CommUtils;

import java.util.ArrayList;

public class CompanyCertificateFragment extends BaseFragment {
    @Bind(R.id.tv_certificate_number)
    TextView tvCertificateNumber;
    @Bind(R.id.tv_certificate_level)
    TextView tvCertificateLevel;
    @Bind(R.id.tv_certificate_time)
    TextView tvCertificateTime;
    @Bind(R.id.tv_certificate_use_date)
    TextView tvCertificateUseDate;
    @Bind(R.id.tv_certificate_count)
    TextView tvCertificateCount;
    /**
     * Copied from the host activity in onViewCreated; it stays null until then, and also when the
     * activity has no data, in which case click does nothing.
     */
    CompanyInfoBean mCompanyInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_company_info_certificate, null, false);
        // Binding has to happen here, before onViewCreated calls bindView, which writes straight
        // into these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the fragment to be hosted by CompanyInfoActivity; any other host
        // throws ClassCastException here.
        mCompanyInfoBean = ((CompanyInfoActivity) getActivity()).mCompanyInfoBean;
        bindView(mCompanyInfoBean);

    }

    private void bindView(CompanyInfoBean bean) {
        // With a null bean (the screen made again before its reply) the views keep their layout text.
        if (bean == null) {
            return;
        }
        tvCertificateNumber.setText(CommUtils.decode(bean.certificate_number));
        tvCertificateLevel.setText(CommUtils.decode(bean.property_level));
        tvCertificateTime.setText(CommUtils.decode(bean.certificate_time));
        tvCertificateUseDate.setText(CommUtils.decode(bean.certificate_use_date));
        // A count that decodes to "3" shows 已上传3张; a null or empty decoded count falls back to "0"
        // instead of leaving a gap in the sentence.
        tvCertificateCount.setText(String.format("已上传%s张", TextUtils.isEmpty(CommUtils.decode(bean.certificate_count)) ? "0" : CommUtils.decode(bean.certificate_count)));

    }

    @OnClick(R.id.tv_certificate_count)
    public void click(View view) {
        int i = view.getId();
        // Only the count view is wired to this handler, and a null bean means there is nothing to
        // open, so the tap is ignored.
        if (i == R.id.tv_certificate_count && mCompanyInfoBean != null) {
            ArrayList<String> url = mCompanyInfoBean.certificate_pic_list;
            // A missing or empty picture list returns here, so no viewer opens with nothing to show.
            if (url == null || url.size() == 0) {
                return;
            }
            // The scale-up animation starts from the tapped view's full width and height at offset
            // 0,0, so the viewer grows out of the count text.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth(),
                    view.getHeight(), 0, 0);
            Intent intent = new Intent(mContext, PhotoDetailDialogActivity.class);
            intent.putStringArrayListExtra(PhotoDetailDialogActivity.PICURLLIST, url);
            // Page 0 makes the viewer open on the first picture of the list.
            intent.putExtra(PhotoDetailDialogActivity.CURRENTPAGE, 0);
            ActivityCompat.startActivity(mContext, intent, options
                    .toBundle());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the five bound fields through the ViewBinder's unbind; any view access after this
        // point would hit a null field.
        ButterKnife.unbind(this);
    }
}
