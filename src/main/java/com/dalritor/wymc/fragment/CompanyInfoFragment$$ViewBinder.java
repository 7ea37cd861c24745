/*
 * Connects a CompanyInfoFragment to its layout. bind finds twelve views by id and assigns each to
 * its TextView field. It also gives the registration-code and organization-code views a listener
 * that calls the fragment's click method, and unbind sets all twelve fields back to null. Both
 * clickable views share one handler, so the fragment must tell them apart by view id. The
 * id-to-field pairs here must match the fragment's @Bind annotations, and a view missing from the
 * layout stops binding with the quoted description.
 */
package com.dalritor.wymc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalritor.wymc.R;

public class CompanyInfoFragment$$ViewBinder<T extends CompanyInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that ButterKnife was handed; the fragment passes its freshly inflated
   * layout, and every lookup below searches inside it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'textCompanyName'");
    target.textCompanyName = finder.castView(view, R.id.tv_company_name, "field 'textCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_address, "field 'textCompanyAddress'");
    target.textCompanyAddress = finder.castView(view, R.id.tv_company_address, "field 'textCompanyAddress'");
    view = finder.findRequiredView(source, R.id.tv_company_tel, "field 'textCompanyTel'");
    target.textCompanyTel = finder.castView(view, R.id.tv_company_tel, "field 'textCompanyTel'");
    // The description names both the field and click, so a missing view is reported against both
    // bindings at once.
    view = finder.findRequiredView(source, R.id.tv_company_registration_code, "field 'textOperatingNumber' and method 'click'");
    target.textOperatingNumber = finder.castView(view, R.id.tv_company_registration_code, "field 'textOperatingNumber'");
    // Each tap passes on the tapped view, whose id click uses to choose between the registration
    // and organization picture lists; the debouncing base ignores taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // This view gets its own listener instance, but it calls the same click method as the
    // registration-code view above.
    view = finder.findRequiredView(source, R.id.tv_company_organization_code, "field 'textOrganizationCode' and method 'click'");
    target.textOrganizationCode = finder.castView(view, R.id.tv_company_organization_code, "field 'textOrganizationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // From here on the views only display text and get no listener.
    view = finder.findRequiredView(source, R.id.tv_company_money, "field 'textCompanyCapital'");
    target.textCompanyCapital = finder.castView(view, R.id.tv_company_money, "field 'textCompanyCapital'");
    view = finder.findRequiredView(source, R.id.tv_company_operating_year, "field 'textOperatingPeriod'");
    target.textOperatingPeriod = finder.castView(view, R.id.tv_company_operating_year, "field 'textOperatingPeriod'");
    view = finder.findRequiredView(source, R.id.tv_company_create_time, "field 'textCompanyCreateTime'");
    target.textCompanyCreateTime = finder.castView(view, R.id.tv_company_create_time, "field 'textCompanyCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_company_legal_person, "field 'textLegalPerson'");
    target.textLegalPerson = finder.castView(view, R.id.tv_company_legal_person, "field 'textLegalPerson'");
    view = finder.findRequiredView(source, R.id.tv_company_finance_person, "field 'textFinacePerson'");
    target.textFinacePerson = finder.castView(view, R.id.tv_company_finance_person, "field 'textFinacePerson'");
    view = finder.findRequiredView(source, R.id.tv_company_engineer_person, "field 'textEngineerPerson'");
    target.textEngineerPerson = finder.castView(view, R.id.tv_company_engineer_person, "field 'textEngineerPerson'");
    view = finder.findRequiredView(source, R.id.tv_company_change_info, "field 'textChangeRemark'");
    target.textChangeRemark = finder.castView(view, R.id.tv_company_change_info, "field 'textChangeRemark'");
  }

  /**
   * The listeners set in bind stay on the two code views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.textCompanyName = null;
    target.textCompanyAddress = null;
    target.textCompanyTel = null;
    target.textOperatingNumber = null;
    target.textOrganizationCode = null;
    target.textCompanyCapital = null;
    target.textOperatingPeriod = null;
    target.textCompanyCreateTime = null;
    target.textLegalPerson = null;
    target.textFinacePerson = null;
    target.textEngineerPerson = null;
    target.textChangeRemark = null;
  }
}
