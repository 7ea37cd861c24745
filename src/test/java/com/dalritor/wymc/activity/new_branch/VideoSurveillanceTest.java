/*
 * Drives the video surveillance screens end to end: adding cameras by QR scan, live play with
 * channel and quality controls, recording playback, the device detail screen, and the door-device
 * entry that asks WeChat to open a mini program. Cameras are kept in SPUtils storage, which is
 * emptied before each test. A camera either comes from scan, which runs CaptureActivity on a
 * generated QR image and hands its result back to the surveillance screen, or from cameraScreen,
 * which saves it before launch. Popups, dialogs and toasts are read through Robolectric shadows,
 * and the main looper is idled where the screens post work.
 */
package com.dalritor.wymc.activity.new_branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.VSDeviceInfoBean;
import com.dalritor.wymc.bean.new_branch.ReportBean;
import com.dalritor.wymc.utils.SPUtils;
import com.dalritor.wymc.view.photoview.WheelView;
import com.dalritor.wymc.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode draws real bitmap pixels, which the QR round trips through setPixel,
 * compress and getPixels depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSurveillanceTest extends AppTest {

    @Before
    public void noCameras() {
        // Deleting every saved camera keeps checks such as a single stored camera, or which camera
        // comes next, independent of earlier tests.
        for (VSDeviceInfoBean b : SPUtils.getVSdDeviceInfo()) SPUtils.deleteVSdDevice(b);
    }

    @Test
    public void scanAddsCameraThatIsListedAndPlaysLive() throws Exception {
        Activity vs = follow(tapHome("视频监控"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scanned text is the uid and login name joined by '&'. After a successful add, the
        // saved camera reports four channels.
        scan(vs, "CAM-0001&admin");
        waitUntil(() -> SPUtils.getVSdDeviceInfo().size() == 1);
        assertEquals(4, SPUtils.getVSdDeviceInfo().get(0).getMaxChannelNum());
        assertTrue(texts(vs).containsAll(List.of("CAM-0001", "admin")));
        // The duplicate and the text without '&' are refused with toasts that are checked at once.
        // The empty name after '&' gets as far as a login attempt, so only its toast needs a wait.
        scan(vs, "CAM-0001&admin");
        assertEquals("已添加过此设备！", lastToast());
        scan(vs, "CAM-0002");
        assertEquals("不支持此设备！", lastToast());
        scan(vs, "CAM-0002&");  // no name after the separator: the login is refused
        waitUntil(() -> "此设备登录失败，无法播放".equals(lastToast()));
        vs.findViewById(R.id.vs_kq_iv).performClick();
        assertEquals(R.drawable.lx_stop, shadowOf(((ImageView) vs.findViewById(R.id.vs_kq_iv)).getDrawable()).getCreatedFromResId());
        vs.findViewById(R.id.vs_del_iv).performClick();
        // Deleting first asks for confirmation in a popup whose text names the camera.
        View pop = latestPopup().getContentView();
        assertTrue(texts(pop).contains("admin吗？"));
        pop.findViewById(R.id.sure).performClick();
        assertTrue(SPUtils.getVSdDeviceInfo().isEmpty());
        // With the last camera gone, the name and number fields both fall back to the same
        // placeholder text.
        assertEquals(List.of("暂无", "暂无"), List.of(text(vs, R.id.vs_sbmc), text(vs, R.id.vs_sbbh)));
    }

    @Test
    public void lastChannelPlaysLiveAndItsRecordingIsFoundAndReplayed() {
        Activity vs = cameraScreen("CAM-0003");
        // The switch-channel button opens the wheel popup that pickWheel reads, turns and
        // confirms.
        vs.findViewById(R.id.vs_qh_iv).performClick();
        assertEquals(List.of("1", "2", "3", "4"), pickWheel(3));  // the last of the camera's four channels
        vs.findViewById(R.id.vs_hd_iv).performClick();  // SD, stream restarted on channel 4
        vs.findViewById(R.id.vs_sphf).performClick();  // stops live play: channel 4 has its recording
        Activity pb = follow(vs);
        // Asking to switch channel before any playback time is chosen only raises a toast.
        pb.findViewById(R.id.pb_qhhm).performClick();
        assertEquals("请确定回放时间！", lastToast());
        pickTime(23, 59);  // nothing recorded after 23:59 yet
        assertTrue(lastToast(), lastToast().startsWith("无法查看"));
        // pb_xzsj reopens the time picker for a second try at the same channel.
        pb.findViewById(R.id.pb_xzsj).performClick();
        // Counting toasts before the pick lets the test prove that the pick raised none, where
        // matching the text alone could find an older toast.
        int shown = ShadowToast.shownToastCount();
        pickTime(0, 0);  // from today 00:00, still on channel 4: the recording is found, no "无法查看" toast
        assertEquals(lastToast(), shown, ShadowToast.shownToastCount());
        tap(pb, "2x");
        // Picking the 2x speed writes a log under tag lsccc, and its first entry must carry
        // b=true.
        assertTrue(ShadowLog.getLogsForTag("lsccc").get(0).msg.contains("b=true"));
        pb.findViewById(R.id.pb_qhhm).performClick();
        assertEquals(List.of("1", "2", "3", "4"), pickWheel(1));  // channel 2 never played, so it holds no recording
        assertTrue(lastToast(), lastToast().startsWith("无法查看2通道的"));
        int toasts = ShadowToast.shownToastCount();
        pb.findViewById(R.id.pb_qhhm).performClick();
        pickWheel(0);  // "1": channel 1 played live first, its recording is found
        assertEquals(lastToast(), toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void addedOrDeletedCameraHandsStreamAndAlarmsToTheRightOne() throws Exception {
        Activity vs = follow(tapHome("视频监控"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // front is added and started live before back is added, so the second scan has to stop
        // front's stream instead of leaving it running behind the new current camera.
        scan(vs, "CAM-0008&front");
        waitUntil(() -> "CAM-0008".equals(text(vs, R.id.vs_sbbh)));
        vs.findViewById(R.id.vs_kq_iv).performClick();  // front plays live
        scan(vs, "CAM-0009&back");
        waitUntil(() -> "CAM-0009".equals(text(vs, R.id.vs_sbbh)));
        // front's stream was stopped: back waits for play
        assertEquals(R.drawable.lx_kq, shadowOf(((ImageView) vs.findViewById(R.id.vs_kq_iv)).getDrawable()).getCreatedFromResId());
        // The callback takes a raw packet: a 32-byte header with the control code at index 2 and
        // everything else zero, plus a JSON body naming the uid.
        byte[] head = new byte[32];
        head[2] = 6;  // control code 6, an alarm
        byte[] body = "{\"uid\":\"CAM-0008\",\"alarm_data\":[]}".getBytes();
        // front is the first saved camera. Passing its user id while back is current checks that
        // the alarm is stored under front's alias.
        VSDeviceInfoBean front = SPUtils.getVSdDeviceInfo().get(0);
        ((VideoSurveillanceActivity) vs).AlarmDataCallBack(Long.parseLong(front.getUserId()), head, head.length, body, body.length, null);
        List<ReportBean> alarms = SPUtils.getAlarmInfo();
        assertEquals("front", alarms.get(alarms.size() - 1).getName());
        // front is made current again so that the delete removes it and leaves back as the only
        // camera.
        tap(vs, "front");
        vs.findViewById(R.id.vs_del_iv).performClick();
        latestPopup().getContentView().findViewById(R.id.sure).performClick();
        assertEquals("CAM-0009", text(vs, R.id.vs_sbbh));
        vs.findViewById(R.id.vs_sphf).performClick();  // back, now playing in front's place, is stopped and recorded
        follow(vs);
        // No new toast after picking today 00:00 means back's recording is found after front was
        // deleted.
        int shown = ShadowToast.shownToastCount();
        pickTime(0, 0);
        assertEquals(lastToast(), shown, ShadowToast.shownToastCount());
    }

    @Test
    public void detailsShowQrRenameAndDelete() throws Exception {
        Activity vs = cameraScreen("CAM-0004");
        vs.findViewById(R.id.vs_more).performClick();
        Activity info = follow(vs);
        assertTrue(texts(info).contains("CAM-0004"));
        // The QR text joins the uid, the name and the empty saved password with '&', which is why
        // it ends in a separator.
        info.findViewById(R.id.di_ewm_rl).performClick();
        Bitmap qr = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.di_img)).getDrawable()).getBitmap();
        assertEquals("CAM-0004&admin&", read(qr));
        info.findViewById(R.id.di_vef_sbmc).performClick();
        View pop = latestPopup().getContentView();
        // Input made only of spaces is refused with a toast, and the same popup then takes the
        // second attempt.
        type(pop, "  ");
        pop.findViewById(R.id.sure).performClick();
        assertEquals("不能设置设备名称为空", lastToast());
        type(pop, "Gate");
        pop.findViewById(R.id.sure).performClick();
        // The detail screen's result intent is handed to vs by hand with result code 1, so the
        // rename reaches the stored camera and the list.
        shadowOf(vs).receiveResult(info.getIntent(), 1, shadowOf(info).getResultIntent());
        assertEquals("Gate", SPUtils.getVSdDeviceInfo().get(0).getAliasName());
        assertTrue(texts(vs).contains("Gate"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(vs, "CAM-0005&admin");  // a second camera, now the current one
        waitUntil(() -> "CAM-0005".equals(text(vs, R.id.vs_sbbh)));
        vs.findViewById(R.id.vs_more).performClick();
        info = follow(vs);
        // Deleting from details finishes that screen. Its own result code and intent then make vs
        // drop the current camera, CAM-0005, and show the one that remains.
        info.findViewById(R.id.di_delete).performClick();
        assertTrue(info.isFinishing());
        shadowOf(vs).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals(1, SPUtils.getVSdDeviceInfo().size());
        assertEquals(List.of("Gate", "CAM-0004"), List.of(text(vs, R.id.vs_sbmc), text(vs, R.id.vs_sbbh)));  // the next camera
    }

    @Test
    public void doorDevicesSendsTheMiniProgramRequest() throws Exception {
        // A WeChat package is installed with the signature the SDK expects, read by reflection
        // from WXApiImplComm. A cursor is registered on the SDK's launch-mini-program provider
        // URI, so tapping the door-device entry must query that URI.
        PackageInfo weChat = new PackageInfo();  // installed, signed as the SDK checks
        weChat.packageName = "com.tencent.mm";
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        RoboCursor launch = new RoboCursor();  // WeChat's answer where the SDK asks it to launch a mini program
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"), launch);
        tapHome("门禁设备");
        // The first three selection args must be the configured app id string, the mini program id
        // string and an empty third value.
        assertEquals(List.of("YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ID", ""), Arrays.asList(launch.selectionArgs).subList(0, 3));
    }

    /**
     * Logs in as the first test user and taps a home item, returning main so that follow can pick
     * up the screen it started.
     */
    private Activity tapHome(String item) {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, item);
        return main;
    }

    /** The surveillance screen with one saved camera, logged in and playing live. */
    private Activity cameraScreen(String uid) {
        VSDeviceInfoBean cam = new VSDeviceInfoBean();
        cam.setUid(uid);
        cam.setName("admin");
        cam.setAliasName("admin");
        cam.setPassWord("");
        cam.setUserId("0");
        SPUtils.saveDeviceInfo(cam);
        Activity vs = launch(VideoSurveillanceActivity.class);
        waitUntil(() -> uid.equals(text(vs, R.id.vs_sbbh)));
        return vs;
    }

    /**
     * Clicks add-device and captures the intent the screen started for a result. It writes a
     * 300x300 QR PNG of the text to a temp file and runs CaptureActivity on that file path instead
     * of the camera. The capture result is then fed back to vs, and the main looper is idled so vs
     * has handled it before the caller checks.
     */
    private void scan(Activity vs, String text) throws Exception {
        vs.findViewById(R.id.vs_tjsb).performClick();
        Intent scanIntent = shadowOf(vs).getNextStartedActivityForResult().intent;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Dark modules become opaque black and all other pixels opaque white, so the image has
        // full contrast for decoding.
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) bmp.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity capture = launch(CaptureActivity.class, scanIntent.putExtra(CaptureActivity.EXTRA_IMAGE_PATH, file.getPath()));
        shadowOf(vs).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Decodes a QR code from the bitmap's ARGB pixels using ZXing's hybrid binarizer; ZXing throws
     * if no code is found.
     */
    private static String read(Bitmap bmp) throws Exception {
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void type(View root, String text) {
        ((android.widget.EditText) root.findViewById(R.id.edit)).setText(text);
    }

    /** Turns the open channel wheel by touch to the item at index and confirms; returns the items offered. */
    private static List<String> pickWheel(int index) {
        // Idling first runs pending main-thread work, so the latest popup is the wheel that the
        // click opened.
        shadowOf(Looper.getMainLooper()).idle();
        View pop = latestPopup().getContentView();
        WheelView wheel = pop.findViewById(R.id.wheel_view);
        List<String> items = texts(wheel);
        // The row height is read from the first item inside the wheel's first child, so scrolling
        // index rows lands on item index; for example, index 3 scrolls three row heights down to
        // "4".
        int itemHeight = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getLayoutParams().height;
        // The down and up events frame the scroll as a touch, and the 200 ms pause after the up
        // gives the wheel time before sure is clicked.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.scrollTo(0, index * itemHeight);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pause(200);
        pop.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return items;
    }

    /** Sets the open date picker's hour and minute (today) and confirms. */
    private static void pickTime(int hour, int minute) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog content's first child holds the picker rows. Its third child is the row whose
        // fourth and fifth NumberPickers set the hour and the minute.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) pickers.getChildAt(2);
        ((NumberPicker) row.getChildAt(3)).setValue(hour);
        ((NumberPicker) row.getChildAt(4)).setValue(minute);
        tap(picker.getWindow().getDecorView(), "确定");
    }
}
