/*
 * Checks that a repair with no repair_evaluate_status shows 未作评价 on its detail page, using a copy
 * of record 1 under id 9 opened through RepairAccpteListFragmentTest.detail.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalritor.wymc.AppTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RepairAcceptDetailFragmentTest extends AppTest {

    @Test
    public void repairWithNoEvaluationStatusShowsNotRated() {
        loginToMain("13800000001", "123456");
        // The copy keeps record 1 itself unchanged.
        Map<String, Object> unrated = new HashMap<>(RepairAccpteListFragmentTest.repair("1"));
        unrated.put("repair_id", 9);
        unrated.put("workOrderNum", "WX000009");
        unrated.remove("repair_evaluate_status");
        server.add("repairs", unrated);
        Activity detail = RepairAccpteListFragmentTest.detail("9");
        assertTrue(texts(detail).contains("未作评价"));
    }
}
