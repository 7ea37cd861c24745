/*
 * Checks that the seat list, when its first load fails, shows its error layout, and that tapping
 * that layout loads the list again. The first load is sent to a port with nothing listening. The
 * tap happens only after the server address is back, so the retry gets two rows and the error
 * layout turns GONE.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.application.AppCacheData;
import com.dalritor.wymc.view.EmptyLayout;

import java.net.ServerSocket;

import org.junit.Test;

public class SelectSeatListActivityTest extends AppTest {

    @Test
    public void aFailedLoadShowsTheErrorAndATapLoadsAgain() throws Exception {
        loginToMain("13800000001", "123456");
        AppCacheData.vallageBuildInfoBeans = null;  // no buildings fetched yet since the start
        // Binding port 0 picks a free port, and closing the socket at once leaves a port that
        // refuses connections, so the screen's first request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("wymc.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Activity seats;
        EmptyLayout error;
        try {
            seats = launch(SelectSeatListActivity.class, new Intent().putExtra("key1", "101").putExtra("key5", "chose"));
            error = seats.findViewById(R.id.error_layout_selectseatlsit);
            waitUntil(() -> error.getErrorState() == 1);
        } finally {
            // Restored in finally, so a timed-out wait can't leave the next test on the dead port;
            // the retry after this line reaches the real server.
            System.setProperty("wymc.server", server.url());
        }
        error.performClick();
        waitUntil(() -> rows((ListView) seats.findViewById(R.id.listview_selectseatlsit)).size() == 2);
        assertEquals(android.view.View.GONE, error.getVisibility());
    }
}
