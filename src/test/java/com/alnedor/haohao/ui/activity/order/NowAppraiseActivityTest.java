/*
 * Tests the review screen for an order. It has one row per SKU, each with a star bar, a comment
 * field and photos, and shop rating bars below the rows. One test publishes an anonymous review,
 * then checks the stored shop rating and the comment shown in the goods detail. Another gives each
 * row its own photos, from the album through ImagePickerActivity and from a camera intent, removes
 * one photo, and checks that each comment keeps its picture. The last test covers the refusals:
 * missing text, missing score, an order not finished, one already reviewed, and one that does not
 * exist.
 */
package com.alnedor.haohao.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.bean.OrderDetails;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.fragment.order.ImagePicker;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NowAppraiseActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the review of an order as the order list's "立即评价" does, with the "orderid" extra. */
    private NowAppraiseActivity open(int orderId) {
        server.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NowAppraiseActivity.class).putExtra("orderid", orderId);
        NowAppraiseActivity activity = Robolectric.buildActivity(NowAppraiseActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    private static View row(Activity activity, int i) {
        // getChildAt only returns rows that are laid out; the tests use rows 0 and 1.
        return ((ListView) activity.findViewById(R.id.sku_listView)).getChildAt(i);
    }

    private static List<String> photos(Activity activity, int i) {
        ListView list = activity.findViewById(R.id.sku_listView);
        // The photos are read from the adapter's bean, so they show what the row will send, not
        // what its thumbnails display.
        return ((OrderDetails.OrdersBean.MergedSkuVOBean) list.getAdapter().getItem(i)).getFileList();
    }

    /**
     * n is 1-based: star(bar, 4) taps the bar's fourth child.
     */
    private static void star(View bar, int n) {
        ((ViewGroup) bar).getChildAt(n - 1).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Rates and comments the first row, rates the shop 3/4/5, and publishes. */
    private static void review(NowAppraiseActivity activity, int stars, String comment) {
        // A stars value of 0 skips the item rating, which lets the missing-score refusal be
        // tested.
        if (stars > 0) {
            star(row(activity, 0).findViewById(R.id.ratingBar_item), stars);
        }
        ((EditText) row(activity, 0).findViewById(R.id.ping_lun_Ed)).setText(comment);
        star(activity.findViewById(R.id.ratingBar), 3);
        star(activity.findViewById(R.id.ratingBar1), 4);
        activity.findViewById(R.id.updata_ping).performClick();
        ServerRule.settle();
    }

    /** The newest comment row of the goods detail's comment tab. */
    private static View newestComment(int goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsdetailActivity.class).putExtra("goodsId", goodsId);
        GoodsdetailActivity goods = Robolectric.buildActivity(GoodsdetailActivity.class, intent).setup().get();
        ServerRule.settle();
        ((SlidingTabLayout) goods.findViewById(R.id.goods_container_tab_layout)).setCurrentTab(2);
        ServerRule.settle();
        ListView comments = goods.findViewById(R.id.comment_listview);
        return comments.getAdapter().getView(0, null, comments);
    }

    private static String jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 bitmap is compressed to JPEG at quality 90, so the file is a real image that
            // image loaders can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** A photo in the phone's album: its MediaStore row, and the JPEG file the row names. */
    private static String albumPhoto(Activity activity, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.SIZE, 1000);
        // A MediaStore row is inserted, and its DATA column is read back for the file path the
        // resolver assigned. The JPEG is written at that path, creating parent folders, so the
        // picker finds both the row and the file.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            return jpeg(file);
        }
    }

    @Test
    public void reviewsAReceivedOrderAnonymouslyAndTheReviewShowsInTheGoodsComments() {
        NowAppraiseActivity activity = open(5007);
        assertEquals("每日坚果礼盒", text(row(activity, 0), R.id.goods_content));
        activity.findViewById(R.id.commit_comment_isNiming_cb).performClick();
        review(activity, 4, "坚果很新鲜，包装也好。");
        assertEquals("一般", text(activity.getWindow().getDecorView(), R.id.manyidu));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JsonObject order = server.backend.find("orders", "id", 5007);
        assertTrue(order.get("commented").getAsBoolean());
        assertEquals("{\"jghlPoint\":4,\"zlmyPoint\":3,\"msxfPoint\":5}", order.get("shopRating").toString());

        View newest = newestComment(301);
        assertEquals("匿名用户", text(newest, R.id.user_name));
        assertEquals("坚果很新鲜，包装也好。", text(newest, R.id.comment_content));
        assertEquals("原味 750g", text(newest, R.id.sku_value));
        assertEquals(4, ((XLHRatingBar) newest.findViewById(R.id.comment_ratingBar)).getCountSelected());
    }

    @Test
    public void eachRowTakesItsOwnPhotosFromAnAlbumOrTheCameraAndRemovesOne() throws Exception {
        // Camera permission is granted up front. Storage permission is granted later, when the
        // album is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Order 5006 is first set to success, because the refusal test shows a review needs a
        // finished trade.
        server.backend.find("orders", "id", 5006).addProperty("status", "success");
        NowAppraiseActivity activity = open(5006);
        ShadowActivity shadow = shadowOf(activity);
        // Earlier started activities are cleared, so the next getNextStartedActivity call returns
        // the picker intent.
        shadow.clearNextStartedActivities();
        row(activity, 0).findViewById(R.id.m_menmian1_icon).performClick();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.item_popupwindows_Photo).performClick();
        // the storage grant arrives under the code it was asked with, and opens the picker
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is delivered by hand under the request code the activity last used. The picker
        // it opens must allow at most 5 photos.
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(5, pick.getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 0));

        List<String> album = Arrays.asList(albumPhoto(activity, "a.jpg"), albumPhoto(activity, "b.jpg"));
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        ListView folders = picker.findViewById(R.id.picker_folder_list);
        // The folder list fills asynchronously. It is polled up to 300 times with 10 ms pauses,
        // about 3 seconds in all, until two folders appear.
        for (int i = 0; i < 300 && folders.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        picker.findViewById(R.id.picker_folder_tv).performClick();
        // Folder position 1 is the Pictures folder, where both album photos were written, as
        // asserted next.
        folders.performItemClick(null, 1, 1);
        assertEquals("Pictures", text(picker.getWindow().getDecorView(), R.id.picker_folder_tv));
        GridView grid = picker.findViewById(R.id.picker_grid);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.layout_title_rightTv).performClick();
        // The picker's result is fed back under the pick intent. Both photos go to row 0, and they
        // are compared as sets because their order is not fixed.
        shadow.receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        List<String> chosen = new ArrayList<>(photos(activity, 0));
        assertEquals(new HashSet<>(album), new HashSet<>(chosen));

        row(activity, 1).findViewById(R.id.m_menmian1_icon).performClick();
        popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.item_popupwindows_camera).performClick();
        // a camera left without a photo adds none
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(photos(activity, 1).isEmpty());
        row(activity, 1).findViewById(R.id.m_menmian1_icon).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadow.getNextStartedActivity();
        // A JPEG is written at the path in the camera intent's EXTRA_OUTPUT, as a camera app
        // would, before OK is returned. Row 0 still holds its two photos, which shows the rows are
        // separate.
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(photos(activity, 1).get(0).endsWith("1032-1-skuimg.jpg"));
        assertEquals(2, photos(activity, 0).size());

        // Tapping row 0's first thumbnail removes that photo, leaving only the second chosen
        // photo. Row 1 keeps its one photo.
        row(activity, 0).findViewById(R.id.m_image_one).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(chosen.subList(1, 2), photos(activity, 0));
        assertEquals(1, photos(activity, 1).size());

        // the photos leave with the review, each under the SKU of its row
        star(row(activity, 1).findViewById(R.id.ratingBar_item), 5);
        ((EditText) row(activity, 1).findViewById(R.id.ping_lun_Ed)).setText("三十二码正好");
        // Row 1 was rated and commented just above, and review fills row 0, so both rows are sent.
        review(activity, 4, "三十码偏小");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonArray comments = server.backend.list("comments");
        // The refusal test leaves 8 comments, so the two new comments are at indexes 8 and 9, each
        // carrying one picture.
        assertEquals(10, comments.size());
        for (int i = 8; i < 10; i++) {
            assertEquals(1, comments.get(i).getAsJsonObject().getAsJsonArray("picList").size());
        }
        // Goods 103's newest comment shows its single photo in the goods detail.
        assertEquals(1, ((ViewGroup) newestComment(103).findViewById(R.id.pic_container_of_comment)).getChildCount());
    }

    @Test
    public void refusedReviewsShowTheirMessageAndLeaveTheOrderUncommented() {
        NowAppraiseActivity activity = open(5007);
        // Publishing with nothing filled in is refused for missing text first. Adding text without
        // item stars is then refused for the score.
        activity.findViewById(R.id.updata_ping).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        review(activity, 0, "还行");
        assertEquals("请为商品打分", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(server.backend.find("orders", "id", 5007).get("commented").getAsBoolean());

        // Orders 5005, 5008 and 4999 are each refused with their own message; 4999 is refused as
        // soon as it opens. The comment count staying at 8 shows that none of the refusals stored
        // anything.
        review(open(5005), 5, "还没收到");
        assertEquals("交易成功后才能评价", ShadowToast.getTextOfLatestToast());
        review(open(5008), 5, "再评一次");
        assertEquals("该订单已经评价过了", ShadowToast.getTextOfLatestToast());
        open(4999);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(8, server.backend.list("comments").size());
    }
}
