/*
 * Shows a withdrawal form filled from the shared CustomApplication.moneyRecordInfo record and
 * sends the request to the server action addcashmoney. onCreate sets the layout before
 * ButterKnife.bind, and the bind must come before initView because initView uses the bound views.
 * Choosing a card opens the bank card list, which writes the chosen card into the same shared
 * record; onActivityResult then re-reads that record instead of reading the returned Intent. After
 * a successful request, updateCashoutInfo adjusts the shared record locally, so later screens see
 * the new balance without fetching it again.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.InputTextWatcher;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import org.json.JSONObject;

/**
 * 提现申请页<br>
 */
public class CashOutApplyActivity extends BaseActivity {
    @Bind(R.id.withdraw_bank_name)
    TextView mTextBankName;
    @Bind(R.id.cashout_bank_num)
    TextView mTextBankNum;
    @Bind(R.id.cashout_usable_amount)
    TextView mTextUsableAmount;
    @Bind(R.id.cashout_amount)
    EditText mEditAmount;
    @Bind(R.id.cashout_btn_apply)
    Button mBtnApply;
    /**
     * Request code passed to the bank card list and matched again in onActivityResult.
     */
    private final static int requestCodeForBankList = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout_money_apply);
        setTitle("申请提现");
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new Intent reaches this instance, the labels are rebuilt from the shared record.
        initView();
    }

    private void initView() {
        /*金额输入框的限定处理*/
        mEditAmount.addTextChangedListener(new InputTextWatcher(mEditAmount, new InputTextWatcher.OnTextContentChanged() {
            @Override
            public void OnTextChanged(String text) {
                // The button stays disabled for an empty field or a value of zero or less, so "0"
                // disables it and "0.5" enables it; the 100 minimum is checked only on submit.
                if (TextUtils.isEmpty(text)) {
                    mBtnApply.setEnabled(false);
                    return;
                }
                mBtnApply.setEnabled(Float.valueOf(text) > 0 ? true : false);
            }
        }));

        // 银行卡名称
        mTextBankName.setText(TextUtils.isEmpty(CommUtils.decode(CustomApplication.moneyRecordInfo.bank_name))?"":("转出到："+CommUtils.decode(CustomApplication.moneyRecordInfo.bank_name)));
        // 银行卡号
        mTextBankNum.setText(formatString(CustomApplication.moneyRecordInfo.bank_card));
        // 可提现金额
        mTextUsableAmount.setText(Html.fromHtml("可提现金额：<font color=\"#e92525\">"+CommUtils.decode(CustomApplication.moneyRecordInfo.balance)+"</font>元"));
    }

    /**
     * click
     */
    @OnClick({R.id.cashout_btn_apply, R.id.withdraw_layout01})
    public void click(View view) {
        // Both bound views route here and the id picks the action; the card list is opened with
        // fromApplyCashout so that its rows become selectable.
        switch (view.getId()) {
            // 申请提现
            case R.id.cashout_btn_apply:
                cashOutApply();
                break;
            // 银行卡选择
            case R.id.withdraw_layout01:
                CashOutBankCardListActivity.actionStartActivityForResut(mContext,requestCodeForBankList, CashOutBankCardListActivity.fromApplyCashout);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The card labels are re-read whatever the resultCode, because the list stores the
            // choice in the shared record and sets no result; if the user backs out, the previous
            // values are shown again.
            case requestCodeForBankList:
                 // 银行卡信息赋值
                mTextBankName.setText(TextUtils.isEmpty(CommUtils.decode(CustomApplication.moneyRecordInfo.bank_name))?"":("转出到："+CommUtils.decode(CustomApplication.moneyRecordInfo.bank_name)));
                mTextBankNum.setText(formatString(CustomApplication.moneyRecordInfo.bank_card));
                break;
        }
    }

    /**
     * 用户申请提现
     */
    private void cashOutApply() {
        // Checks run in order: a card must be chosen, an amount entered, the amount must not
        // exceed the balance and it must be at least 100. With balance "150", entering "200" shows
        // the insufficient-balance dialog, "80" shows the minimum dialog and "120" goes on to the
        // request.
        if (TextUtils.isEmpty(CustomApplication.moneyRecordInfo.c_firm_bankcard_id)) {
            CommUtils.showToast(mContext, "请选择一张您要提现的银行卡");
            return;
        }
        final String cash_money = mEditAmount.getText().toString();
        if (TextUtils.isEmpty(cash_money)) {
            CommUtils.showToast(mContext, "请输入提现金额");
            return;
        }
        // If either string cannot be parsed as a float, the exception is caught and the method
        // returns with no message and no request.
        try {
            if (Float.valueOf(cash_money) > Float.valueOf(CustomApplication.moneyRecordInfo.balance)) {
                CommUtils.showDialog(mContext,-1,"您的可提现金额不足，请确定后再尝试，给你造成不便希望您能谅解","确定","","#FF8533",null,null);
                return;
            }
            if (Float.valueOf(cash_money) < 100) {
                CommUtils.showDialog(mContext,-1,"提现申请金额最小为100元，给您造成不便希望您能谅解","确定","","#FF8533",null,null);
                return;
            }
        } catch (Exception e) {
            return;
        }
        UserInfo userInfo = CustomApplication.getUserinfo();
        // The amount is sent as the raw typed text, not as the parsed float.
        JSONObject paramJson = new JSONObject();
        JsonHelper.put(paramJson, "userid", userInfo.user_id);
        JsonHelper.put(paramJson, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(paramJson, "cash_money",cash_money);
        JsonHelper.put(paramJson, "c_firm_bankcard_id",CustomApplication.moneyRecordInfo.c_firm_bankcard_id);
        JsonHelper.put(paramJson, "role_type","2");
        JsonHelper.put(paramJson, "s_property_id", userInfo.property_id);

        // On success the shared record is updated before the dialog opens; the dialog's confirm
        // button opens CashoutMyMoneyActivtiy and finishes this activity.
        CustomApplication.HttpClient.networkHelper("addcashmoney", paramJson, 1,true, new NetworkHelper.HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, int id) {
                // 更新本地缓存信息
                updateCashoutInfo(cash_money);
                // 申请提现成功
                CommUtils.showDialog(mContext, -1, "您已成功申请提现，我们会\n尽快处理您的提现申请", "确定", "", "#FF8533", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CashoutMyMoneyActivtiy.actionStartAcitivty(mContext);
                        finish();
                    }
                }, null);
            }

            @Override
            public boolean onFailure(int statusCode) {
                return false;
            }

            @Override
            public boolean onSucessData(JSONObject jsonObject, int id) {
                return false;
            }
        }, mContext);
    }

    /**
     *  更新本地提现数据
     */
    private void updateCashoutInfo(String cash_money) {
        // With balance "500", present "0" and cashtime "2", a 120 withdrawal leaves balance
        // "380.0", present "120.0" and cashtime "3". The three fields are written only after all
        // parses succeed, so one bad value leaves the whole record unchanged.
        try {
            float cashoutAmount = Float.valueOf(cash_money);
            float balanceAmount = Float.valueOf(CustomApplication.moneyRecordInfo.balance) - cashoutAmount ;
            float presentAmount = Float.valueOf(CustomApplication.moneyRecordInfo.present) + cashoutAmount;
            int cashTime = Integer.valueOf(CustomApplication.moneyRecordInfo.cashtime) + 1;
            CustomApplication.moneyRecordInfo.balance = String.valueOf(balanceAmount);
            CustomApplication.moneyRecordInfo.present = String.valueOf(presentAmount);
            CustomApplication.moneyRecordInfo.cashtime = String.valueOf(cashTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化字符串，用于四位四位的显示，比如银行卡号
     */
    public String formatString(String numStr){
        // Inserts a space before every fourth character after the first, so "1234567890123456"
        // becomes "1234 5678 9012 3456"; an empty string yields an empty string.
        StringBuffer showNumBuffer = new StringBuffer();
        for (int i = 0; i < numStr.length(); i++)
        {
            if (i > 0 && i % 4 == 0)
            {
                showNumBuffer.append(" ");
            }
            showNumBuffer.append(numStr.substring(i, i + 1));
        }
        return showNumBuffer.toString().trim();
    }

    /**
     * Starts the screen without a request code, so no result comes back to the caller.
     */
    public static void actionStartActivity(Context context){
        Intent intent = new Intent(context, CashOutApplyActivity.class);
        context.startActivity(intent);
    }

}
