/*
 * Shows a set of image URLs as swipeable, zoomable pages, with a dot indicator that follows the
 * selected page and a save button that copies the current image into public Pictures storage.
 * onCreate takes the URL array and the start index from the intent, or the index from saved state
 * after recreation. It builds the pager and keeps currentPosition in step with page changes, and
 * the save click reads that index. Saving runs an ImageDownloadTask on a worker thread: Glide
 * fetches the file and passes it to a DownloadCallback, which copies it there and posts to a
 * Handler so the success toast appears on the main thread.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.FlowIndicator;
import com.alnedor.haohao.ui.view.HackyViewPager;
import com.alnedor.haohao.util.ImageLoader2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoView;

public class ScanBigPictureActivity extends BaseActivity {

    private ImageLoader2 imageLoader;
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    private HackyViewPager viewPager;
    private FlowIndicator indicator;
    private TextView saveButton;
    private int currentPosition;
    private TextView backButton;
    private String[] imageUrls;
    /**
     * Holds the activity itself; ImageDownloadTask passes it to Glide from the worker thread.
     */
    Context context = this;

    /**
     * Built during activity construction on the main thread, so handleMessage runs there;
     * removeMessages(0) drops any other queued save notice, so saves that finish close together
     * show one toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.removeMessages(0);
            Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_big_picture);

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        indicator = (FlowIndicator) findViewById(R.id.myView);
        saveButton = (TextView) findViewById(R.id.save_native);
        backButton = (TextView) findViewById(R.id.back_tv);
        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        imageLoader = new ImageLoader2(this);
        // The URL array and start index come from the launching intent's extras, and the index
        // defaults to 0 when absent.
        imageUrls = bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES");
        int pagerPosition = bundle.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);

        // After recreation, the page stored by onSaveInstanceState wins over the intent's index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }

        viewPager.setAdapter(new ImagePagerAdapter(imageUrls));
        viewPager.setCurrentItem(pagerPosition);
        // The listener below is not attached yet, so the start page is taken here.
        currentPosition = viewPager.getCurrentItem();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if (imageUrls != null && imageUrls.length > 0) {
                    // Wraps the page into the dot range; getCount equals the array length, so i is
                    // always below it and the result is i itself, e.g. 4 images, page 3 gives dot
                    // 3.
                    int indicatorPosition = i % imageUrls.length;
                    indicator.setSeletion(indicatorPosition);
                } else if (indicator != null) {
                    indicator.setSeletion(i);
                }
                // The save button reads this to pick which URL to save.
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The indicator gets one dot per URL and starts on the same page the pager was set to.
        indicator.setCount(imageUrls.length);
        indicator.setSeletion(pagerPosition);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage(imageUrls[currentPosition]);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Keeps the visible page under STATE_POSITION_KEY so onCreate can restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
    }

    /**
     * Downloads the URL in the background and, on success, copies the file into Pictures/JCYP; the
     * failure and bitmap callbacks do nothing, so a failed download gives no feedback.
     */
    private void saveImage(String str) {
        runInBackground(new ImageDownloadTask(this, str, new DownloadCallback() {

            @Override
            public void onBitmapDownloaded(Bitmap bitmap) {

            }

            @Override
            public void onDownloadSuccess(File file) {
                // Running total of bytes copied by the loop below.
                int v = 0;
                try {
                    String savePath = null;
                    // A path is only taken when external storage is mounted; otherwise savePath
                    // stays null and the next check returns before any file is created.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                .getAbsoluteFile()
                                .toString();
                        Log.d("big", "onDownLoadSuccess: 外部路径是：" + savePath.toString());
                    } else {
                        Toast.makeText(getApplicationContext(), "未检测到SDcard", 0);
                    }
                    if (savePath != null && savePath.length() > 0) {
                        savePath = savePath + "/JCYP";
                        Log.d("big", "onDownLoadSuccess: 保存路径是：" + savePath);
                    } else {
                        Toast.makeText(getApplicationContext(), "未检测到SDcard", 0);
                        return;
                    }

                    InputStream fileInputStream;
                    // Named by the current time in milliseconds, so each save writes a new file
                    // rather than replacing an earlier one.
                    File saveFile = new File(savePath, System.currentTimeMillis() + ".jpg");
                    // Creates the JCYP folder, and any missing parents, before the stream opens
                    // the file.
                    if (!saveFile.exists()) {
                        saveFile.getParentFile().mkdirs();
                    }
                    fileInputStream = new FileInputStream(file);
                    OutputStream fileOutputStream = new FileOutputStream(saveFile);
                    // Copies in 1000-byte chunks until read returns -1 at end of file.
                    byte[] buf = new byte[1000];
                    while (true) {
                        int length = fileInputStream.read(buf);
                        if (length == -1) {
                            break;
                        }
                        v += length;
                        fileOutputStream.write(buf, 0, length);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    fileInputStream.close();
                    // This runs on the worker thread, so the toast is posted through the handler;
                    // any exception above skips this and only prints the stack trace.
                    handler.sendEmptyMessageDelayed(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadFailed() {
            }

        }));
    }

    /**
     * Each call creates its own single-thread executor in a local variable and submits the task to
     * it.
     */
    public void runInBackground(Runnable runnable) {
        ExecutorService executorService = null;
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.submit(runnable);
    }

    /**
     * ImageDownloadTask.run calls exactly one of onDownloadSuccess or onDownloadFailed, on the
     * worker thread; onBitmapDownloaded is not called by the task.
     */
    public interface DownloadCallback {

        void onDownloadFailed();

        void onDownloadSuccess(File file);

        void onBitmapDownloaded(Bitmap bitmap);

    }

    /**
     * Glide's get() blocks until the original-size file is cached, so run must execute off the
     * main thread, as runInBackground does.
     */
    class ImageDownloadTask implements Runnable {

        private DownloadCallback callback;
        private String imageUrl;

        public ImageDownloadTask(ScanBigPictureActivity loadBitmapService, String imageUrl, DownloadCallback callback) {
            this.imageUrl = imageUrl;
            this.callback = callback;
        }

        @Override
        public void run() {
            File bitmap = null;
            try {
                bitmap = Glide.with(context)
                        .load(imageUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block makes sure the callback fires once, even when Glide throws and
                // bitmap stays null.
                if (bitmap != null) {
                    callback.onDownloadSuccess(bitmap);
                } else {
                    callback.onDownloadFailed();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending toast messages so none are handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * One page per URL; each page is a freshly inflated layout holding a PhotoView.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private String[] imageUrls;

        private LayoutInflater inflater;

        public ImagePagerAdapter(String[] imageUrls) {
            this.imageUrls = imageUrls;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            return createItemView(view, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the page view itself, so it can be removed
            // directly, and isViewFromObject is an identity check.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public View createItemView(ViewGroup view, int position) {
            // Inflated with attachToRoot false so the view can be added explicitly below and
            // returned as the page key.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);

            imageLoader.displayImage(imageView, imageUrls[position], 0);

            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }

}
