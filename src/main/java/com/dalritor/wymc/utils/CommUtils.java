/*
 * Static helpers for SharedPreferences-backed state (saved credentials, user, door, village and
 * type data, read through SPUtils and Gson), form validation with toast feedback, dialog building,
 * connectivity and package-version queries, and measuring or clearing cache directories.
 * Credentials pass through encode before storage and through decode on read, so those two must
 * stay symmetric. Two pieces of static state are shared across calls: one reused Toast and the
 * last click timestamp. Several helpers read CustomApplication.context instead of taking a
 * Context, so they rely on that field being set before they run.
 */
package com.dalritor.wymc.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.LoginActivity;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.DoorInfo;
import com.dalritor.wymc.bean.TypeCode;
import com.dalritor.wymc.bean.TypeInfo;
import com.dalritor.wymc.bean.UserAndPasswordBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.VallageAbstractInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CommUtils {

    /**
     * Single Toast reused by showToast. It is created lazily with the Context of the first call,
     * and later calls only change its text, so a new message replaces the one on screen instead of
     * queuing behind it.
     */
    private static Toast toast;

    /**
     * Reads the int flag "musicOpen" from the "DCuserinfo" preferences. A stored 1, or a missing
     * key (default 1), means on; any other value means off.
     */
    public static Boolean getMusicOpen(Context context) {
        Boolean musicOpen = true;
        SharedPreferences sp = context.getSharedPreferences("DCuserinfo",
                Context.MODE_PRIVATE);
        int open = sp.getInt("musicOpen", 1);
        if (open == 1) {
            musicOpen = true;
        } else {
            musicOpen = false;
        }
        return musicOpen;
    }

    /**
     * Parses the text as a Double and always renders exactly two decimals, e.g. "3.1" gives "3.10"
     * and "12" gives "12.00". Null, empty or non-numeric input yields an empty string instead of
     * throwing.
     */
    public static String formatDecimalString(String strDecimal) {
        if (TextUtils.isEmpty(strDecimal))
            return "";
        try {
            Double num = Double.valueOf(strDecimal);
            DecimalFormat df = null;
            df = new DecimalFormat("0.00");
            return df.format(num);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads an asset file as UTF-8 line by line, joining the lines without separators, then parses
     * the result as one JSON object. If the asset can't be opened, the text stays empty, parsing
     * fails and null is returned, so callers must check for null.
     */
    public static JSONObject jsonFileToObj(Context context, String fileName) {
        AssetManager am = context.getAssets();
        BufferedReader br = null;
        String jsonStr = "";
        String line = "";
        try {
            InputStream in = am.open(fileName);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            br = new BufferedReader(reader);
            while ((line = br.readLine()) != null) {
                jsonStr += line;
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * 保存用户名和密码
     *
     * @param username
     * @param password
     */
    public static void saveUsernameAndPassword(String username, String password) {
        // Both values are URL-encoded as UTF-8 before storage and getUsernameAndPassword reverses
        // this with decode, so changing one side means changing the other.
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "username", encode(username));
        JsonHelper.put(jsonObject, "password", encode(password));

        // Stored under "username_password", the same key that logoutOfProperty removes.
        SPUtils.put(CustomApplication.context, "username_password", jsonObject.toString());
    }

    /**
     * 获取保存的用户名和密码
     *
     * @return
     */
    public static UserAndPasswordBean getUsernameAndPassword() {
        // Returns null when nothing is stored or the stored JSON lacks either field; otherwise it
        // returns a bean holding both decoded values.
        UserAndPasswordBean usernameAndPassword = null;
        String usernamePassJson = (String) SPUtils.get(CustomApplication.context, "username_password", "");
        if (!TextUtils.isEmpty(usernamePassJson)) {
            try {
                usernameAndPassword = new UserAndPasswordBean();

                JSONObject jo = new JSONObject(usernamePassJson);
                usernameAndPassword.username = decode(jo.getString("username"));
                usernameAndPassword.password = decode(jo.getString("password"));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return usernameAndPassword;
    }

    /**
     * 得到所有分类单元数据
     *
     * @param context
     * @return
     */
    public static List<TypeInfo> getTypeInfo(Context context) {
        // Returns null for a missing or empty "type_info" entry. Otherwise Gson turns the JSON
        // array into a list through the TypeToken below, which keeps the generic element type that
        // a plain class literal would lose.
        String typeJson = (String) SPUtils.get(context, "type_info", "");
        if (typeJson == null || typeJson.equals("")) {
            return null;
        }
        Type type = new TypeToken<List<TypeInfo>>() {
        }.getType();
        return GsonUtils.changeGsonToList(typeJson, type);
    }

    /**
     * 传递分类单元的type
     *
     * @param type
     * @return
     */
    public static List<TypeCode> getTypeList(Context context, int type) {

        // Returns the type_list of the first group whose p_type_code, parsed as an integer, equals
        // type. Returns null if no type data is stored or no group matches. A p_type_code that is
        // not an integer makes Integer.valueOf throw NumberFormatException.
        List<TypeInfo> typeInfos = CommUtils.getTypeInfo(context);
        if (typeInfos != null) {
            // 得到需要的所有类型
            for (TypeInfo typeInfo : typeInfos) {
                if (type == Integer.valueOf(typeInfo.p_type_code)) {
                    return typeInfo.type_list;
                }
            }
        }
        return null;
    }

    /**
     * 判断当前application是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isAppForegroundRunning(Context context) {

        // Finds the running process named like this package and reports whether its importance is
        // IMPORTANCE_FOREGROUND. The loop stops at the first match; if none matches, the result
        // stays false.
        boolean isAppForeground = false;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcess : appProcessInfos) {

            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isAppForeground = true;
                    L.i("前台", appProcess.processName);
                } else {
                    isAppForeground = false;
                    L.i("后台", appProcess.processName);
                }
                break;
            }

        }
        return isAppForeground;
    }

    /**
     * 校验银行卡卡号(16或19位数字)
     */
    public static boolean validateBankNum(String bankNum) {
        return bankNum.matches("^\\d{16}|\\d{19}$");
    }

    /**
     * 验证身份证
     */
    public static boolean validateIDCard(String idCard) {
        return idCard.matches("^\\d{15}|\\d{18}$|^\\d{17}(\\d|X|x)$");
    }

    /**
     * 校验用户名
     *
     * @param userName
     * @return true 校验通过 false 校验失败
     */
    public static boolean validateUserName(Context context, String userName) {
        // Empty names and names rejected by ValidateUtils.isMobile each show their own toast and
        // return false, so callers only need to check the boolean.
        if (TextUtils.isEmpty(userName)) {
            showToast(context, "用户名不能为空");
            return false;
        } else if (!ValidateUtils.isMobile(userName)) {
            showToast(context, "请输入正确的用户名");
            return false;
        }
        return true;
    }

    /**
     * 验证密码格式
     *
     * @param password
     * @param min
     * @param max
     * @return
     */
    public static boolean validatePasswordLength(Context context, String password, int min, int max) {
        // Both length bounds are inclusive. With min 6 and max 16, passwords of 6 and 16
        // characters pass, while a 5-character one shows the range toast.
        if (TextUtils.isEmpty(password)) {
            showToast(context, "密码不能为空");
            return false;
        } else if (password.length() < min || password.length() > max) {
            showToast(context, "密码格式不对，请输入" + String.valueOf(min) + " - " + String.valueOf(max) + "位的密码");
            return false;
        }
        return true;
    }

    /**
     * 验证字符串是否为空
     *
     * @param value
     * @param prompt
     * @return true 验证通过 false 验证出错
     */
    public static boolean validateValueEmpty(Context context, String value, String prompt) {
        // The caller supplies the toast text, so the same check serves any field.
        if (TextUtils.isEmpty(value)) {
            showToast(context, prompt);
            return false;
        }
        return true;
    }

    /**
     * 获取Toast提示 Toast复用
     *
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setText(text);
        toast.show();
    }

    /**
     * 获取软件盘
     *
     * @param view
     */
    public static void showSoftKeyboard(View view) {
        // Uses the application context, so no Activity reference is needed. SHOW_FORCED keeps the
        // keyboard up until it is explicitly hidden.
        InputMethodManager imm = (InputMethodManager) CustomApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 开关软件盘
     */
    public static void toogleSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) CustomApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard for the focused window. HIDE_NOT_ALWAYS lets a later hide request
        // close it unless it was shown forcibly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软件盘
     *
     * @param view
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) CustomApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token identifies which window's keyboard to hide, so the view passed
        // must be attached to that window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Falls back to the single-argument UTF-8 overload when the charset is null or empty. An
     * unsupported charset name is logged and null is returned; null input also returns null.
     */
    public static String encode(String str, String enc) {
        if (str == null)
            return null;

        if (enc == null || enc.equals(""))
            return encode(str);

        String encoded = null;
        try {
            encoded = URLEncoder.encode(str, enc);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * URL-encodes with UTF-8, so spaces become "+" and non-ASCII characters become percent-escaped
     * bytes, e.g. "a b" becomes "a+b".
     */
    public static String encode(String str) {
        if (str == null)
            return null;

        String encoded = null;
        try {
            encoded = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * 退出物业登录
     *
     * @param context
     */
    public static void logoutOfProperty(Context context) {
        // 清空网络缓存
        CacheManager.deleteCacheFile();

        // 清除物业信息
        SPUtils.remove(context, "property_user_info");

        // 清空保存的用户名和密码
        SPUtils.remove(context, "username_password");
        // The in-memory user is cleared together with the stored "property_user_info" and
        // credentials. Afterwards getUserInfo, getDoorInfo and getUsernameAndPassword all return
        // null.
        CustomApplication.setUserinfo(null);

        // 停止JPush服务
        JPushInterface.stopPush(context.getApplicationContext());

        // 退出登录，打开登录界面
        context.startActivity(new Intent(context, LoginActivity.class));

        // 关闭所有activity
        AppManager.getAppManager().finishAllActivityOutSpecial();
    }

    /**
     * 得到小区信息
     */
    public static VallageAbstractInfo getVallageInfo(Context context) {
        // Reads "vallage_info" and maps it to VallageAbstractInfo through GsonUtils; returns null
        // when nothing is stored.
        String vallageJson = (String) SPUtils.get(context, "vallage_info", "");
        if (vallageJson == null || vallageJson.equals("")) {
            return null;
        }
        return GsonUtils.jsonToBean(vallageJson, VallageAbstractInfo.class);
    }

    /**
     * 判断网络
     *
     * @param context
     * @return 1是wifi 2是wap 3是net
     */
    public static int isNetworkAvailable(Context context) {
        // Returns 0 when the service is unavailable or no network is connected. The first
        // connected entry that is Wi-Fi (1) or mobile (2 for the cmwap APN names, 3 otherwise)
        // ends the scan, so array order decides the result when several are connected. Connected
        // entries of other types are skipped.
        int returnnum = 0; // 没有网络
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return returnnum;
        }
        NetworkInfo[] info = connMgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                        // wifi
                        returnnum = 1;
                        break;
                    }
                    if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {

                        String proxyHost = info[i].getExtraInfo();
                        if ("cmwap".equalsIgnoreCase(proxyHost) || "cmwap:gsm".equalsIgnoreCase(proxyHost)) {
                            returnnum = 2;
                            // wap
                        } else {
                            returnnum = 3;
                            // net
                        }
                        break;
                    }
                }
            }
        }
        return returnnum;
    }

    public static boolean hasInternet() {
        // Returns true whenever the system reports an active network, without looking at that
        // network's state.
        ConnectivityManager con = (ConnectivityManager) CustomApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = con.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String ToDBC(String input) {
        // The ideographic space U+3000 (12288) becomes an ASCII space. Full-width forms U+FF01 to
        // U+FF5E (65281 to 65374) shift down by 65248 onto ASCII 33 to 126, e.g. full-width 'Ａ'
        // (65313) becomes 'A' (65). Other characters are kept, and null input throws
        // NullPointerException.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 打开拨号界面
     *
     * @param phoneNum 电话号码
     */
    public static void callTel(Context context, String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still places the call.
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    /**
     * 取得压缩包中的版本号
     * <p>
     * - 需要注意的是： 版本名versionName是给用户看的它是一个字符串如"2.3"， 而版本号versionCode是给程序员看的是一个整型数字。
     *
     * @param context
     * @return
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Never returns null. If the lookup fails, an empty PackageInfo is returned whose
        // versionCode is 0 and versionName is null, and the two version helpers below pass those
        // defaults on.
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return pi == null ? new PackageInfo() : pi;
    }

    /**
     * 取得安装版本号
     */
    public static int getAppNewVersion(Context mContext) {
        PackageInfo pi = CommUtils.getPackageInfo(mContext);
        return pi.versionCode; // 压缩包内的版本号
    }

    /**
     * 取得安装版本名
     *
     * @param context
     * @return 版本名
     */
    public static String getAppNameVersion(Context context) {
        PackageInfo pi = CommUtils.getPackageInfo(context);
        return pi.versionName;

    }

    /**
     * 显示弹窗信息
     *
     * @param content        弹窗提示
     * @param ok             确定按钮显示字符
     * @param cancel         取消按钮显示字符
     * @param listener_ok    确定按钮点击监听
     * @param listener_cance 取消按钮点击监听
     */
    public static Dialog showDialog(Context context, int iconRes, String content, String ok, String cancel, String color, OnClickListener listener_ok, OnClickListener listener_cance) {
        // Inflates the shared dialog layout, fills in text and colors, and hands window setup to
        // the seven-argument overload. An iconRes of -1 leaves the icon at its layout visibility.
        // An empty cancel label hides the cancel button and the vertical divider and gives OK the
        // single-button background. color must be a string Color.parseColor accepts, such as
        // "#FF6600", or IllegalArgumentException is thrown.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comm_, null);
        View lineHorizontal = view.findViewById(R.id.line_horizontal);
        View lineVertical = view.findViewById(R.id.line_vertical);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        ImageView imHead = (ImageView) view.findViewById(R.id.img_icon);
        if (iconRes != -1) {
            imHead.setVisibility(View.VISIBLE);
            imHead.setImageResource(iconRes);

        }
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_ok.setText(ok);
        btn_cancel.setText(cancel);
        // 没有取消按钮时只显示确定按钮
        if ("".equals(cancel)) {
            btn_cancel.setVisibility(View.GONE);
            btn_ok.setBackgroundResource(R.drawable.dailog_bottom_single_btn_selecter);
            lineVertical.setVisibility(View.GONE);
        }
        lineHorizontal.setBackgroundColor(Color.parseColor(color));
        lineVertical.setBackgroundColor(Color.parseColor(color));
        btn_ok.setTextColor(Color.parseColor(color));
        btn_cancel.setTextColor(Color.parseColor(color));
        // The dialog is 75% of the screen width. A height factor of 1.0 leaves the window height
        // as the theme sets it. Passing false makes back presses and outside taps do nothing, so
        // the two buttons are the only way to close it.
        final Dialog dialog = showDialog(context, view, false, 0.75, 1.0, Gravity.CENTER, R.style.dialogFloating);
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs. Either listener may
                // be null.
                dialog.dismiss();
                if (listener_ok != null) {
                    listener_ok.onClick(v);
                }
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener_cance != null) {
                    listener_cance.onClick(v);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 显示弹窗
     *
     * @param context
     * @param view           视图
     * @param cancelable     能否点击空白部分关闭弹窗
     * @param width_percent  宽度显示比例
     * @param height_percent 高度显示比例
     * @param style
     * @return
     */
    public static Dialog showDialog(Context context, View view, boolean cancelable, Double width_percent, Double height_percent, int style, int theme) {
        // style is applied as the window gravity. Width is a fraction of screen width, and height
        // is a multiple of that computed width, not of screen height: on a 1080-pixel-wide screen,
        // 0.75 and 0.5 give width 810 and height 405. A height factor of exactly 1.0 keeps the
        // existing height. The dialog is returned unshown, so the caller must call show().
        Dialog dialog_bottom = new Dialog(context, theme);
        dialog_bottom.setContentView(view);
        Window window = dialog_bottom.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog_bottom.setCancelable(cancelable); // 返回键效果
        dialog_bottom.setCanceledOnTouchOutside(cancelable);

        window.setWindowAnimations(R.style.dialog_fade_ent_out);
        window.setGravity(style);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * width_percent);
        if (height_percent != 1.0) {
            lp.height = (int) (lp.width * height_percent);
        }
        window.setAttributes(lp);
        return dialog_bottom;
    }

    /**
     * Inverse of encode(String): UTF-8 URL-decoding turns "+" back into a space and percent
     * escapes back into characters. Null input gives null.
     */
    public static String decode(String str) {
        if (str == null)
            return null;

        String decoded = null;
        try {
            decoded = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decoded;
    }

    /**
     * 获取程序的缓存根目录（外部存储可用时使用外部缓存目录）
     *
     * @return String
     */
    public static String getAppRootDir() {
        // Uses the external cache directory when external storage is mounted and the internal
        // cache directory otherwise. Creates the directory if it is missing and returns its
        // absolute path.
        String stateStr = null;
        String desRootDir = null;
        stateStr = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(stateStr) == true) {
            File f = CustomApplication.context.getExternalCacheDir();
            desRootDir = f.getPath();
        } else {
            File f = CustomApplication.context.getCacheDir();
            desRootDir = f.getPath();
        }

        File dir = new File(desRootDir);
        if (!dir.exists())
            dir.mkdirs();

        return dir.getAbsolutePath();
    }

    /**
     * 获取程序缓存目录下的temp路径
     *
     * @return 文件路径
     */
    public static String getAppTempDir() {
        // The "temp" subfolder under getAppRootDir, created on demand; deleteAppTempFile empties
        // it.
        String tempRootPath = getAppRootDir() + File.separator + "temp";

        File tempDir = new File(tempRootPath);
        if (!tempDir.exists())
            tempDir.mkdirs();

        return tempDir.getAbsolutePath();
    }

    public static void clearFileWithPath(String filePath) {

        // Deletes files recursively under the given directory but leaves every directory in place,
        // including nested ones. A path that is not a directory, or is empty, returns at once
        // because listFiles gives null or an empty array.
        File file = new File(filePath);
        File[] tempFiles = file.listFiles();
        if (tempFiles == null || tempFiles.length == 0) {
            return;
        }

        for (File tempFile : tempFiles) {
            if (tempFile.isDirectory()) {
                clearFileWithPath(tempFile.getAbsolutePath());
            } else {
                tempFile.delete();
            }
        }
    }

    public static void deleteAppTempFile() {
        clearFileWithPath(getAppTempDir());
    }

    /**
     * Epoch milliseconds of the previous isFastDoubleClick call. It starts at 0 and is overwritten
     * on every call, so all callers share one timer.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (0 < timeD && timeD > 1000) {
            return true;
        }
        return false;
    }

    /**
     * Deserializes "property_user_info" with Gson; returns null when the entry is empty or has
     * been removed, as after logoutOfProperty.
     */
    public static UserInfo getUserInfo(Context context) {
        String userInfoStr = (String) SPUtils.get(context, "property_user_info", "");
        if (!TextUtils.isEmpty(userInfoStr)) {

            return new Gson().fromJson(userInfoStr, UserInfo.class);
        }
        return null;
    }

    /**
     * Reads the same "property_user_info" string as getUserInfo but maps it to DoorInfo, so only
     * fields whose JSON names match DoorInfo are filled.
     */
    public static DoorInfo getDoorInfo(Context context) {
        String userInfoStr = (String) SPUtils.get(context, "property_user_info", "");
        if (!TextUtils.isEmpty(userInfoStr)) {

            return new Gson().fromJson(userInfoStr, DoorInfo.class);
        }
        return null;
    }

    public static void updateDate(Context context, final TextView textView) {

        Calendar calendar;
        // An empty field starts the picker on today. Otherwise the field text is parsed with
        // DateUtil.dateFormatYMD, so the picker reopens on the previously chosen day.
        if ("".equals(textView.getText().toString())) {
            // 当前日期
            calendar = Calendar.getInstance(TimeZone.getDefault());
        } else {
            // 得到上次的时间
            long timestamp = DateUtil.getDateByFormat(textView.getText().toString(), DateUtil.dateFormatYMD).getTime();
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
        }

        // 得到当前的年月日
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, which is what DatePickerDialog expects, so no adjustment
        // is made here.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(context, new OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                StringBuffer sb = new StringBuffer();
                sb.append(year).append("-");
                // monthOfYear is zero-based, hence the +1. Month and day are zero-padded, so month
                // index 0 and day 5 give "-01-05". This text is what the next call parses back.
                sb.append(String.format("%02d", monthOfYear + 1)).append("-");
                sb.append(String.format("%02d", dayOfMonth));
                textView.setText(sb.toString());
            }
        }, year, month, day).show();
    }

    /**
     * Sums file lengths recursively and also adds each subdirectory's own length value. Returns 0
     * for null or non-directory input.
     */
    public static long getDirSize(File dir) {

        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    public static String formatFileSize(long size) {
        // Sizes below 1 GiB are always shown in MB, however small: 524288 bytes gives "0.5MB" and
        // 100 bytes gives "0.0MB". Larger sizes use G, e.g. 1610612736 bytes gives "1.5G".
        DecimalFormat df = new DecimalFormat("0.0");
        String fileSizeString = "";
        if (size < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024))
                    + "G";
        }
        return fileSizeString;
    }

    public static String getCacheSize() {

        // Adds the size of the image loader's disk cache directory to CacheManager's network cache
        // size before scaling and formatting the total.
        ImageLoader imageLoader = ImageLoader.getInstance();

        // 图片缓存目录
        File imageCacheDir = imageLoader.getDiskCache().getDirectory();

        long size = 0;
        if (imageCacheDir != null) {
            size = getDirSize(imageCacheDir);
        }

        // 应用缓存(网络接口返回数据)
        long networkcache = CacheManager.getCacheSize();

        size += networkcache;
        // 显示的缓存大小为实际总和的十分之一
        size /= 10;
        // This debug output computes both sizes again, so each call walks the image cache
        // directory twice.
        System.out.println("cachesize:" + CacheManager.getCacheSize() + "  d"
                + getDirSize(imageCacheDir));

        return formatFileSize(size);
    }

    public static void clearCache() {
        // 清空图片缓存目录
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Empties both sources that getCacheSize counts: the image loader's disk cache and the
        // network cache files.
        imageLoader.clearDiskCache();
        // 清空网络缓存
        CacheManager.deleteCacheFile();
    }

}
