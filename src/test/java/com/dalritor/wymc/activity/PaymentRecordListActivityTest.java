/*
 * Checks the payment-record list for parking fees. The type picked on the type screen is fed back
 * to the main screen, which then opens the records screen. The test picks the month of the first
 * record with status 21 and expects the list to hold every status-21 record of that month.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PaymentRecordListActivityTest extends AppTest {

    @Test
    public void parkingRecordsOfAChosenMonth() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "缴费记录");
        Activity type = follow(main);
        tap(type, "停车费");
        shadowOf(main).receiveResult(type.getIntent(), shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        PaymentRecordListActivity records = (PaymentRecordListActivity) follow(main);
        // Status 21 marks the records expected in the list, and the month is the first seven
        // characters, yyyy-MM, of the first such record's time.
        Map<String, Object> paid = server.records("fee_payments").stream().filter(f -> "21".equals(f.get("status"))).findFirst().get();
        String month = String.valueOf(paid.get("time")).substring(0, 7);
        long expected = server.records("fee_payments").stream().filter(f -> "21".equals(f.get("status")) && String.valueOf(f.get("time")).startsWith(month)).count();
        records.findViewById(R.id.layout_pay_record_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 03 is passed as 2; the day is set to 1.
        picker.updateDate(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5)) - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter's data size must equal the number of status-21 records in that month.
        waitUntil(() -> records.mAdapter.getDataSize() == expected && texts(records).contains(paid.get("name")));
        assertEquals(month, ((android.widget.TextView) records.findViewById(R.id.text_pay_record_date)).getText().toString());
        assertTrue(texts(records).contains("车牌号"));
    }
}
