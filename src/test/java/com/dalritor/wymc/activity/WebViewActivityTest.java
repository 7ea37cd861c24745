/*
 * Checks that WebViewActivity loads the URL and shows the title it is given as intent extras, and
 * that a later intent delivered to the same running activity loads the new page and shows the new
 * title. The page helper builds both intents with the "url" and "title" extras.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WebViewActivityTest extends AppTest {

    private static Intent page(String url, String title) {
        return new Intent().putExtra("url", url).putExtra("title", title);
    }

    @Test
    public void loadsTheGivenPageAndANewIntentLoadsItsOwnPage() {
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page(server.url() + "/pages/help-1.html", "常见问题")).setup();
        // The view is fetched only once, and the checks after newIntent read it again, so the
        // second page has to load into this same WebView.
        WebView view = web.get().findViewById(R.id.webView);
        assertEquals(server.url() + "/pages/help-1.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(texts(web.get()).contains("常见问题"));
        web.newIntent(page(server.url() + "/pages/help-2.html", "帮助"));
        assertEquals(server.url() + "/pages/help-2.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(texts(web.get()).contains("帮助"));
    }
}
