/*
 * Covers the company information screen opened from the home tile: the texts loaded from the
 * server, the picture viewer each field opens, and what taps do when a picture list or the whole
 * bean is null.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CompanyInfoActivityTest extends AppTest {

    @Test
    public void showsCompanyTabsAndOpensPicturesSkippingMissingOnes() {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "企业信息");
        CompanyInfoActivity company = (CompanyInfoActivity) follow(main);
        waitUntil(() -> texts(company).contains("锦城物业服务有限公司"));
        assertTrue(texts(company).containsAll(List.of("物业公司", "物业资质", "鄂物服字第0088号")));
        // Opens PhotoDetailDialogActivity with the single registration picture, whose URL is built
        // on the server's own address.
        tap(company, "420200000123456");
        Intent viewer = shadowOf(company).getNextStartedActivity();
        assertEquals(List.of(server.url() + "/img/company_registration.png"), viewer.getStringArrayListExtra(PhotoDetailDialogActivity.PICURLLIST));
        tap(company, "已上传2张");
        assertEquals(2, shadowOf(company).getNextStartedActivity().getStringArrayListExtra(PhotoDetailDialogActivity.PICURLLIST).size());
        // Clearing a list in the loaded bean stands for a company without those pictures; the tap
        // must then start nothing.
        company.mCompanyInfoBean.organization_pic_list = null;
        tap(company, "MA4K12345-6");
        assertNull(shadowOf(company).getNextStartedActivity());
        company.mCompanyInfoBean.certificate_pic_list = null;
        // find returns the first label with this text, so this taps the same view as above, now
        // without its list.
        tap(company, "已上传2张");
        assertNull(shadowOf(company).getNextStartedActivity());
    }

    @Test
    public void screenMadeAgainWhileTheServerIsDownHoldsNoCompanyAndTapsOpenNothing() throws Exception {
        Activity main = loginToMain("13800000001", "123456");
        tap(main, "企业信息");
        // Built through a controller rather than follow, so the test can call recreate on it.
        ActivityController<CompanyInfoActivity> c = Robolectric.buildActivity(CompanyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitUntil(() -> texts(c.get()).contains("锦城物业服务有限公司"));
        // Keeps the port so the finally block can restart a server on the same address, which the
        // app's configured URL and later tests still use.
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        try {
            // The recreated screen reloads with no server, so its bean must stay null and both
            // tappable fields must open nothing.
            c.recreate();
            // Gives the failed request time to complete before the checks.
            pause(1000);
            assertNull(c.get().mCompanyInfoBean);
            for (int id : new int[]{R.id.tv_certificate_count, R.id.tv_company_registration_code}) c.get().findViewById(id).performClick();
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        } finally {
            server = standin.StandInServer.start(port);
        }
    }
}
