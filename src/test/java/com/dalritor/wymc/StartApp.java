package com.dalritor.wymc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalritor.wymc.activity.SplashActivity;
import com.dalritor.wymc.utils.CommUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-in server, launches the launcher activity as the host would,
 * follows every screen the app opens until it settles, prints each (activity and visible texts) and writes a
 * PNG of it under target/screens/. -Dstart.user / -Dstart.password put saved credentials on the device first
 * (as an earlier login would have); -Dstart.user= (empty) starts without them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "13800000001");
        if (!user.isEmpty()) {
            CommUtils.saveUsernameAndPassword(user, System.getProperty("start.password", "123456"));
        }
        System.out.println("STANDIN " + server.url());
        Activity screen = launch(SplashActivity.class);
        for (int n = 1; screen != null; n++) {
            show(n, screen);
            try {
                screen = follow(screen);
            } catch (AssertionError settled) {
                screen = null;
            }
        }
    }

    private static void show(int n, Activity screen) throws Exception {
        waitUntil(() -> true);
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("wymc.screens", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + n + " " + screen.getClass().getName() + " " + texts(screen) + " -> " + png);
    }
}
