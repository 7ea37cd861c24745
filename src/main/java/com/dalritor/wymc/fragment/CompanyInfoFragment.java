/*
 * Displays a company's basic registration details taken from the host CompanyInfoActivity and
 * opens the registration or organization-code pictures when their rows are tapped. onCreateView
 * inflates the layout and binds the twelve TextView fields. onViewCreated copies the activity's
 * bean into mCompanyInfoBean and writes one decoded bean field into each view, and click later
 * reads that stored bean to choose a picture list. The bean is captured once per view creation, so
 * data the activity receives later appears only when the view is created again.
 */
package com.dalritor.wymc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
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

public class CompanyInfoFragment extends BaseFragment {
    @Bind(R.id.tv_company_name)
    TextView textCompanyName;
    @Bind(R.id.tv_company_address)
    TextView textCompanyAddress;
    @Bind(R.id.tv_company_tel)
    TextView textCompanyTel;
    @Bind(R.id.tv_company_registration_code)
    TextView textOperatingNumber;
    @Bind(R.id.tv_company_organization_code)
    TextView textOrganizationCode;
    @Bind(R.id.tv_company_money)
    TextView textCompanyCapital;
    @Bind(R.id.tv_company_operating_year)
    TextView textOperatingPeriod;
    @Bind(R.id.tv_company_create_time)
    TextView textCompanyCreateTime;
    @Bind(R.id.tv_company_legal_person)
    TextView textLegalPerson;
    @Bind(R.id.tv_company_finance_person)
    TextView textFinacePerson;
    @Bind(R.id.tv_company_engineer_person)
    TextView textEngineerPerson;
    @Bind(R.id.tv_company_change_info)
    TextView textChangeRemark;
    /**
     * Read by both bindView's caller and click; it stays null if the activity had no bean when the
     * view was created.
     */
    CompanyInfoBean mCompanyInfoBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_company_info, null, false);
        // Must run before onViewCreated, since bindView writes straight into the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hosting this fragment outside CompanyInfoActivity throws ClassCastException at this
        // cast.
        mCompanyInfoBean = ((CompanyInfoActivity) getActivity()).mCompanyInfoBean;
        bindView(mCompanyInfoBean);
    }

    /**
     * Each view takes exactly one bean field after CommUtils.decode, and a null bean leaves every
     * view showing its layout text.
     */
    private void bindView(CompanyInfoBean bean) {
        if (bean == null) {
            return;
        }
        textCompanyName.setText(CommUtils.decode(bean.propertyName));
        textCompanyAddress.setText(CommUtils.decode(bean.address));
        textCompanyTel.setText(CommUtils.decode(bean.mobile));
        textOperatingNumber.setText(CommUtils.decode(bean.registration_number));
        textOrganizationCode.setText(CommUtils.decode(bean.organization_code));
        textCompanyCapital.setText(CommUtils.decode(bean.registered_capital));
        textOperatingPeriod.setText(CommUtils.decode(bean.operating_period));
        textCompanyCreateTime.setText(CommUtils.decode(bean.founded_date));
        textLegalPerson.setText(CommUtils.decode(bean.legal_person));
        textFinacePerson.setText(CommUtils.decode(bean.finance_person));
        textEngineerPerson.setText(CommUtils.decode(bean.engineering_person));
        textChangeRemark.setText(CommUtils.decode(bean.chang_remark));
    }

    @OnClick({R.id.tv_company_organization_code, R.id.tv_company_registration_code})
    public void click(View view) {
        // With a null bean (bindView left the views unset) there are no pictures to open.
        if (mCompanyInfoBean == null) {
            return;
        }
        int i = view.getId();
        // Starts as null, so a view id other than the two below falls through to the empty-list
        // return.
        ArrayList<String> url = null;
        // A tap on the organization-code row picks organization_pic_list, and a tap on the
        // registration row picks registration_pic_list.
        if (i == R.id.tv_company_organization_code) {
            url = mCompanyInfoBean.organization_pic_list;
        } else if (i == R.id.tv_company_registration_code) {
            url = mCompanyInfoBean.registration_pic_list;
        }
        // A missing or empty picture list returns here, so no viewer opens with nothing to show.
        if (url == null || url.size() == 0) {
            return;
        }
        // The viewer scales up from the tapped row's full bounds, starting at its top-left corner.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth(),
                view.getHeight(), 0, 0);
        Intent intent = new Intent(mContext, PhotoDetailDialogActivity.class);
        intent.putStringArrayListExtra(PhotoDetailDialogActivity.PICURLLIST, url);
        // The viewer always opens on the first picture, index 0.
        intent.putExtra(PhotoDetailDialogActivity.CURRENTPAGE, 0);
        ActivityCompat.startActivity(mContext, intent, options
                .toBundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bound view references through the ViewBinder's unbind, after the base class
        // has done its own teardown.
        ButterKnife.unbind(this);
    }
}
