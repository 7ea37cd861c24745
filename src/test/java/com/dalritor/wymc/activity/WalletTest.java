/*
 * Exercises the wallet path. A gesture lock guards the cash-out screen, the wallet shows balance,
 * cards and cash-outs from the server, and cash-outs and bank cards are made and deleted through
 * the apply, card list and bind screens. Most tests start with wallet(), which logs in, stores
 * pattern 0,4,8 through lock(), draws it and waits for the wallet to load. draw() turns cell
 * numbers into touches on the lock view, row() finds a list row by its text and click() idles the
 * main looper after each tap. Server records are read back to compare with what screens show and
 * send.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends AppTest {

    @Test
    public void patternSetTwiceThenUnlocksTheWallet() {
        loginToMain("13800000001", "123456");
        Activity g = launch(GesturePasswordActivity.class);
        // With no stored pattern the screen asks for a new one.
        assertTrue(texts(g).contains("为了您的账户安全,请设置手势密码"));
        // Two cells are refused: a pattern needs at least three.
        draw(g, 0, 1);
        assertTrue(texts(g).contains("至少连接3个点, 请重新输入"));
        // A first valid pattern; the screen then asks for it once more.
        draw(g, 0, 1, 2);
        assertTrue(texts(g).contains("请再次绘制密码图案"));
        // A different second pattern is refused and setting starts over, so the next two identical
        // draws set 0,4,8.
        draw(g, 0, 1, 2, 5);
        assertTrue(texts(g).contains("与上一次绘制不一致,请重新绘制"));
        draw(g, 0, 4, 8);
        draw(g, 0, 4, 8);
        assertEquals(CashoutMyMoneyActivtiy.class, follow(g).getClass());
        // The pattern is stored as cell numbers joined by commas.
        assertEquals("0,4,8", SPUtils.get(g, "gesture_password", ""));
        Activity again = launch(GesturePasswordActivity.class);
        // Once a pattern is stored, the screen asks for it to be drawn.
        assertTrue(texts(again).contains("请绘制手势密码"));
        draw(again, 0, 4, 8);
        assertEquals(CashoutMyMoneyActivtiy.class, follow(again).getClass());
    }

    @Test
    public void threeWrongPatternsAskForTheAccountPassword() {
        loginToMain("13800000001", "123456");
        Activity g = lock();
        draw(g, 3, 4, 5);
        // Each wrong draw uses up one of the three tries left by lock().
        assertTrue(texts(g).contains("密码错误,您还可以绘制2次"));
        draw(g, 3, 4, 5);
        // The third wrong draw brings up the account password dialog that password() fills in.
        draw(g, 3, 4, 5);
        password("000000");  // refused by the server: the screen closes
        waitUntil(g::isFinishing);
        g = launch(GesturePasswordActivity.class);  // no tries left: the password dialog at once
        password("123456");
        // A final copy of g, since the lambda below can't capture the reassigned variable.
        Activity unlocked = g;
        waitUntil(() -> texts(unlocked).contains("为了您的账户安全,请设置手势密码"));
        // The correct account password clears the stored pattern, so the screen goes back to
        // setting one.
        assertEquals("", SPUtils.get(g, "gesture_password", ""));
    }

    @Test
    public void walletShowsBalanceCardsAndCashoutsAndPagingEnds() throws Exception {
        Activity w = wallet();
        Map<String, Object> purse = server.records("wallets").get(0);
        List<Map<String, Object>> outs = server.records("cashouts");
        // Expects the balance and withdrawable amount in 元, the count of bound cards and the
        // amount of the last cash-out record.
        assertTrue(texts(w).containsAll(List.of(purse.get("balance") + "元", purse.get("cash_withdrawal") + "元",
                "已绑定" + server.records("bank_cards").size() + "张", "￥" + outs.get(outs.size() - 1).get("cash_money"))));
        PullToRefreshListView list = w.findViewById(R.id.listview);
        // This count includes the list's header and footer views; the wrapped adapter alone must
        // hold one row per cash-out.
        int rows = list.getRefreshableView().getAdapter().getCount();
        assertEquals(outs.size(), ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount());
        // The pull-up listener is a private field of PullToRefreshBase, read by reflection so the
        // next page can be asked for without a drag gesture.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list)).onPullUpToRefresh(list);
        waitUntil(() -> "已经没有数据了".equals(lastToast()));
        // After the no-more-data toast the row count stays the same.
        assertEquals(rows, list.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void cashOutToAChosenCardLowersTheBalanceAndIsListedAfterTheCardIsDeleted() {
        // Adds a non-default card (id 7) for the test to choose on the apply screen.
        server.add("bank_cards", Map.of("id", "7", "real_name", "王建国", "s_property_id", "1", "bank_card", "6217000010002000300",
                "bank_name", "中国建设银行", "bank_account", "建行黄石支行", "is_default", "0"));
        Activity w = wallet();
        // The server keeps the balance as a string.
        double balance = Double.parseDouble((String) server.records("wallets").get(0).get("balance"));
        click(w, R.id.money_layou01);
        Activity no = follow(w);
        waitUntil(() -> texts(no).toString().contains("提现多久到账？"));
        // One cash-out is allowed today.
        assertTrue(texts(no).contains("今日可提现1次"));
        click(no, R.id.cashout_btn_apply);
        Activity apply = follow(no);
        // Input is cut to two decimals: 150.555 shows as 150.55.
        type(apply, R.id.cashout_amount, "150.555");
        assertEquals("150.55", text(apply, R.id.cashout_amount));
        // One more than the balance is refused as more than can be withdrawn.
        type(apply, R.id.cashout_amount, String.valueOf(balance + 1));
        click(apply, R.id.cashout_btn_apply);
        assertTrue(dialogText().startsWith("您的可提现金额不足"));
        // 99 is refused because the minimum is 100.
        type(apply, R.id.cashout_amount, "99");
        click(apply, R.id.cashout_btn_apply);
        assertTrue(dialogText().startsWith("提现申请金额最小为100元"));
        click(apply, R.id.withdraw_layout01);
        Activity cards = follow(apply);
        ListView lv = ((PullToRefreshListView) cards.findViewById(R.id.listview)).getRefreshableView();
        View card = row(cards, "6217000010002000300");
        // Picking a card finishes the card list.
        lv.performItemClick(card, lv.getPositionForView(card), 0);
        assertTrue(cards.isFinishing());
        // Hands the card list's finish back to apply as a result with code 0 and no data intent.
        shadowOf(apply).receiveResult(cards.getIntent(), 0, null);
        type(apply, R.id.cashout_amount, "150.5");
        click(apply, R.id.cashout_btn_apply);
        waitUntil(() -> dialogText().startsWith("您已成功申请提现"));
        // The server balance drops by the amount, formatted to two decimals: a balance of 500
        // would become "349.50".
        assertEquals(String.format("%.2f", balance - 150.5), server.records("wallets").get(0).get("balance"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Activity back = follow(apply);
        assertEquals(CashoutMyMoneyActivtiy.class, back.getClass());
        // The wallet lists the new cash-out as ￥150.50 and in progress, next to the lowered
        // balance.
        waitUntil(() -> texts(back).containsAll(List.of("￥150.50", "提现中", String.format("%.2f元", balance - 150.5))));
        click(back, R.id.money_layou01);
        Activity no2 = follow(back);
        // Today's single cash-out is used up, so the apply button is disabled.
        assertTrue(texts(no2).contains("今日可提现0次"));
        assertFalse(no2.findViewById(R.id.cashout_btn_apply).isEnabled());
        click(no2, R.id.withdraw_drawing_layout01);
        Activity history = follow(no2);
        waitUntil(() -> texts(history).containsAll(List.of("￥150.50元", "处理中")));
        click(w, R.id.money_layou02);  // the card is deleted: the cash-out keeps the card it was made to
        Activity myCards = follow(w);
        row(myCards, "中国建设银行").findViewById(R.id.bank_delete).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitUntil(() -> "删除银行卡成功".equals(lastToast()));
        Activity again = launch(CashOutRecoderDetailActivity.class);
        waitUntil(() -> texts(again).contains("￥150.50元"));
        // The history row still shows the bank and the masked number ending in 300, after that
        // card has been deleted.
        assertTrue(texts(row(again, "￥150.50元")).containsAll(List.of("中国建设银行", "**** **** **** **** 300")));
    }

    @Test
    public void bankCardBoundFromApplyScreenThenDeletedFromWallet() throws Exception {
        Activity w = wallet();
        // Built by a controller so a new intent can be delivered to this same instance after
        // binding.
        ActivityController<CashOutApplyActivity> apply = Robolectric.buildActivity(CashOutApplyActivity.class).setup();
        click(apply.get(), R.id.withdraw_layout01);
        Activity pick = follow(apply.get());
        // The add button finishes the card list and opens the bind screen.
        click(pick, R.id.rightContainer);
        assertTrue(pick.isFinishing());
        Activity bind = follow(pick);
        // Parallel arrays: each press of bind must give refusal i, and field i is then filled with
        // value i to pass that check. A 12-digit card number passes the empty check but fails the
        // format check, and 16 digits then pass. A field of 0 means the bank name is picked from
        // its dialog list instead.
        String[] refusals = {"请输入您的真实姓名", "请输入您的银行卡号", "请检查您的银行卡号是否正确", "请选择您的银行名称", "请输入您的开户行"};
        int[] fields = {R.id.et_real_name, R.id.et_bank_card, R.id.et_bank_card, 0, R.id.et_bank_detailes};
        String[] values = {"王建国", "622200001111", "6222000011112222", "", "招商银行黄石支行"};
        for (int i = 0; i < refusals.length; i++) {
            click(bind, R.id.btn_binding);
            assertEquals(refusals[i], lastToast());
            if (fields[i] != 0) type(bind, fields[i], values[i]);
            else {
                click(bind, R.id.et_bank_name);
                ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank_names);
                // Position 5 of the bank list is the bank the apply screen later names.
                banks.performItemClick(banks.getChildAt(5), 5, 5);
            }
        }
        click(bind, R.id.btn_binding);
        waitUntil(() -> dialogText().startsWith("您已成功绑定银行卡"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent back = shadowOf(bind).getNextStartedActivity();
        // The intent back after binding targets a singleTask activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, bind.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        apply.newIntent(back);  // singleTask: the first apply screen comes back
        assertTrue(texts(apply.get()).containsAll(List.of("转出到：招商银行", "6222 0000 1111 2222")));
        // Binding created exactly one server record for this card.
        assertEquals(1, server.records("bank_cards").stream().filter(c -> "6222000011112222".equals(c.get("bank_card"))).count());

        click(w, R.id.money_layou02);
        Activity cards = follow(w);
        // The card list shows the 16-digit number as first four, two masked groups and last four.
        row(cards, "6222 **** **** 2222").findViewById(R.id.bank_delete).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitUntil(() -> "删除银行卡成功".equals(lastToast()));
        assertEquals(0, server.records("bank_cards").stream().filter(c -> "6222000011112222".equals(c.get("bank_card"))).count());
        Activity again = launch(CashOutApplyActivity.class);  // the deleted card is no longer the one to cash out to
        type(again, R.id.cashout_amount, "150");
        click(again, R.id.cashout_btn_apply);
        // With its card deleted, the apply screen has no card to cash out to and refuses.
        assertEquals("请选择一张您要提现的银行卡", lastToast());
    }

    @Test
    public void applyScreenNamesTheCardOnceAfterTheLabel() {
        // A default card (is_default 1) with a type code, which the apply screen shows at once.
        server.add("bank_cards", Map.of("id", "9", "real_name", "王建国", "s_property_id", "1", "bank_card", "6228480000000000001",
                "bank_name", "中国农业银行", "type_code", "1703", "is_default", "1"));
        wallet();
        Activity apply = launch(CashOutApplyActivity.class);
        // The first text of the card layout must name the bank once after the label.
        assertEquals("转出到：中国农业银行", texts(apply.findViewById(R.id.withdraw_layout01)).get(0));
    }

    @Test
    public void aNewIntentAfterAFailedFirstLoadWaitsForTheWallet() throws Exception {
        loginToMain("13800000001", "123456");
        // Clearing the cached wallet reply makes the screen's first load depend on the refused
        // request.
        com.dalritor.wymc.application.CustomApplication.moneyRecordInfo = null;  // no wallet reply yet since the start
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("wymc.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        ActivityController<CashoutMyMoneyActivtiy> c;
        try {
            c = Robolectric.buildActivity(CashoutMyMoneyActivtiy.class).setup();
            // The refused load shows the retry text.
            waitUntil(() -> texts(c.get()).contains("网络异常，点击重新加载"));
        } finally {
            System.setProperty("wymc.server", server.url());
        }
        // With the address restored, a new intent to the same instance reloads, and the bound card
        // count appears.
        c.newIntent(new Intent());
        waitUntil(() -> texts(c.get()).contains("已绑定" + server.records("bank_cards").size() + "张"));
    }

    /** A pattern "0,4,8" stored with three tries left, as after setting it; the lock screen opened. */
    private static Activity lock() {
        // Three tries left, the same count that test expects to drop to 2 after one wrong draw.
        SPUtils.put(RuntimeEnvironment.getApplication(), "gesture_password", "0,4,8");
        SPUtils.put(RuntimeEnvironment.getApplication(), "check_gesture_count", 3);
        return launch(GesturePasswordActivity.class);
    }

    private static Activity wallet() {
        // Logs in first, so the wallet requests carry a valid session.
        loginToMain("13800000001", "123456");
        Activity g = lock();
        draw(g, 0, 4, 8);
        Activity w = follow(g);
        // Waits for the bound card count, a sign that the wallet reply has been drawn.
        waitUntil(() -> texts(w).toString().contains("已绑定"));
        return w;
    }

    /** Draws through the cells (0-8, row by row) of the 3x3 lock with one finger. */
    private static void draw(Activity a, int... cells) {
        View v = a.findViewById(R.id.gesture_lock_view);
        // Cells are a third of the shorter side, and the 3x3 grid is centred in the view.
        float size = Math.min(v.getWidth(), v.getHeight()) / 3f;
        float x = 0, y = 0;
        // Runs one step past the last cell; x and y keep the last cell's values, so the finger
        // lifts where it ended.
        for (int i = 0; i <= cells.length; i++) {
            if (i < cells.length) {
                // Centre of a cell: for a 900x1200 view the size is 300, the horizontal offset 0
                // and the vertical offset 150, so cell 4 lies at x 450, y 600.
                x = (v.getWidth() - 3 * size) / 2 + (cells[i] % 3 + 0.5f) * size;
                y = (v.getHeight() - 3 * size) / 2 + (cells[i] / 3 + 0.5f) * size;
            }
            // The first step puts the finger down, the middle steps move it, and the extra last
            // step lifts it.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /** The list row showing this text, once it shows. */
    private static View row(Activity a, String text) {
        // Waits until the text is shown, then climbs from the matching view to the ancestor whose
        // parent is the ListView, which is the row itself.
        waitUntil(() -> find(a.getWindow().getDecorView(), text) != null);
        View row = find(a.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        return row;
    }

    /** Clicks as a user would, one tap a frame (ButterKnife drops a second click in the same frame). */
    private static void click(Activity a, int id) {
        // Idling after the click lets work the click posted run before the caller checks the
        // screen.
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void password(String pwd) {
        // Fills the password field of the latest dialog and presses its OK button.
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_login_password)).setText(pwd);
        d.findViewById(R.id.btn_ok).performClick();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog or it has no content view, so waits that use
        // startsWith keep polling instead of failing.
        return d == null || d.findViewById(R.id.tv_content) == null ? "" : text(d.findViewById(R.id.tv_content));
    }

    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }
}
