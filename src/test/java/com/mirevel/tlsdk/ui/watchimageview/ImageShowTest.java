/*
 * Checks ImageShow's viewer in two ways. Tapping download goes through AndPermission's storage
 * request and then saves the shown image, reporting the saved path in a toast. A Mode with two
 * urls opens at its index, with top padding when a status bar is asked for after construction. The
 * first test wires the permission bridge service by hand, answers the request screen with the
 * permissions granted, then polls the looper until a toast appears.
 */
package com.mirevel.tlsdk.ui.watchimageview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.ui.base.HostActivity;
import com.mirevel.tlsdk.ui.watchimageview.imagewatcher.ImageWatcher;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageShowTest {
    @Test
    public void downloadAsksForStorageThenSavesTheShownImageAndSaysWhere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host's part of binding AndPermission's bridge: the service that the manifest declares for its action
        Intent bridge = new Intent(app.getPackageName() + ".andpermission.bridge").setPackage(app.getPackageName());
        // resolveService reads the service class the manifest declares for the bridge action; it
        // is then built from that class name.
        ServiceInfo declared = app.getPackageManager().resolveService(bridge, 0).serviceInfo;
        Service service = Robolectric.buildService(Class.forName(declared.name).asSubclass(Service.class), bridge).create().get();
        // Makes bindService for this intent hand back the built service's binder, as the system
        // would.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bridge, new ComponentName(app, declared.name), service.onBind(bridge));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        File png = new File(activity.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 6 PNG; the saved file's height of 6 below shows this image is the one
            // written.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new ImageShow(activity).show(new ImageView(activity), Uri.fromFile(png));

        activity.findViewById(R.id.vDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping download started the bridge's request activity; its intent is replayed to build
        // that activity below.
        Intent request = shadowOf(app).getNextStartedActivity(); // the request screen; the user allows
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(storage);
        // Request code 1 with two zero results; zero is PERMISSION_GRANTED, matching the grant
        // just made.
        Robolectric.buildActivity(BridgeActivity.class, request).setup().get().onRequestPermissionsResult(1, storage, new int[2]);
        // The toast may come later than one idle, so poll up to 100 times, 20 ms apart, about 2 s
        // in all.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存至"));
        // The toast text after the fixed prefix is the saved file's path.
        File saved = new File(toast.substring("图片已保存至".length()));
        assertTrue(saved.length() > 0);
        assertEquals(6, android.graphics.BitmapFactory.decodeFile(saved.getPath()).getHeight());
    }

    @Test
    public void aModeOpensAtItsIndexBelowAStatusBarAskedForAfterConstruction() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ImageShow show = new ImageShow(activity);
        // Set after the constructor; the padding check below shows the late call still applies.
        show.setHasStatusBar(true);
        ImageShow.Mode mode = new ImageShow.Mode();
        mode.setUrlList(Arrays.asList(Uri.parse("https://img.example/a.png"), Uri.parse("https://img.example/b.png")));
        mode.setIndex(1);
        show.show(mode);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The watcher is the last child added to the content view.
        ImageWatcher watcher = (ImageWatcher) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, ((ViewPager) watcher.getChildAt(0)).getCurrentItem());
        assertTrue(watcher.getPaddingTop() > 0);
    }
}
