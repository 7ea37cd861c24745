/*
 * Checks that the photo viewer opens at the given page, deletes that picture after confirmation,
 * and returns the remaining pictures as its result.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PhotoViewPagerActivityTest extends AppTest {

    @Test
    public void opensOnTheGivenPageAndDeletingItReturnsTheRest() {
        ArrayList<ImageItem> pics = new ArrayList<>();
        for (String name : List.of("a", "b", "c")) pics.add(new ImageItem(null, "file:///sdcard/" + name + ".jpg"));
        // CURRENTPAGE is zero-based, so 1 makes the title read 查看照片2/3, the second of three.
        Activity viewer = launch(PhotoViewPagerActivity.class, new Intent()
                .putParcelableArrayListExtra(PhotoViewPagerActivity.PICURLLIST, pics).putExtra(PhotoViewPagerActivity.CURRENTPAGE, 1));
        assertTrue(texts(viewer).contains("查看照片2/3"));
        viewer.findViewById(R.id.rightContainer).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // Deleting b leaves two pictures, and the title now reads 2/2.
        assertTrue(texts(viewer).contains("查看照片2/2"));
        // The result is read after finish, and it must hold a and c in their original order.
        viewer.finish();
        List<ImageItem> left = shadowOf(viewer).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(List.of("file:///sdcard/a.jpg", "file:///sdcard/c.jpg"), left.stream().map(ImageItem::getUriPath).collect(Collectors.toList()));
    }
}
