/*
 * Opens 提点建议 from the main screen's second pager page. An empty submit gives 请输入内容; text typed
 * into the first child of etwll is then submitted. Checks the thanks toast, the content stored as
 * the first feedback record and that the page closes.
 */
package com.dalritor.wymc.fragment.the_new_fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import org.junit.Test;

public class CommitYjFragmentTest extends AppTest {

    @Test
    public void emptyIsRefusedAndTextIsStored() {
        Activity main = loginToMain("13800000001", "123456");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        tap(main, "提点建议");
        Activity page = follow(main);
        tap(page, "提交");
        assertEquals("请输入内容", lastToast());
        ((EditText) ((LinearLayout) page.findViewById(R.id.etwll)).getChildAt(0)).setText("电梯太慢");
        tap(page, "提交");
        waitUntil(() -> "感谢您的建议！".equals(lastToast()));
        assertEquals("电梯太慢", server.records("feedback").get(0).get("content"));
        assertTrue(page.isFinishing());
    }
}
