/*
 * Opens the full-screen picture viewer on two PNG files from a temporary folder. It checks that
 * saving writes the picture currently shown, both after swiping to it and after the activity is
 * recreated. pictures makes the files, open starts the viewer, and assertSaves presses save and
 * compares the written file byte for byte.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.alnedor.haohao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class ScanBigPictureActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String[] pictures() throws Exception {
        String[] pictures = new String[2];
        for (int i = 0; i < 2; i++) {
            File file = folder.newFile("pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The widths 4 and 5 make the two files differ, so the byte comparison tells which
                // picture was saved.
                Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures[i] = file.getAbsolutePath();
        }
        // External storage is reported mounted before the viewer opens, since the save goes to
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return pictures;
    }

    private static ActivityController<ScanBigPictureActivity> open(String[] pictures) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanBigPictureActivity.class)
                .putExtra("com.nostra13.example.universalimageloader.IMAGES", pictures);
        return Robolectric.buildActivity(ScanBigPictureActivity.class, intent).setup();
    }

    /** Taps save and checks that the one saved file holds the given picture. */
    private static void assertSaves(ScanBigPictureActivity activity, String picture) throws Exception {
        activity.findViewById(R.id.save_native).performClick();
        // The save target is a JCYP folder under the public pictures directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JCYP");
        // The save's toast may come from work outside the main looper. This polls for up to ten
        // seconds of real time, running the main looper between short sleeps, until a toast
        // appears.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one file is expected, so each test relies on starting with an empty folder.
        assertEquals(1, saved.listFiles().length);
        assertTrue(Arrays.equals(Files.readAllBytes(new File(picture).toPath()), Files.readAllBytes(saved.listFiles()[0].toPath())));
    }

    @Test
    public void swipesThroughThePicturesAndSavesTheShownOne() throws Exception {
        String[] pictures = pictures();
        ScanBigPictureActivity activity = open(pictures).get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The pager's first child holds a PhotoView for its image.
        assertTrue(pager.getChildAt(0).findViewById(R.id.image) instanceof PhotoView);
        assertSaves(activity, pictures[1]);
    }

    @Test
    public void savesThePictureStillShownAfterARecreation() throws Exception {
        String[] pictures = pictures();
        ActivityController<ScanBigPictureActivity> controller = open(pictures);
        ((ViewPager) controller.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        // The saved picture must still be pictures[1], so the viewer has to keep the shown
        // position across the recreation.
        controller.recreate();
        assertSaves(controller.get(), pictures[1]);
    }
}
