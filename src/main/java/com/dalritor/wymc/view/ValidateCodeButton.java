/*
 * A button that requests an SMS code for the phone set through setPhone and then locks itself
 * during a two-minute countdown. The lock is kept in the "validateCode" preferences as "isClicked"
 * plus a "time" stamp written when a countdown ends, so a newly built button resumes a countdown
 * begun less than two minutes after that stamp. Touching sends the request through getCode, stores
 * the lock and starts ButtonCount, whose ticks show the seconds left and whose finish restores the
 * text, background and preferences.
 */
package com.dalritor.wymc.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import org.json.JSONObject;

public class ValidateCodeButton extends Button {
    private Context context;
    /**
     * Static and reassigned by every instance's init, so all buttons share one preferences object.
     */
    private static SharedPreferences sharePrefer;
    private int nomalImageBg = 0;
    private int pressedImageBg = 0;
    private String phone;
    private String type;

    /**
     * 默认的样式
     */
    private int defaultNomalImageBg = R.drawable.bg_shape_blue;
    private int defaultPressedImageBg = R.drawable.bg_shape_grey;

    /**
     * Static: onTick keeps it at the milliseconds left in a running countdown and onFinish resets
     * it to two minutes, so a button built mid-countdown can pick up the remaining time.
     */
    private static long MAX_TIME = 2 * 60 * 1000;

    public ValidateCodeButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init(context, attributeSet);
    }

    /**
     * 读取背景属性，并恢复未结束的倒计时
     *
     * @param attributeSet
     */
    private void init(Context context, AttributeSet attributeSet) {
        // Index 0 is the normal background and index 1 the pressed background; missing attributes
        // fall back to the blue and grey shapes.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ValidateCodeButton);
        nomalImageBg = typedArray.getResourceId(0, defaultNomalImageBg);
        pressedImageBg = typedArray.getResourceId(1, defaultPressedImageBg);
        typedArray.recycle();
        // 初始化，需要检测倒计时可以打开
        sharePrefer = context.getSharedPreferences("validateCode", Context.MODE_PRIVATE);
        boolean isClicked = sharePrefer.getBoolean("isClicked", false);
        if (isClicked == true) {
            // Milliseconds since "time" was stored; with no stamp the default 0 makes this huge,
            // so the lock is cleared in the else branch.
            long tempTime = getLeftTime();
            if (tempTime < 2 * 60 * 1000) {
                setBackgroundResource(pressedImageBg);
                SharedPreferences.Editor edit = sharePrefer.edit();
                edit.putBoolean("isClicked", true);
                edit.commit();
                // Resumes the remaining part: MAX_TIME, which a countdown still running in this
                // process keeps current, at most 2 minutes less the time since "time" was stored.
                new ButtonCount(Math.min(MAX_TIME, 2 * 60 * 1000 - tempTime), 1000).start();
            } else {
                SharedPreferences.Editor edit = sharePrefer.edit();
                edit.putBoolean("isClicked", false);
                edit.commit();
                setText("获取验证码");
                setBackgroundResource(nomalImageBg);
            }
        } else {
            setText("获取验证码");
            setBackgroundResource(nomalImageBg);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches do nothing while a countdown is locked; a request is sent only on ACTION_DOWN.
        if(!sharePrefer.getBoolean("isClicked", false)){
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                //  getCode
                if (getPhone().equals("")) {
                    CommUtils.showToast(context, "请输入手机号码");
                    return true;
                }
                getCode();
                SharedPreferences.Editor edit = sharePrefer.edit();
                edit.putBoolean("isClicked", true);
                edit.commit();
                setBackgroundResource(pressedImageBg);
                new ButtonCount(MAX_TIME, 1000).start();
            }
        }

        // The superclass handler is never called, so the button's own click handling does not run.
        return false;
    }


    /**
     * Ticks every second (1000 ms) and updates the shared MAX_TIME and the caption.
     */
    public class ButtonCount extends CountDownTimer {
        public ButtonCount(long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //计时完毕后，恢复按钮的文字和背景
            setText("获取验证码");
            setBackgroundResource(nomalImageBg);
            SharedPreferences.Editor edit = sharePrefer.edit();
            // The stamp written here is what init measures against when a later button is built.
            edit.putLong("time", System.currentTimeMillis());
            edit.putBoolean("isClicked", false);
            edit.commit();
            MAX_TIME = 2 * 60 * 1000;
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程中
            MAX_TIME = millisUntilFinished;
            // Integer seconds: 119999 ms left shows 119.
            setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }

    /**
     * The flag 1 passed with the request is the value Httpback.onSuccess checks before showing its
     * toast.
     */
    public void getCode() {
        JSONObject params = new JSONObject();
        JsonHelper.put(params, "mobile", getPhone());
        JsonHelper.put(params, "mess_flag", getType());
        JsonHelper.put(params, "app_version", "2");
        CustomApplication.HttpClient.networkHelper("getMessCode", params, 1, false, new Httpback(), context);
    }

    /**
     * Stamps "time" with the current time and writes "isClicked" back unchanged.
     */
    public void setCurrentTime() {
        SharedPreferences.Editor edit = sharePrefer.edit();
        edit.putLong("time", System.currentTimeMillis());
        edit.putBoolean("isClicked", sharePrefer.getBoolean("isClicked", false));
        edit.commit();
    }

    /**
     * Returns time elapsed since the stamp, not time remaining; 30 seconds after the stamp it
     * returns 30000.
     */
    public long getLeftTime() {
        return System.currentTimeMillis() - sharePrefer.getLong("time", 0);
    }

    public int getNomalImageBg() {
        return nomalImageBg;
    }

    public void setNomalImageBg(int nomalImageBg) {
        this.nomalImageBg = nomalImageBg;
    }

    public int getPressedImageBg() {
        return pressedImageBg;
    }

    public void setPressedImageBg(int pressedImageBg) {
        this.pressedImageBg = pressedImageBg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String mPhone) {
        this.phone = mPhone;
    }

    public String getType() {
        return type;
    }

    public void setType(String mType) {
        this.type = mType;
    }

    /**
     * Only onSuccess reacts, and only for flag 1; the other two callbacks return false.
     */
    public class Httpback implements NetworkHelper.HttpCallback {

        @Override
        public boolean onFailure(int mFlag) {
            return false;
        }

        @Override
        public boolean onSucessData(JSONObject json, int mFlag) {
            return false;
        }

        @Override
        public void onSuccess(JSONObject json, int mFlag) {
            if (mFlag == 1) {
                CommUtils.showToast(context, "短信已发送，请注意查收！");
            }
        }
    }

}
