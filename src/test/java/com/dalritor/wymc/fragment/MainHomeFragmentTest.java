/*
 * Hosts MainHomeFragment in a BaseActivity after login and checks several things: the counts on
 * its function grid, the screens its items open, the advert pager's link, refusals for a read-only
 * user, the pager with no stored user, and the upload of offline records. Expected badge numbers
 * are recomputed from the server's records rather than written in. home() builds the host, and
 * tests then read from it the activities the fragment started.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.BaseActivity;
import com.dalritor.wymc.activity.CompanyInfoActivity;
import com.dalritor.wymc.activity.EmsProOrderLActivity;
import com.dalritor.wymc.activity.PublicDeviceTypeListActivity;
import com.dalritor.wymc.activity.SelectVallageActivity;
import com.dalritor.wymc.activity.SimpleBackActivity;
import com.dalritor.wymc.activity.WebViewActivity;
import com.dalritor.wymc.adapter.PropertyServiceFunctionAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.db.bean.OfflineDataBean;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainHomeFragmentTest extends AppTest {

    /**
     * Replaced by each home() call. Tests read started intents from it and cycle it through pause
     * and resume.
     */
    private ActivityController<BaseActivity> host;

    private MainHomeFragment home(String mobile, String password) {
        loginToMain(mobile, password);
        return home();
    }

    private MainHomeFragment home() {
        host = Robolectric.buildActivity(BaseActivity.class).setup();
        MainHomeFragment home = new MainHomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /**
     * Walks up from the view showing the title to the first parent tagged with the adapter's
     * ViewHolder, then reads that holder's badge; a hidden badge counts as empty text.
     */
    private static String badge(View root, String title) {
        View v = find(root, title);
        while (!(v.getTag() instanceof PropertyServiceFunctionAdapter.ViewHolder)) v = (View) v.getParent();
        TextView badge = ((PropertyServiceFunctionAdapter.ViewHolder) v.getTag()).badge;
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /**
     * Counts the given kind's records for village 101 whose field is "0", which is the number each
     * badge is expected to show.
     */
    private static long open(String kind, String field) {
        return server.records(kind).stream().filter(r -> "101".equals(r.get("vallage_id")) && "0".equals(r.get(field))).count();
    }

    @Test
    public void badgesCountOpenItemsGridsOpenTheirScreensAndAdvertOpensItsPage() {
        MainHomeFragment home = home("13800000001", "123456");
        View root = home.getView();
        // Key items are counted for project p-101 with status and type both 1. String.valueOf lets
        // values stored as numbers or as text compare alike.
        long keys = server.records("room_records").stream().filter(r -> "p-101".equals(r.get("project_id"))
                && "1".equals(String.valueOf(r.get("status"))) && "1".equals(String.valueOf(r.get("type")))).count();
        // The fragment's own count reaching this value shows that the load finished; the badge is
        // awaited only after the host's pause and resume.
        waitUntil(() -> home.sizes == keys);
        host.pause().resume();
        waitUntil(() -> badge(root, "钥匙授权").equals(String.valueOf(keys)));
        assertEquals(String.valueOf(open("repairs", "repair_is_accept")), badge(root, "报修装修"));
        assertEquals(String.valueOf(open("complaints", "compaint_is_accept")), badge(root, "投诉表扬"));
        assertEquals(String.valueOf(open("owners", "status")), badge(root, "注册认证"));

        // Each label is tapped in turn and the next started activity is checked, so each tap must
        // start exactly one screen. Map.of has no fixed order, which does not matter because each
        // check consumes its own intent.
        Map.of("通知公告", SimpleBackActivity.class, "企业信息", CompanyInfoActivity.class, "小区订单", EmsProOrderLActivity.class,
                "设施设备", PublicDeviceTypeListActivity.class).forEach((label, screen) -> {
            tapItem(root, label);
            assertEquals(screen.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        });

        // The advert pager is the first child of layout_03. Its first page must open
        // WebViewActivity with the help page URL and title, the same extras WebViewActivityTest
        // loads.
        ViewGroup pager = (ViewGroup) ((ViewGroup) root.findViewById(R.id.layout_03)).getChildAt(0);
        waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/pages/help-1.html", web.getStringExtra("url"));
        assertEquals("常见问题", web.getStringExtra("title"));
    }

    @Test
    public void readOnlyUserIsRefusedGatedEntries() {
        // The second user can only read: the gated repair item gives a toast and starts nothing,
        // while the owners item still opens village selection.
        View root = home("13800000002", "654321").getView();
        tapItem(root, "报修装修");
        assertEquals("您没有查看报修受理的权限", lastToast());
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        tapItem(root, "小区业主");
        assertEquals(SelectVallageActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noStoredUserStillShowsThePlaceholderAdvert() {
        // With the stored user cleared, the pager must still fill with at least one page.
        CustomApplication.setUserinfo(null);
        ViewGroup pager = (ViewGroup) ((ViewGroup) home().getView().findViewById(R.id.layout_03)).getChildAt(0);
        waitUntil(() -> pager.getChildCount() > 0);
    }

    /**
     * Stores an offline record through LitePal with only its situation text set.
     */
    private static OfflineDataBean saved(String situation) {
        OfflineDataBean record = new OfflineDataBean();
        record.setSitu_des(situation);
        record.save();
        return record;
    }

    @Test
    public void uploadDeletesOnlyTheRecordsItSent() {
        loginToMain("13800000001", "123456");
        // One record exists before the fragment starts and one is added after it. The upload is
        // awaited by the table shrinking below two rows; the server must then hold only the first
        // record, and the second must stay stored.
        saved("门锁完好");
        home();
        saved("灯已修好");
        waitUntil(() -> DataSupport.findAll(OfflineDataBean.class).size() < 2);
        assertEquals(List.of("门锁完好"), server.records("routing_details").stream().map(r -> r.get("situ_des")).collect(Collectors.toList()));
        assertEquals(List.of("灯已修好"), DataSupport.findAll(OfflineDataBean.class).stream().map(OfflineDataBean::getSitu_des).collect(Collectors.toList()));
    }
}
