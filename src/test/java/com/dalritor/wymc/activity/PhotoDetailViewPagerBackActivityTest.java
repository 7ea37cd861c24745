/*
 * Checks that the photo viewer, started through actionStartActivity with three pictures and index
 * 2, opens on the third page.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.bean.PicturePath;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotoDetailViewPagerBackActivityTest extends AppTest {

    @Test
    public void opensOnTheGivenPicture() throws Exception {
        ArrayList<PicturePath> pics = new ArrayList<>();
        for (String name : new String[] {"a", "b", "c"}) pics.add(new PicturePath(server.url() + "/img/" + name + ".png", server.url() + "/img/" + name + ".png"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching from a bare Activity keeps the test apart from the app's other screens.
        PhotoDetailViewPagerBackActivity.actionStartActivity(from, pics, 2);
        Activity viewer = follow(from);
        // mViewpager is private, so it is read by reflection to get the pager's current item.
        Field pager = PhotoDetailViewPagerBackActivity.class.getDeclaredField("mViewpager");
        pager.setAccessible(true);
        assertEquals(2, ((ViewPager) pager.get(viewer)).getCurrentItem());
    }
}
