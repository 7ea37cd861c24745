/*
 * Decides whether to offer an app update. checkAppUpdate compares the server's version with the
 * installed one through isNewer, then shows a confirm dialog with the decoded update notes or a
 * default text. On confirm it opens the download URL with an ACTION_VIEW intent. One lazily
 * created instance is shared, with no synchronization.
 */
package com.dalritor.wymc.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalritor.wymc.bean.UpdateBean;
import com.dalritor.wymc.utils.CommUtils;

/**
 * 版本更新：服务器版本比已安装版本新时提示更新，确认后用浏览器打开下载地址
 */
public class UpdateManager {
    private static UpdateManager updateManager;

    private UpdateManager() {
    }

    public static UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * @param isShowMsg 已是最新版本时是否提示
     */
    public void checkAppUpdate(final Context context, final UpdateBean update, boolean isShowMsg) {
        // A null update falls to the "already latest" branch, so a failed check still shows the
        // toast when isShowMsg is true.
        if (update != null && isNewer(update.getApp_new_version(), CommUtils.getAppNameVersion(context))) {
            String content = TextUtils.isEmpty(update.getUpdate_content())
                    ? "发现新版本 " + update.getApp_new_version() : CommUtils.decode(update.getUpdate_content());
            CommUtils.showDialog(context, -1, content, "立即更新", "以后再说", "#359bdc", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUpdate_url())));
                }
            }, null);
        } else if (isShowMsg) {
            CommUtils.showToast(context, "已是最新版本");
        }
    }

    /**
     * 按点分的各段数字比较版本号，如 1.10 比 1.9 新
     */
    private static boolean isNewer(String newVersion, String currentVersion) {
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        String[] news = newVersion.split("\\.");
        String[] currents = currentVersion.split("\\.");
        // Missing segments count as 0, so 1.2 against 1.2.0 compares equal and returns false,
        // while 1.10 against 1.9 returns true at the second segment because 10 > 9.
        for (int i = 0; i < Math.max(news.length, currents.length); i++) {
            long n = i < news.length ? toNumber(news[i]) : 0;
            long c = i < currents.length ? toNumber(currents[i]) : 0;
            if (n != c) {
                return n > c;
            }
        }
        return false;
    }

    private static long toNumber(String part) {
        // Non-digits are dropped, so a segment like 3beta reads as 3 and an all-letter segment
        // reads as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.length() == 0 ? 0 : Long.parseLong(digits);
    }
}
