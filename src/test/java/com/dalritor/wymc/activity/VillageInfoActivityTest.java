/*
 * Opens the village info screen from the home tile and checks its tab titles, address, building
 * figures, benefit period and items. Clicking a picture must pass the full list of village picture
 * URLs to the photo screen.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import java.util.List;

import org.junit.Test;

public class VillageInfoActivityTest extends AppTest {

    @Test
    public void showsVillageTabsPicturesAndBenefits() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "小区信息");
        Activity village = follow(main);
        // The public benefit tab text shows last, so its arrival means the replies have been
        // drawn.
        waitUntil(() -> texts(village).contains("公共收益"));
        assertTrue(texts(village).containsAll(List.of("项目方位", "建筑统计", "其他统计", "湖北省黄石市下陆区锦城大道88号",
                "框架剪力墙", "320个", "2024年1月1日-2024年12月30日", "电梯广告收入", "健身器材维修")));
        GridView grid = village.findViewById(R.id.gridView);
        // Clicks the second picture (position 1); the intent still carries both URLs in order, not
        // just the clicked one.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(List.of(server.url() + "/img/village_101_1.png", server.url() + "/img/village_101_2.png"), shadowOf(village)
                .getNextStartedActivity().getStringArrayListExtra(PhotoDetailDialogActivity.PICURLLIST));
    }
}
