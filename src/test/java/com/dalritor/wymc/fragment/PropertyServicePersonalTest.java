/*
 * Drives the property-staff screen end to end: it logs in as 13800000001, opens 物业人员, then adds,
 * edits and deletes staff and checks the toasts and the reloaded list. openStaff fills the back
 * and list fields, and rows, edit and every test read them, so each test calls openStaff first.
 * rows turns the adapter's records into decoded "name/job" strings, which is how the tests find
 * rows and check the results.
 */
package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.PropertyServicePersonalInfo;
import com.dalritor.wymc.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PropertyServicePersonalTest extends AppTest {

    /**
     * Both fields are null until openStaff runs.
     */
    private Activity back;
    private PropertyServicePersonalListFragment list;

    private void openStaff() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "物业人员");
        back = follow(main);
        // The cast fails if the fragment tagged "FLAG_TAG" is of another type.
        list = (PropertyServicePersonalListFragment) ((FragmentActivity) back).getSupportFragmentManager().findFragmentByTag("FLAG_TAG");
        // Waits for the first page of staff so that rows and edit see data.
        waitUntil(() -> list != null && list.mAdapter.getDataSize() > 0);
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        // Both fields go through CommUtils.decode, so a row compares as shown, e.g. "张师傅/保洁+绿化
        // 50%".
        for (PropertyServicePersonalInfo p : list.mAdapter.getData()) out.add(CommUtils.decode(p.vallage_user_name) + "/" + CommUtils.decode(p.vallage_user_job));
        return out;
    }

    private Activity edit(String name) {
        // Takes the first row whose name part matches; get() throws if there is none, which fails
        // the test.
        int i = rows().indexOf(rows().stream().filter(r -> r.startsWith(name + "/")).findFirst().get());
        // Builds a fresh row view from the adapter at that position and clicks its edit button;
        // follow then gives the screen that click opened.
        list.mAdapter.getView(i, null, list.actualListView).findViewById(R.id.pp_psp_edit).performClick();
        return follow(back);
    }

    /**
     * Fills all six fields in form order; passing "" is how the tests leave a field empty.
     */
    private static void fill(Activity a, String name, String job, String mobile, String address, String age, String idCard) {
        type(a, R.id.pp_psp_personal_name, name);
        type(a, R.id.pp_psp_property_position, job);
        type(a, R.id.pp_psp_mobile, mobile);
        type(a, R.id.pp_psp_address, address);
        type(a, R.id.pp_psp_property_age, age);
        type(a, R.id.pp_psp_id_card, idCard);
    }

    /**
     * Clicks the button and returns the last toast; used where the screen answers without closing.
     */
    private static String save(Activity a, int button) {
        a.findViewById(button).performClick();
        waitUntil(() -> true);
        return lastToast();
    }

    @Test
    public void addStaffAndListReloads() {
        openStaff();
        tap(back, "添加");
        Activity add = follow(back);
        fill(add, "王保安", "保安", "13800000009", "北门岗亭", "35", "11010519491231002X");
        add.findViewById(R.id.pp_psp_save).performClick();
        // The success toast is read only after the add screen is finishing.
        waitUntil(add::isFinishing);
        assertEquals("增加物业服务人员成功", lastToast());
        // The list reloads after the screen closes, so this waits for the new row.
        waitUntil(() -> rows().contains("王保安/保安"));
    }

    @Test
    public void addStaffChecksInOrderAndServerRefusals() {
        openStaff();
        tap(back, "添加");
        Activity add = follow(back);
        assertEquals("请输入物业服务人员姓名", save(add, R.id.pp_psp_save));
        fill(add, "李保洁", "", "", "", "", "");
        assertEquals("请输入物业服务人员岗位", save(add, R.id.pp_psp_save));
        fill(add, "李保洁", "保洁", "", "", "", "");
        assertEquals("请输入物业服务人员电话", save(add, R.id.pp_psp_save));
        fill(add, "李保洁", "保洁", "2345", "", "", "");
        assertEquals("请输入物业服务人员地址", save(add, R.id.pp_psp_save));
        fill(add, "李保洁", "保洁", "2345", "南门", "", "");
        assertEquals("请输入物业服务人员年龄", save(add, R.id.pp_psp_save));
        fill(add, "李保洁", "保洁", "2345", "南门", "40", "");
        // "2345" passed the empty-phone check above, but once age is filled it gives the phone
        // message again, so phone format is checked after age.
        assertEquals("请输入物业服务人员电话", save(add, R.id.pp_psp_save));
        fill(add, "李保洁", "保洁", "13800000005", "南门", "40", "4202021974");
        // A 10-digit id is refused locally.
        assertEquals("请输入正确的身份证号", save(add, R.id.pp_psp_save));
        fill(add, "李保洁", "保洁", "13800000005", "南门", "40", "420202197403052214");
        // 18 digits, differing only in the last character from the id used below, are still
        // refused locally.
        assertEquals("请输入正确的身份证号", save(add, R.id.pp_psp_save));
        // An empty id passes the local checks, so the request reaches the server, which refuses
        // 13800000005 as an existing user.
        fill(add, "李保洁", "保洁", "13800000005", "南门", "40", "");
        add.findViewById(R.id.pp_psp_save).performClick();
        waitUntil(() -> "用户已存在".equals(lastToast()));
        fill(add, "李保洁", "保洁", "13800000019", "南门", "40", "420202197403052213");
        add.findViewById(R.id.pp_psp_save).performClick();
        waitUntil(() -> "身份证已存在，请确认".equals(lastToast()));
        // Neither server refusal closes the add screen.
        assertFalse(add.isFinishing());
    }

    @Test
    public void editStaffKeepsTypedText() {
        openStaff();
        Activity edit = edit("张师傅");
        // "+" and "%" check that the job survives the save and reload and comes back unchanged
        // through CommUtils.decode.
        type(edit, R.id.pp_psp_property_position, "保洁+绿化 50%");
        edit.findViewById(R.id.pp_psp_save).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("修改信息成功", lastToast());
        waitUntil(() -> rows().contains("张师傅/保洁+绿化 50%"));
    }

    @Test
    public void deleteStaffButNotOwnRecord() {
        openStaff();
        // Delete and save both give the same refusal on the 陈经理 record; the screen stays open, so
        // the second click works.
        Activity own = edit("陈经理");
        assertEquals("不能修改自己的信息", save(own, R.id.pp_psp_delete));
        assertEquals("不能修改自己的信息", save(own, R.id.pp_psp_save));
        Activity other = edit("刘文员");
        other.findViewById(R.id.pp_psp_delete).performClick();
        waitUntil(other::isFinishing);
        assertEquals("删除信息成功", lastToast());
        // Waits for the reload to drop the deleted row.
        waitUntil(() -> rows().stream().noneMatch(r -> r.startsWith("刘文员/")));
    }
}
