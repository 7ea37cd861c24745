/*
 * Runs a gesture lock screen in one of two modes, picked from the stored gesture_password
 * preference: setting a new pattern when none is stored, or checking a drawing against the stored
 * one. Drawings arrive through GestureLockHandler. In setup it walks a two-step draw-and-confirm
 * flow; in check mode it compares the drawing and counts down the remaining tries kept in
 * check_gesture_count. Passing either flow opens the cash-out screen and closes this one. When
 * tries run out, or the footer's forget action is used, a dialog asks for the account password and
 * sends it to the login service; a successful login clears the stored pattern and restarts setup.
 */
package com.dalritor.wymc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.SPUtils;
import com.dalritor.wymc.view.GestureLockViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手势密码
 */
public class GesturePasswordActivity extends BaseActivity implements View.OnClickListener {
    //文字提示初始化
    private TextView tvFirstPrompt,tvSecondPrompt,tvFooterOperate;
    //手势观察者
    private GestureLockViewGroup gestureLockView;
    //最小连接点数目
    private final static int MIN_POINT_NUM = 3;
    //手势密码最大验证次数
    private final static int GESTURE_PASSWORD_TOTAL_ERROR_COUNT = 3;
    //标识是检验手势密码还是设置手势密码
    private Boolean isSetupGp;
    //是否是第一次设置手势密码
    private boolean isFirstChoose = true;
    //红黑色
    private final int red_color = Color.parseColor("#e92525");
    private final int black_color = Color.parseColor("#666666");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesturepassword, false, false);
        //初始化view
        initView();
        //添加监听器
        addListener();
        //业务逻辑
        deaLogic();
    }
    
    
    /**
     * 初始化view
     */
    private void initView() {
        tvFirstPrompt = (TextView) findViewById(R.id.tv_first_prompt);
        tvSecondPrompt = (TextView) findViewById(R.id.tv_second_prompt);
        tvFooterOperate = (TextView) findViewById(R.id.tv_foot_operate);
        gestureLockView = (GestureLockViewGroup) findViewById(R.id.gesture_lock_view);
        
    }

    /**
     * 业务逻辑
     */
    private void deaLogic() {
        // A stored empty string counts as no pattern, so the screen starts in setup mode.
        isSetupGp = !"".equals((String)SPUtils.get(this, "gesture_password", ""));
        if (!isSetupGp) {
            //在设置手势密码
            resetErrorCount();
            displayPrompt(tvFirstPrompt, "为了您的账户安全,请设置手势密码", red_color);
            tvFooterOperate.setText("重新设置");
        } else {
            // check_gesture_count holds the tries left, not the errors made: resetErrorCount sets
            // it to 3 and each miss lowers it by one. A missing key reads as 0.
            final int unmatchedErrorCount = 
                            (Integer) SPUtils.get(this, "check_gesture_count", 0);
            // With 0 tries left, e.g. after the last miss on an earlier visit, the password dialog
            // opens at once and cancelling it closes the screen. With 1 or 2 left the remaining
            // count is shown; with a full 3 only the plain draw prompt appears.
            if (unmatchedErrorCount == 0) {
                showInputDialog(true);
            } else if (unmatchedErrorCount < GESTURE_PASSWORD_TOTAL_ERROR_COUNT) {
                String prompts = String.format("密码错误,您还可以绘制%d次", unmatchedErrorCount);
                displayPrompt(tvSecondPrompt, prompts, red_color);
            } else {
                displayPrompt(tvFirstPrompt, "请绘制手势密码", black_color);
            }
            tvFooterOperate.setText("忘记手势密码");
        }
    }
    
    
    /**
     * Text and color are always set together, so a new prompt never keeps the color of an older
     * one.
     */
    private void displayPrompt(TextView tv,  String textContext, int color) {
        tv.setText(textContext);
        tv.setTextColor(color);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        gestureLockView.setOnGestureLockViewListener(new GestureLockHandler());
        tvFooterOperate.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_foot_operate:
            // In check mode the footer is the forget action and opens the password dialog without
            // closing the screen on cancel; in setup mode it restarts setup.
            if (isSetupGp) {
                showInputDialog(false);
            } else {
                resetGestureSetup();
            }
            break;

        default:
            break;
        }
    }
    /**
     * 重新设置手势密码
     */
    private void resetGestureSetup() {
        // Returns to the first step of setup: the stored pattern is removed, tries go back to the
        // maximum, prompts are reset and the lock view is reset.
        isFirstChoose = true;
        isSetupGp = false;
        resetErrorCount();
        //删除原手势密码
        SPUtils.remove(GesturePasswordActivity.this, "gesture_password");
        displayPrompt(tvFirstPrompt, "为了您的账户安全,请设置手势密码", red_color);
        tvSecondPrompt.setText("");
        gestureLockView.reset();
        tvFooterOperate.setText("重新设置");
    }
    /**
     * 显示输入对话框
     * @param isCancelFinish 取消时是否结束界面
     */
    private void showInputDialog(final boolean isCancelFinish) {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        tvMessage.setText(CommUtils.getUsernameAndPassword().username);
        final Dialog dialog =CommUtils.showDialog(GesturePasswordActivity.this, dialogView, false, 0.72, 1.0, Gravity.CENTER, R.style.dialogFloating);
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = (EditText) dialogView.findViewById(R.id.et_login_password);
                final String pwd = et.getText().toString().trim();
                dialog.dismiss();
                // Confirming with an empty password closes the screen instead of logging in.
                if (TextUtils.isEmpty(pwd)) {
                    finish();
                } else {
                    login(pwd);
                }
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only a dialog opened with isCancelFinish, i.e. at start-up with no tries left or
                // after the last miss, also closes the screen when cancelled.
                if (isCancelFinish) {
                    GesturePasswordActivity.this.finish();
                }
            }
        });
        dialog.show();
    }
    
    
    /**
     * 登陆
     * 
     * @param pwd
     */
    private void login(String pwd) {
        try {
            JSONObject params = new JSONObject();
            // Re-authenticates with the stored username, encoded by CommUtils, and the typed
            // password; the reply goes to MyHttpCallBack under request code 100.
            params.put("login_name", CommUtils.encode(CommUtils.getUsernameAndPassword().username));
            params.put("password", pwd);
            params.put("registration_id", JPushInterface.getRegistrationID(this));
            params.put("login_device_type", "1");
            params.put("uuid", CustomApplication.getDeviceId_2());
            params.put("app_version", "2");
            
            CustomApplication.HttpClient.networkHelper("userLogin", params, 100, true, new MyHttpCallBack(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * 把密码次数设置成最大
     */
    private void resetErrorCount() {
        //把密码次数设置成最大
        SPUtils.put(this, "check_gesture_count", GESTURE_PASSWORD_TOTAL_ERROR_COUNT);
    }
    
    /**
     * 跳转并结束
     */
    public void startActivityAndFinish() {
        // Both successful flows end here, and finish removes the lock screen from the back stack.
        startActivity(new Intent(this, CashoutMyMoneyActivtiy.class));
        finish();
    }
    /**
     * 把字符串转成list集合
     * 
     * @param param
     * @return
     */
    private List<Integer> string2List(String param) {
        // Turns the stored form written by setupGesturePassword, e.g. "0,4,8", back into [0, 4,
        // 8]; any entry that is not a number makes Integer.valueOf throw NumberFormatException.
        String[] arrStr = param.split(",");
        List<Integer> list = null;
        if (arrStr.length > 0) {
            list = new ArrayList<Integer>();
            for (String str : arrStr) {
                list.add(Integer.valueOf(str));
            }
        }

        return list;
    }
    /**
     * 手势观察者
     */
    public class GestureLockHandler implements GestureLockViewGroup.OnGestureLockViewListener {
        @Override
        public void onBlockSelected(int cId) {
        }

        @Override
        public void onGestureComplete(List<Integer> pwdList) {
            // In check mode every drawing is checked whatever its length. The 3-point minimum only
            // blocks the first drawing of setup; a short second drawing goes on to
            // setupGesturePassword and is handled as a failed confirmation.
            if (isSetupGp) {
                // 检验手势密码
                checkGesturePassword();
            } else if (pwdList.size() < MIN_POINT_NUM && isFirstChoose) {
                // 正在设置手势密码,并且连接点少于3个
                displayPrompt(tvFirstPrompt, "至少连接" + MIN_POINT_NUM + "个点, 请重新输入", red_color);
            } else {
                // 设置手势密码
                setupGesturePassword(pwdList);
            }
        }

        /**
         * 检验手势密码
         */
        private void checkGesturePassword() {
            // 手势未匹配的错误次数
            int unmatchedErrorCount =
                            (Integer) SPUtils.get(GesturePasswordActivity.this, "check_gesture_count", 0);
            // 用户原手势密码
            String answerString = (String) SPUtils.get(GesturePasswordActivity.this, "gesture_password", "");
            // When no pattern is stored, the drawing is ignored and no try is used up.
            if (TextUtils.isEmpty(answerString)) {
                return;
            }
            // The stored answer is loaded into the view before each check, because the setup flow
            // also sets the view's answer.
            gestureLockView.setAnswer(string2List(answerString));
            final boolean matched = gestureLockView.checkAnswer();
            if (matched) {
                // 验证成功
                resetErrorCount();
                startActivityAndFinish();
            } else {
                // The lowered count is saved at once, so the limit holds even if the screen is
                // reopened: from 3, misses leave 2, then 1, then 0, which opens the password
                // dialog that closes the screen on cancel.
                unmatchedErrorCount--;
                // 验证错误
                SPUtils.put(GesturePasswordActivity.this, "check_gesture_count", unmatchedErrorCount);
                if (unmatchedErrorCount > 0) {
                    String prompts = String.format("密码错误,您还可以绘制%d次", unmatchedErrorCount);
                    displayPrompt(tvSecondPrompt, prompts, red_color);
                } else {
                    showInputDialog(true);
                }
            }
        }

        /**
         * 设置手势密码
         * 
         * @param pwdList 手势密码的list集合
         */
        private void setupGesturePassword(List<Integer> pwdList) {
            // The first drawing becomes the view's answer, so the second drawing can be compared
            // with it through checkAnswer.
            if (isFirstChoose) {
                // 设置答案
                gestureLockView.setAnswer(pwdList);
                isFirstChoose = !isFirstChoose;
                displayPrompt(tvFirstPrompt, "请再次绘制密码图案", red_color);
            } else {
                // 检验密钥
                final boolean matched = gestureLockView.checkAnswer();
                if (matched) {
                    // 保存数据
                    StringBuffer pwdStrBuf = new StringBuffer();
                    // Saved as indices joined by commas, e.g. [0, 4, 8] becomes "0,4,8", the form
                    // string2List reads back.
                    for (int i = 0; i < pwdList.size(); i++) {
                        if (i == (pwdList.size() - 1)) {
                            pwdStrBuf.append(pwdList.get(i));
                        } else {
                            pwdStrBuf.append(pwdList.get(i) + ",");
                        }
                    }
                    SPUtils.put(GesturePasswordActivity.this, "gesture_password", pwdStrBuf.toString());
                    startActivityAndFinish();
                } else {
                    // A mismatch with 3 or more points sends setup back to the first step, so the
                    // next drawing becomes the new first pattern; a shorter one keeps the first
                    // pattern and waits for another confirmation.
                    if (pwdList.size() >= MIN_POINT_NUM) {
                        isFirstChoose = !isFirstChoose;
                    }
                    displayPrompt(tvFirstPrompt, "与上一次绘制不一致,请重新绘制", red_color);
                }
            }
        }

        @Override
        public void onUnmatchedExceedBoundary() {

        }
    }
    
    
    private class MyHttpCallBack implements NetworkHelper.HttpCallback{
        @Override
        public void onSuccess(JSONObject data, int flag) {
            // A successful login clears the stored pattern and restores the tries, so the user
            // draws a new pattern.
            resetGestureSetup();
        }
        @Override
        public boolean onFailure(int flag) {
            // A failed login request closes the screen.
            finish();
            return false;
        }
        @Override
        public boolean onSucessData(JSONObject data, int flag) {
            // This path also closes the screen, leaving the stored pattern and the try count as
            // they are.
            finish();
            return false;
        }
    }
}
