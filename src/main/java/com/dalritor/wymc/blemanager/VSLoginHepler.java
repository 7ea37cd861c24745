/*
 * Logs in to a remote service and reports the outcome on the UI thread through VsLoginIf. login
 * decodes the stored password with decodePwd and calls CloudEyeAPI.Login with a 1024-byte buffer
 * for the reply. On success it parses the channel count from that reply and stores it in the bean
 * together with the returned user id. decodePwd returns "" for empty input or when the native
 * decode does not return 0.
 */
package com.dalritor.wymc.blemanager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ml.cloudeye.utils.AppUtil;
import com.p2p.cloudclientsdk.CloudEyeAPI;
import com.p2p.cloudclientsdk.ThreadManagerUtil;
import com.dalritor.wymc.bean.VSDeviceInfoBean;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class VSLoginHepler {

    public static final int DEVICEINFO_CODE = 1;
    public static final int DEVICEINFO_ITEM_CODE = 2;

    public static final String CHALL_FLAG="chall_flag";
    public static final String startFlag="device";

    public static final int playBackFlag = 3;

    public interface VsLoginIf{
        void onsuccess(VSDeviceInfoBean vsDeviceInfoBean);
        void onfaild();
    }

    public static void login(final Activity context, final VSDeviceInfoBean vsDeviceInfoBean, final VsLoginIf vsLoginIf){


        // The work is handed to ThreadManagerUtil.start, and the Toast and both callbacks are
        // posted back with runOnUiThread.
        ThreadManagerUtil.start(new Runnable() {
            @Override
            public void run() {
                byte carrayLoginResult[] = new byte[1024];
                long UserId = CloudEyeAPI.Login("m2.atvsip.net",vsDeviceInfoBean.getUid(),vsDeviceInfoBean.getName(),decodePwd(vsDeviceInfoBean.getPassWord()),carrayLoginResult,5000);
                String str ="" + UserId;
                Log.e("lsc",str);
                // A returned id of 0 is treated as a failed login.
                if (TextUtils.isEmpty(str)||str.equals("0")) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "此设备登录失败，无法播放", Toast.LENGTH_LONG).show();
                            vsLoginIf.onfaild();
                        }
                    });
                } else {
                    String strResult = null;

                    try {

                        strResult = new String(carrayLoginResult, "UTF-8");
                        // Keeps the text from index 1 up to the first '}' and wraps it in braces
                        // again, so only that first flat object is parsed and any zero bytes after
                        // it are dropped. A reply without '}' throws
                        // StringIndexOutOfBoundsException.
                        String body =strResult.substring(1,strResult.indexOf("}"));
                        String json="{" +body+"}";
                        Log.e("lx",json);
                        try {

                            JSONObject jo = new JSONObject(json);
                            // The ChanNum value must be an Integer for this cast. If parsing
                            // throws JSONException it is only logged, and neither callback runs.
                            int camnum = (int) jo.get("ChanNum");
                            vsDeviceInfoBean.setMaxChannelNum(camnum);
                            vsDeviceInfoBean.setUserId(""+UserId);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vsLoginIf.onsuccess(vsDeviceInfoBean);
                                }
                            });
                            Log.e("lx",""+camnum);
                        } catch (JSONException e) {
                            Log.e("lx",e.toString());
                        }

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }


                }
            }
        });



    }

    /**
     * 密码解密
     *
     * @param encodePwd
     * @return
     */
    public static String decodePwd(String encodePwd) {
        if (TextUtils.isEmpty(encodePwd))
            return "";

        // The 128-byte output buffer is passed along with its length, and the result is turned
        // into a String by AppUtil.byteToStr.
        byte[] decodePwd = new byte[128];
        final String key = "DES_KEY_PLACEHOLDER";
        byte[] keyBytes = key.getBytes();

        byte[] ori = encodePwd.getBytes();
        // The extra byte stays zero, because new arrays start zeroed, so a zero follows the copied
        // bytes.
        byte[] srcBytes = new byte[ori.length + 1];
        System.arraycopy(ori, 0, srcBytes, 0, ori.length);

        // Only a return value of 0 is treated as success; any other value yields "".
        if (0 == CloudEyeAPI.Ants_utility_3des_dec(srcBytes, decodePwd, decodePwd.length, keyBytes)) {
            return AppUtil.byteToStr(decodePwd);
        } else {
            return "";
        }
    }


}
