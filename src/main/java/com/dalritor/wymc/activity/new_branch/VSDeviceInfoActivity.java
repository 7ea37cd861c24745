/*
 * Reads a device record from the launching intent, shows its serial and alias, and builds a QR
 * code of its uid, name and password when the screen is created. Clicks on the back arrow, the QR
 * row, the name row and the delete label all go through the activity's single onClick. Renaming
 * happens in a full-screen popup; a confirmed name is stored through SPUtils and the updated
 * record is handed back to the caller. Deleting removes the record through SPUtils and then
 * finishes the screen.
 */
package com.dalritor.wymc.activity.new_branch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.VSDeviceInfoBean;
import com.dalritor.wymc.utils.SPUtils;

import java.util.Hashtable;

/**
 * Shows one device passed in the launching intent, its QR code and an editable alias; an alias
 * change is sent back to the caller with result code 1, a delete with result code 2.
 */
public class VSDeviceInfoActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.vdia_ll)
    LinearLayout vdia_ll;
    @Bind(R.id.di_fh)
    ImageView di_fh;
    @Bind(R.id.di_ewm_rl)
    RelativeLayout di_ewm_rl;
    @Bind(R.id.di_vef_sbmc)
    RelativeLayout di_vef_sbmc;
    @Bind(R.id.di_sblx)//设备类型
            TextView di_sblx;
    @Bind(R.id.di_xlh)//序列号
            TextView di_xlh;
    @Bind(R.id.di_delete)//删除设备
            TextView di_delete;
    @Bind(R.id.di_sbmc)//设备名称
            TextView di_sbmc;
    /**
     * Record taken from the "device" extra in init. The rename popup changes it in place before
     * returning it.
     */
    VSDeviceInfoBean vsDeviceInfoBean;
    String deviceName;
    /**
     * Built once in init, so every QR click reuses the same bitmap.
     */
    Bitmap qrImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vs_device_info);
        ButterKnife.bind(this);
        // init runs after bind because it writes into the bound text views.
        init();
        addListener();
    }


    private void addListener() {
        di_ewm_rl.setOnClickListener(this);
        di_vef_sbmc.setOnClickListener(this);
        di_delete.setOnClickListener(this);
        di_fh.setOnClickListener(this);
    }


    private void init() {
        // The caller must put a VSDeviceInfoBean under the "device" key, because its fields are
        // read straight away.
        vsDeviceInfoBean = (VSDeviceInfoBean) getIntent().getSerializableExtra("device");
        // The payload joins uid, name and password with '&', so it is never empty and
        // createQRImage's empty check does not apply here.
        String str = vsDeviceInfoBean.getUid() + "&" + vsDeviceInfoBean.getName() + "&" + vsDeviceInfoBean.getPassWord();
        qrImage = createQRImage(str);
        di_xlh.setText(vsDeviceInfoBean.getUid());//序列号
        di_sbmc.setText(vsDeviceInfoBean.getAliasName());//设备名称
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.di_fh://返回
                finish();
                break;
            case R.id.di_ewm_rl://查看二维码
                showERWM();
                break;
            case R.id.di_vef_sbmc://可修改设备名称
                showPopwindow();
                break;
            case R.id.di_delete://删除设备
                // The result reuses the launching intent, so the caller gets back the same
                // "device" extra it sent.
                SPUtils.deleteVSdDevice(vsDeviceInfoBean);
                setResult(2, getIntent());
                finish();
                break;
        }
    }

    private void showPopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.device_mof_name, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit);
        editText.setText(vsDeviceInfoBean.getAliasName());
        //设置光标的位置
        editText.setSelection(vsDeviceInfoBean.getAliasName().length());
        // Focusable is true so the popup's EditText can take keyboard input, and the popup covers
        // the whole window.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.activity_fade_close_enter);
        popupWindow.showAtLocation(vdia_ll, Gravity.CENTER, 0, 0);

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString().trim();
                // Input that is only whitespace trims to empty and is rejected with a toast, and
                // the popup stays open.
                if ("".equals(str)) {
                    Toast.makeText(VSDeviceInfoActivity.this, "不能设置设备名称为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                //设置设备名称
                di_sbmc.setText(str);
                vsDeviceInfoBean.setAliasName(str);
                // The record is stored before the result is set, so the saved copy already matches
                // what the caller receives.
                SPUtils.mofDeviceInfo(vsDeviceInfoBean);
                popupWindow.dismiss();
                //刷新数据
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                // Replaces the "device" extra in the launching intent with the renamed record.
                bundle.putSerializable("device", vsDeviceInfoBean);
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });
        view.findViewById(R.id.cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; the alias, the label and the stored record stay as
                // they were.
                popupWindow.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示二维码
     */
    private void showERWM() {
        Dialog dialog = new Dialog(this, R.style.edit_AlertDialog_style);
        dialog.setContentView(R.layout.dialog_image_view);
        ImageView imgv = (ImageView) dialog.findViewById(R.id.di_img);
        imgv.setImageBitmap(qrImage);
        dialog.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //生成二维码
    private Bitmap createQRImage(String url) {
        // The bitmap is always 300 by 300 pixels, and the encoder scales the QR modules to fill
        // that size.
        final int QR_WIDTH = 300;
        final int QR_HEIGHT = 300;
        try {
            // 判断内容合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // The UTF-8 hint lets non-ASCII characters in the name or password be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row, so x=5 in row y=2 lands at 2*300+5 = 605.
                        // Set modules become opaque black and all others opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array holds exactly one 300-pixel row per
            // line.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException, and the caller then stores null as
        // qrImage.
        return null;
    }
}
