/*
 * Form for publishing a new consultation. On view creation the user's vallage name is shown. The
 * end date is picked through a DatePickerDialog that rejects dates not after today, and the
 * title-bar right button triggers saveSuggestConsulation. That method validates title, content and
 * end date in order and sends them with the user and device ids to saveConsultationInfo. On
 * success it shows a toast, posts the "SuggestConsultationListFragment" event so the registered
 * list reloads, and closes the activity.
 */
package com.dalritor.wymc.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.SimpleBackActivity;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DateUtil;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EditTextWithListenerLength;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布意见征集
 */
public class SuggestConsultationAddFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and null until then; initData, click and
     * saveSuggestConsulation all read them.
     */
    @Bind(R.id.pp_suggest_consultaton_title)
    EditText editTitle;
    @Bind(R.id.pp_suggest_consultaton_end_time)
    EditText editEndTime;
    @Bind(R.id.pp_suggest_consultaton_vallage_type)
    TextView tvVallageName;
    @Bind(R.id.pp_suggest_consultaton_desc)
    EditTextWithListenerLength editDesc;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_suggest_consultation_add, null, true);
        setTitleRightString("发布意见征集", "提交");
        // Binding comes after getViews so the inflated layout exists; onViewCreated then calls
        // initData, which needs tvVallageName already bound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a SimpleBackActivity host is told setDialogIsShow(true); any other host skips this
        // step.
        if (mContext instanceof SimpleBackActivity) {
            ((SimpleBackActivity) mContext).setDialogIsShow(true);
        }
    }

    void initData() {
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        // Without stored user info the label keeps whatever text the layout gives it.
        if (userInfo != null) {
            tvVallageName.setText(CommUtils.decode(userInfo.vallage_name));
        }
    }


    /**
     * 提交建议征集信息
     */
    void saveSuggestConsulation() {
        // Missing user info ends the submit silently, with no message shown.
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        if (userInfo == null) {
            return;
        }
        // Only the title is trimmed; the end date is sent exactly as the picker wrote it.
        String strTitle = editTitle.getText().toString().trim();
        String strDesc = editDesc.getEditTextContent();
        String vallage_id = userInfo.vallage_id;
        String endTime = editEndTime.getText().toString();

        // Checks run title, then content, then end date; the first empty one shows its message
        // through CommUtils.validateValueEmpty and stops the submit, so at most one message
        // appears per tap.
        if (!CommUtils.validateValueEmpty(mContext, strTitle, "请填写标题")) {
            return;
        }
        if (!CommUtils.validateValueEmpty(mContext, strDesc, "请填写内容")) {
            return;
        }
        if (!CommUtils.validateValueEmpty(mContext, endTime, "请填写截止日期")) {
            return;
        }
        JSONObject params = new JSONObject();
        JsonHelper.put(params, "userid", userInfo.user_id);
        JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(params, "vallage_id", vallage_id);
        // Title and content go through CommUtils.encode here, and the list and detail screens run
        // CommUtils.decode on the same fields when showing them.
        JsonHelper.put(params, "title", CommUtils.encode(strTitle));
        JsonHelper.put(params, "content", CommUtils.encode(strDesc));
        JsonHelper.put(params, "clos_time", endTime);
        CustomApplication.HttpClient.networkHelper("saveConsultationInfo", params,
                1, true, new HttpCallBackAdapter() {
                    @Override
                    public void onSuccess(JSONObject response, int id) throws JSONException {
                        super.onSuccess(response, id);
                        CommUtils.showToast(mContext, "发布征集意见成功");
                        // Only a SuggestConsultationListFragment created with key1 "1" is
                        // registered on EventBus, so this string makes that list reload; finish
                        // then closes the hosting activity.
                        EventBus.getDefault().post("SuggestConsultationListFragment");
                        mContext.finish();
                    }
                }, mContext);
    }

    /**
     * 时间选择器
     */
    @OnClick(R.id.pp_suggest_consultaton_end_time)
    @SuppressLint("NewApi")
    void click(View view) {
        if (view.getId() == R.id.pp_suggest_consultaton_end_time) {
            // The picker opens only when CommUtils.isFastDoubleClick() returns true; otherwise the
            // click is ignored.
            if (!CommUtils.isFastDoubleClick()) {
                return;
            }
            Calendar dateAndTime;
            // An empty field starts the picker on today; otherwise the stored text is parsed back
            // with DateUtil.dateFormatYMD so the dialog reopens on the previously chosen day.
            if ("".equals(editEndTime.getText().toString())) {
                dateAndTime = Calendar.getInstance(TimeZone.getDefault());
            } else {
                Date date = DateUtil.getDateByFormat(editEndTime.getText().toString(), DateUtil.dateFormatYMD);
                dateAndTime = Calendar.getInstance();
                dateAndTime.setTimeInMillis(date.getTime());
            }
            int year = dateAndTime.get(Calendar.YEAR);
            int monthOfYear = dateAndTime.get(Calendar.MONTH);
            int dayOfMonth = dateAndTime.get(Calendar.DAY_OF_MONTH);

            new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth,
                                      int selectedDay) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(selectedYear, selectedMonth, selectedDay);
                    Date currentDate = DateUtil.getDateByFormat(DateUtil.getCurrentDate(DateUtil.dateFormatYMD), DateUtil.dateFormatYMD);
                    // Today is formatted and re-parsed with dateFormatYMD, and
                    // DateUtil.getOffectDay compares it with the chosen day; a result below 1
                    // rejects the date with a toast and leaves the field unchanged.
                    int result = DateUtil.getOffectDay(cal.getTimeInMillis(), currentDate.getTime());
                    if (result < 1) {
                        CommUtils.showToast(mContext, "截止日期不能小于当前日期");
                    } else {
                        StringBuffer sb = new StringBuffer();
                        // DatePicker months are 0-based, hence the +1, and no zero padding is
                        // added, so month index 0 with day 5 is written as "<year>-1-5".
                        sb.append(selectedYear).append("-").append(selectedMonth + 1).append("-")
                                .append(selectedDay);
                        editEndTime.setText(sb.toString());
                    }
                }
            }, year, monthOfYear, dayOfMonth).show();
        }
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        // The right button is labelled 提交 in onCreateView, so tapping it submits the form.
        saveSuggestConsulation();
    }

    @Override
    protected boolean isShowDialogOnKeyBack() {
        return true;
    }
}
