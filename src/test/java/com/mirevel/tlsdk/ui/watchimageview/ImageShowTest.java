package com.mirevel.tlsdk.ui.watchimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.TLSDK;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageShowTest {
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    private Host activity;

    @Before
    public void setUp() {
        TLSDK.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    private ImageWatcher watcher() {
        return activity.findViewById(android.R.id.content) == null ? null
                : (ImageWatcher) firstOf(activity.findViewById(android.R.id.content));
    }

    private static Object firstOf(android.view.View content) {
        FrameLayout f = (FrameLayout) content;
        for (int i = 0; i < f.getChildCount(); i++) {
            if (f.getChildAt(i) instanceof ImageWatcher) return f.getChildAt(i);
        }
        return null;
    }

    @Test
    public void backClosesAnOpenViewerFirstAndRemovesThePageImage() {
        FrameLayout parent = new FrameLayout(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(parent);
        ImageShow show = new ImageShow(activity, parent);
        ImageShow.Mode mode = new ImageShow.Mode();
        mode.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        mode.setWidth(40);
        mode.setHeight(30);
        mode.setTopMargin(20);
        mode.setRightMargin(10);
        mode.setUrlList(Arrays.asList(Uri.parse("https://img.example/a.png"), Uri.parse("https://img.example/b.png")));
        show.show(mode);

        ImageView placeholder = parent.findViewById(R.id.image_show);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) placeholder.getLayoutParams();
        assertEquals(40, lp.width);
        assertEquals(20, lp.topMargin);
        assertEquals(10, lp.leftMargin);
        ImageWatcher watcher = watcher();
        assertNotNull(watcher);
        assertEquals(0, watcher.getCurrentPosition());

        assertTrue(show.onBackPressed());
        assertNull(watcher());
        assertNull(parent.findViewById(R.id.image_show));
        assertFalse(show.onBackPressed());
    }

    @Test
    public void downloadWithStorageGrantedSavesTheImageAndSaysWhere() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = new File(activity.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageShow show = new ImageShow(activity);
        ImageView thumb = new ImageView(activity);
        show.show(thumb, Uri.fromFile(png));

        watcher().findViewById(R.id.vDownload).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        assertTrue(toast, toast.startsWith("图片已保存至"));
        assertTrue(new File(toast.substring("图片已保存至".length())).length() > 0);
    }
}
