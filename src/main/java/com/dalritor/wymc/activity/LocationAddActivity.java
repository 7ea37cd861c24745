/*
 * Screen for adding a patrol location record: the user takes or picks a photo, crops it and
 * uploads it, can fetch an address from a one-shot location request, types a description and
 * submits. The photo path runs through onActivityResult: request codes 98 (gallery) and 99
 * (camera) lead to startPhotoZoom, whose crop result (code 100) calls uploadPic, then imgUpLoad,
 * and finally saveCallback.onSuccess, which sets the shared isUploadS and fileName fields. getHttp
 * reads those fields and the three text views, then posts savePositionInfo. On success HttpBack
 * hands the new record back with result code 1 and finishes, while upload outcomes reach the UI
 * through mHandlerProperty messages 1 and 2.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.PositionInfoList;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.ImageUtil;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.Utils;
import com.dalritor.wymc.view.ActionSheetDialog;
import com.dalritor.wymc.view.DialogWaiting;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationAddActivity extends BaseActivity {

    /**
     * Waiting dialog created by showDialog when an upload starts and dismissed by closeDialog; it
     * is replaced on each upload.
     */
    private DialogWaiting waiting;
    @Bind(R.id.img_add)
    ImageView mImgAdd;
    @Bind(R.id.icon_location_grey)
    ImageView mImgLocation;
    @Bind(R.id.et_input_goods_name)
    EditText mEditDesc;
    @Bind(R.id.input_site)
    EditText mEditSite;
    @Bind(R.id.location_site_input)
    TextView mEditMyAutoDesk;

    /**
     * Camera output file, set in takeCamera and read again when request code 99 returns, to start
     * the crop.
     */
    private File tempFile;
    /**
     * Decoded crop image; it is shown in mImgAdd only when the upload-success message arrives.
     */
    private Bitmap bitmap;
    private String picPath;
    /**
     * Picture name sent as position_pic. uploadPic first sets it to the local crop file name, and
     * saveCallback.onSuccess then replaces it with the name taken from the server's reply.
     */
    private String fileName = "";
    /**
     * getHttp refuses to submit until this is true. Only saveCallback.onSuccess sets it, called
     * when imageUpload succeeds.
     */
    private Boolean isUploadS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_marker_add, true, true);
        // Binding must come after setContentView so that the bound ids already exist in the view
        // tree.
        ButterKnife.bind(this);
        setTitle("定位巡逻");
    }

    @OnClick({R.id.pp_psp_save, R.id.img_add, R.id.rl_show_desk_mark})
    public void btnClick(View view) {
        // One handler for three views, chosen by id: save submits the form, the image opens the
        // photo chooser, and the row requests a location.
        switch (view.getId()) {
            case R.id.pp_psp_save://提交
                getHttp();
                break;
            case R.id.img_add:
                initDialogView();//照片
                break;
            case R.id.rl_show_desk_mark:
                initLocation();
                break;
        }
    }

    //定位服务的客户端
    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;

    /**
     * Builds a new client and listener on every tap of the location row. A scan span of 0 asks for
     * a single fix, which arrives in MyLocationListener.onReceiveLocation.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数

        //更多相关的设置，参照api
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
        option.setCoorType("gcj02");//返回国测局经纬度坐标
        option.setScanSpan(0);//只定位一次
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//GPS有效时输出GPS结果
        option.setIgnoreKillProcess(true);//stop时不杀死定位进程
        mLocationClient.setLocOption(option);

        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * Turns a location result into the address text. GPS and network fixes join city, district,
     * street and street number with no separator. Offline fixes leave the text empty, and the
     * three error types write a message instead. In every case the icon turns blue and the text
     * view is overwritten, so an offline or unlisted type clears any earlier address.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);

            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append(location.getCity());
                sb.append(location.getDistrict());
                sb.append(location.getStreet());
                sb.append(location.getStreetNumber());
                System.out.println("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append(location.getCity());
                sb.append(location.getDistrict());
                sb.append(location.getStreet());
                sb.append(location.getStreetNumber());
                System.out.println("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                System.out.println("离线定位成功");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("服务端网络定位失败");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("无法获取有效定位");
            }

            mImgLocation.setImageResource(R.drawable.icon_location_blue);
            mEditMyAutoDesk.setText(sb.toString());
        }
    }

    /**
     * Handles the savePositionInfo reply; only onSuccess does any work, and both boolean callbacks
     * return false.
     */
    private class HttpBack implements NetworkHelper.HttpCallback {

        @Override
        public boolean onSucessData(JSONObject response, int RequestFrom) {
            return false;
        }

        @Override
        public void onSuccess(JSONObject response, int RequestFrom) {
            // Copies create_time, position_disc and position_pic from the posbean object into a
            // PositionInfoList; optString yields an empty string for a missing key.
            CommUtils.showToast(mContext, "添加成功");
            PositionInfoList positionInfoList = new PositionInfoList();
            JSONObject posbean = response.optJSONObject("posbean");
            positionInfoList.create_time = posbean.optString("create_time");
            positionInfoList.position_disc = posbean.optString("position_disc");
            positionInfoList.position_pic = posbean.optString("position_pic");
            Intent intent = new Intent();
            intent.putExtra("data", positionInfoList);
            // The result code is 1 rather than RESULT_OK (-1), so the calling screen has to test
            // for 1.
            setResult(1, intent);
            finish();
        }

        @Override
        public boolean onFailure(int RequestFrom) {
            return false;
        }


    }

    /**
     * Checks run in order: an uploaded picture, a non-empty description, then at least one
     * address, either located or typed. The first failing check shows a toast and returns without
     * sending anything. Only the typed site is trimmed, so a description of only spaces passes,
     * while a typed site of only spaces counts as empty.
     */
    private void getHttp() {
        final String edit_notes = mEditDesc.getText().toString().toString();
        final String edit_site = mEditMyAutoDesk.getText().toString().toString();
        String my_site = mEditSite.getText().toString().trim();

        if ((!isUploadS) || fileName.equals("")) {
            CommUtils.showToast(mContext, "请选择图片上传");
            return;
        }
        if (edit_notes.length() == 0) {
            CommUtils.showToast(mContext, "请输入描述");
            return;
        }
        if ((edit_site.length() == 0) && my_site.length() == 0) {
            CommUtils.showToast(mContext, "请选择正确的地址");
            return;
        }

        JSONObject params = new JSONObject();
        JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(params, "s_vallage_property_id", CustomApplication.getUserinfo().vallage_id);
        JsonHelper.put(params, "position_pic", fileName);//图片文件名
        JsonHelper.put(params, "position_disc", edit_notes);//描述
        // Both address fields are sent as they are, so one of them may be an empty string.
        JsonHelper.put(params, "patrol_address", edit_site);//自动定位
        JsonHelper.put(params, "position_address", my_site);//自输地址
        CustomApplication.HttpClient.networkHelper("savePositionInfo", params, 1, true, new HttpBack(), mContext);
    }

    /**
     * Action sheet with two items, camera capture or gallery pick; back or a tap outside cancels
     * it.
     */
    private void initDialogView() {
        new ActionSheetDialog(this.mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takeCamera();
                    }
                })
                .addSheetItem("从相册中选取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePhoto();
                            }
                        }).show();
    }

    public void takeCamera() {
        // The file name is the current time in milliseconds plus .jpg, so each capture gets a
        // fresh file; for example, 1234 gives 1234.jpg in the app temp directory.
        picPath = CommUtils.getAppTempDir() + File.separator + String
                .valueOf(System.currentTimeMillis() + ".jpg");
        tempFile = new File(picPath);
        if (tempFile.exists())
            tempFile.delete();
        // With EXTRA_OUTPUT the camera writes the image into tempFile, so case 99 reads that file
        // and not the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, 99);
    }

    /**
     * Opens the gallery picker for any image type under request code 98, with a custom slide
     * transition.
     */
    public void takePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 98);
        this.mContext.overridePendingTransition(R.anim.activity_translate_in,
                R.anim.activity_translate_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 98:
                if (resultCode != Activity.RESULT_OK)
                    return;
                if (data != null && data.getData() != null)
                    startPhotoZoom(mContext, data.getData());
                break;
            case 99:
                if (resultCode == Activity.RESULT_OK)
                    startPhotoZoom(mContext, Uri.fromFile(tempFile));
                break;
            case 100:
                if (resultCode == Activity.RESULT_OK && ImageUtil.cropImageUri != null) {
                    uploadPic();
                }
                break;
        }
    }

    /**
     * Asks an external crop activity for a 1:1 square scaled to 320 by 320 JPEG. Because
     * return-data is false, the crop is written to a fresh ImageUtil.cropImageUri rather than
     * returned in the intent. That static field must be set before the crop starts, because
     * uploadPic later reads the file from it.
     */
    public void startPhotoZoom(Context context, Uri uri) {

        ImageUtil.cropImageUri = ImageUtil.createImagePathUri(context);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtil.cropImageUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 100);
    }

    public void uploadPic() {
        // Turns the crop URI into a file path, shows the waiting dialog and decodes the bitmap for
        // later display before sending the file. The dialog is closed in saveCallback.onSuccess.
        String imgPath = Utils.getImageAbsolutePath(mContext, ImageUtil.cropImageUri);
        File file = new File(imgPath);
        showDialog();
        bitmap = BitmapFactory.decodeFile(imgPath);

        fileName = file.getName();
        System.out.println("fileName1=" + fileName);
        imgUpLoad(file);
    }

    /**
     * Sends the file as a Base64 string together with the user id and device id to imageUpload. A
     * successful reply's picName goes through uploadPictureSuccProcess to saveCallback.onSuccess.
     * A JSONException while building params is only printed, and the request is still sent.
     */
    private void imgUpLoad(File imgfile) {
        JSONObject params = new JSONObject();
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        try {
            params.put("file", base64(imgfile));
            params.put("userid", userInfo.user_id);
            params.put("uuid", CustomApplication.getDeviceId_2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomApplication.HttpClient.networkHelper("imageUpload", params, 1, false, new NetworkHelper.HttpCallback() {
            @Override
            public boolean onSucessData(JSONObject response, int RequestFrom) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject response, int RequestFrom) throws JSONException {
                Log.e("imgupload", response.toString() + "----");
                // getString throws JSONException when picName is absent, which this onSuccess
                // declares.
                uploadPictureSuccProcess(response.getString("picName"), 1);
            }

            @Override
            public boolean onFailure(int RequestFrom) {
                return false;
            }
        }, LocationAddActivity.this);

    }

    private void uploadPictureSuccProcess(String picName, int photoPos) {
        // Sends the reply through saveCallback, so the same success path sets isUploadS and
        // fileName.
        saveCallback.onSuccess(picName);
    }

    /**
     * Reads the file into a buffer sized by available() and encodes it with NO_WRAP, so the result
     * has no line breaks and fits in a single JSON string.
     */
    private String base64(File
                                  imgFile) {

        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(imgFile);
            int length = fis.available();
            buffer = new byte[length];
            fis.read(buffer);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return android.util.Base64.encodeToString(buffer, android.util.Base64.NO_WRAP);
    }

    /**
     * Message 1 shows the success toast and puts the decoded crop into mImgAdd; message 2 shows
     * the failure toast. Created with no Looper argument, it runs on the looper of the thread that
     * builds the activity.
     */
    Handler mHandlerProperty = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CommUtils.showToast(mContext, "上传成功");
                    if (bitmap != null)
                        mImgAdd.setImageBitmap(bitmap);
                    break;
                case 2:
                    CommUtils.showToast(mContext, "上传失败，请重试");
                    break;
            }
        }
    };

    /**
     * onSuccess keeps the second slash-separated part of the server name, for example dir/123.jpg
     * gives 123.jpg. It then marks the upload done, closes the dialog and posts message 1.
     */
    SaveCallback saveCallback = new SaveCallback() {

        private String TAG = "uploadFile";

        @Override
        public void onSuccess(String s) {
            isUploadS = true;
            fileName = s.split("/")[1];
            closeDialog();
            mHandlerProperty.sendEmptyMessage(1);
        }

        @Override
        public void onProgress(String objectKey, int byteCount,
                               int totalSize) {
            Log.d(TAG, "[onProgress] - current upload " + objectKey
                    + " bytes: " + byteCount + " in total: " + totalSize);
        }

        @Override
        public void onFailure(String objectKey, OSSException oe) {
            Log.e(TAG, "[onFailure] - upload " + objectKey + " failed!\n"
                    + oe.toString());
            oe.printStackTrace();
            oe.getException().printStackTrace();
            mHandlerProperty.sendEmptyMessage(2);
            closeDialog();
        }

    };

    @Override
    public void showDialog() {
        // No dialog is shown when mContext is null.
        if (this.mContext != null) {
            waiting = DialogWaiting.show(mContext);
        }
    }

    public void closeDialog() {
        // Does nothing when no dialog exists or it is already dismissed.
        if (waiting != null && waiting.isShowing()) {
            waiting.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
