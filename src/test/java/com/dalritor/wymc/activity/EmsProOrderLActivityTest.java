/*
 * Follows the courier order list. Tapping a phone number dials it. The scan button leads through
 * the camera CaptureActivity, given a generated QR picture, to the scan result screen. Saving
 * there hands the order over on the server, and confirming the dialog closes the result and
 * reloads the list. A second result screen, given an order number absent from the seeded orders,
 * shows the failure message.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics give real Bitmap pixels and PNG encoding, which the generated picture and its
 * decoding need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmsProOrderLActivityTest extends AppTest {

    /**
     * Writes a 300x300 black-on-white QR picture of the text to a temporary PNG and returns its
     * path for the image_path extra.
     */
    private static String qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A set BitMatrix bit is a dark module and is painted opaque black; every other pixel is
        // opaque white.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File f = File.createTempFile("order", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Empty while no dialog is showing, so waitUntil keeps polling until the message appears.
        return d != null && d.isShowing() ? String.join(" ", texts(d.getWindow().getDecorView())) : "";
    }

    @Test
    public void ordersListDialsAndAScannedOrderIsHandedOverThenTheListReloads() throws Exception {
        loginToMain("13800000001", "123456");
        Activity ems = launch(EmsProOrderLActivity.class);
        waitUntil(() -> texts(ems).containsAll(List.of("DD20240002", "王芳", "DD20240003", "订单统计")));
        tap(ems, "13900000002");
        Intent dial = shadowOf(ems).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900000002", dial.getAction() + " " + dial.getDataString());

        ems.findViewById(R.id.rightContainer).performClick();
        // The intent the scan button started gets the picture's path added before the capture
        // activity is launched with it.
        Intent scan = shadowOf(ems).getNextStartedActivity().putExtra("image_path",
                qrPicture("{\"order_water\":\"DD20240003\",\"recevice_name\":\"李娜\",\"s_user_id\":\"903\",\"vallageid\":\"101\"}"));
        // follow waits until the capture screen, after decoding the picture, starts the result
        // screen.
        Activity result = follow(launch(com.dalritor.wymc.view.camera.CaptureActivity.class, scan));
        waitUntil(() -> texts(result).containsAll(List.of("DD20240003", "李娜")));
        result.findViewById(R.id.pro_order_save).performClick();
        waitUntil(() -> dialogText().contains("订单转交成功"));
        // The handover shows on the server as delivery_status "1" on the third stored order.
        assertEquals("1", server.records("orders").get(2).get("delivery_status"));
        // An order added now can only appear if confirming the dialog reloads the list from the
        // server.
        server.add("orders", Map.of("order_water", "DD20240009", "property_id", "1", "user_mobile", "13900000009", "delivery_status", "0"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(result.isFinishing());
        waitUntil(() -> texts(ems).contains("DD20240009"));

        // The result screen takes the order JSON straight from the key1 extra, with no scan.
        Activity other = launch(EmsProOrderScanResultActivity.class, new Intent().putExtra("key1",
                "{\"order_water\":\"DD99\",\"recevice_name\":\"x\",\"s_user_id\":\"9\",\"vallageid\":\"101\"}"));
        other.findViewById(R.id.pro_order_save).performClick();
        waitUntil(() -> dialogText().contains("订单转交失败"));
    }
}
