package com.dalritor.wymc.view.camera;

import android.content.Intent;

import com.dalritor.wymc.activity.EmsProOrderScanResultActivity;

/**
 * 扫描订单二维码: reads the QR code as the zxing CaptureActivity does, then opens
 * EmsProOrderScanResultActivity with the scanned text in the extra "key1".
 */
public class CaptureActivity extends com.dalritor.wymc.zxing.activity.CaptureActivity {

    @Override
    protected void handleDecode(String result) {
        Intent intent = new Intent(this, EmsProOrderScanResultActivity.class);
        intent.putExtra("key1", result);
        startActivity(intent);
        finish();
    }
}
