/*
 * Lists door keys, each row showing the lock name, id and validity date, with a button whose
 * action depends on whether the key has expired. Tapping a valid key first checks Bluetooth, then
 * openDoor calls MiaodouKeyAgent.openDoor and starts a rotate animation on the button. The
 * isOpening flag is set there and cleared when the animation ends or setData replaces the list;
 * while it is set, further taps start no second open. cleanRotateDoorOpenView and cancleAnimation
 * let the host stop that animation.
 */
package com.dalritor.wymc.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hzblzx.miaodou.sdk.MiaodouKeyAgent;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.QueryKeyInfoBean;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.TimeTools;

import java.lang.ref.WeakReference;
import java.util.List;

public class OneKeyListAdapter extends BaseAdapter{
    List<QueryKeyInfoBean.KeyInfoList> keyInfo;
    /**
     * The weak reference is read once in the constructor, and mContext then holds the context
     * strongly; register casts it, so it must be an Activity.
     */
    private WeakReference<Context> mWeakReference;
    private Context mContext;
    private Animation mRotateAnimation;
    /**
     * Last button passed to openDoor, kept so cleanRotateDoorOpenView can clear its animation.
     */
    private View views;
    protected boolean isOpening;
    public OneKeyListAdapter(Context context) {
        mWeakReference = new WeakReference<Context>(context);
        mContext = mWeakReference.get();
    }
    /**
     * Resetting isOpening here lets the buttons work again after a refresh, even if an earlier
     * animation never reached its end callback.
     */
    public void setData(List<QueryKeyInfoBean.KeyInfoList> keyInfo){
        this.keyInfo = keyInfo;
        this.isOpening = false;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before setData is called.
        return keyInfo == null ? 0 : keyInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用convertView
        Holder rowHolder;
        final View rowView;//当前行布局
        if (convertView == null) {//convertView
            rowHolder = new Holder();
            rowView = View.inflate(mContext, R.layout.item_key_view_item, null);
            rowHolder.pc_tv_account = (TextView) rowView.findViewById(R.id.pc_tv_account);
            rowHolder.key_num = (TextView) rowView.findViewById(R.id.key_num);
            rowHolder.key_time = (TextView) rowView.findViewById(R.id.key_time);
            rowHolder.img_btn = (TextView) rowView.findViewById(R.id.img_btn);
            rowView.setTag(rowHolder);
        } else {//复用
            rowView = convertView;
            rowHolder = (Holder) convertView.getTag();
        }
        final QueryKeyInfoBean.KeyInfoList keyinfo = keyInfo.get(position);
        rowHolder.pc_tv_account.setText(CommUtils.decode(keyinfo.lock_name));
        rowHolder.key_num.setText(keyinfo.pid);
        try {
            // An empty or non-numeric validity becomes the current time in stringToLong, so such a
            // row shows today's date.
            rowHolder.key_time.setText(TimeTools.longToString(stringToLong(keyinfo.validity), "yyyy-MM-dd"));
        } catch (NumberFormatException e) {
        }
        // overTimed "1" marks an expired key. Both branches reset the text colour, background and
        // click listener, so a recycled row never keeps another key's state.
        if ("1".equals(keyinfo.overTimed)) {
            rowHolder.key_time.setTextColor(0xfffe4636);
            rowHolder.img_btn.setBackgroundResource(R.drawable.onekey_key_unuser_bg);
            rowHolder.img_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // For an expired key, a tap only shows a dialog asking the user to extend the
                    // validity at the property office; nothing is opened.
                    CommUtils.showDialog(mContext, -1, "请到物业去延长有效期", "确定", "取消", "#007ab0", null, null);
                }
            });
        } else {
            rowHolder.key_time.setTextColor(0xff666666);
            rowHolder.img_btn.setBackgroundResource(R.drawable.onekey_key_normal_bg);
            // Final copy so the anonymous listener can reach this row's button.
            final Holder rowHolder_ = rowHolder;
            rowHolder.img_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With Bluetooth off, the tap only asks to enable it; the user must tap again
                    // to open.
                    if (!MiaodouKeyAgent.checkBluetoothEnable()) {
                        register();
                        return;
                    }
                    // The flag is shared by the whole adapter, so while one row is opening, taps
                    // on every row are ignored.
                    if(!isOpening)
                    openDoor(v, rowHolder_.img_btn, keyinfo);
                }
            });
        }
        return rowView;
    }

    /**
     * For example, "1500000000000" parses to that number, while null, "" or "abc" all give
     * System.currentTimeMillis().
     */
    private Long stringToLong(String s) {
        if (TextUtils.isEmpty(s))
            return System.currentTimeMillis();
        Long time = System.currentTimeMillis();
        try {
            time = Long.valueOf(s);
        } catch (NumberFormatException e) {
            time = System.currentTimeMillis();
        }
        return time;
    }

    /**
     * The text is cleared so that only the animated background shows; anim's end callback restores
     * the background and the button label.
     */
    public void openDoor(View views, TextView v, QueryKeyInfoBean.KeyInfoList keyinfo) {
        isOpening = true;
        this.views = views;
        v.setBackgroundResource(R.drawable.onekey_key_normal_bg_anim_wuye);
        v.setText("");
        // The lock name is decoded the same way as the row title before it is passed to the door
        // agent, together with the cell and lock ids.
        MiaodouKeyAgent.openDoor(mContext, "100211", CommUtils.decode(keyinfo.lock_name), keyinfo.cell_fly_id, keyinfo.lock_id);
        anim(views);
    }

    public void register() {
        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        MiaodouKeyAgent.registerBluetooth((Activity) mContext);//这里需要强制转为Activity
    }
    /**
     * Each call loads a fresh animation and overwrites mRotateAnimation, so cancleAnimation
     * reaches only the latest one; the end callback casts v to TextView, so v must be one.
     */
    public void anim(final View v) {
        mRotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.door_open_rotate_anim);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {//动画开始回调
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {//动画结束回调
                isOpening = false;
                v.setBackgroundResource(R.drawable.onekey_key_normal_bg);
                ((TextView)v).setText("开门");
            }

        });
        v.startAnimation(mRotateAnimation);
    }
    public void cleanRotateDoorOpenView() {
        // views stays null until openDoor has run once (a shake opens without a tap).
        if (views != null) views.clearAnimation();
    }
    /**
     * hasStarted keeps cancel from being called on an animation that never ran.
     */
    public void cancleAnimation() {
        if (mRotateAnimation != null && mRotateAnimation.hasStarted()) {
            mRotateAnimation.cancel();
        }
    }
    public class Holder {
        public TextView pc_tv_account;
        public TextView key_num;
        public TextView key_time;
        public TextView img_btn;
    }
}
