/*
 * Builds a scrolling developer screen in code: a column of full-width buttons, each wired to its
 * own click listener, followed by a test switch. The package-level methods below are the actions.
 * logEvent writes debug logs and gotTestLiveWenda flips a process-wide flag. uploadImageTest
 * starts a gallery pick, and onActivityResult resolves the pick to a file path and uploads it.
 * Each crash case raises one kind of exception inside runCrashCase.
 */
package com.ss.android.auto.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.upload.image.GeneralImageUploader;
import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.common.performance.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Developer test screen, opened from the settings page: one button per test or demo.
 */
public class PluginTestActivity extends BaseActivity {
    private static final String TAG = "PluginTestActivity";
    /**
     * Checked in onActivityResult, so only the gallery pick started here is handled.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;

    /**
     * Live Q&A test mode, for the whole process.
     */
    public static boolean sTestLiveWenda = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        addButton(container, "广告下载落地页", new AdDownloadDemoClickListener(this));
        addButton(container, "广告 Jsbridge 落地页", new AdWebDemoClickListener(this));
        addButton(container, "广告落地页标题", new AdWebLandingDemoClickListener(this));
        addButton(container, "车型图集", new CarAtlasDemoClickListener(this));
        addButton(container, "写口碑", new PraiseWriteDemoClickListener(this));
        addButton(container, "全景看车", new PanoWebViewDemoClickListener(this));
        addButton(container, "UGC 上传网页", new UgcUploadDemoClickListener(this));
        addButton(container, "车型亮点", new GarageComponentsDemoClickListener(this));
        addButton(container, "详情页评论", new DetailCommentTestClickListener(this));
        addButton(container, "支付测试", new TCPayTestClickListener(this));
        addButton(container, "测试账号", new TestAccountClickListener(this));
        addButton(container, "拍摄视频", new VideoRecordClickListener(this));
        addButton(container, "上传图片", new UploadImageTestClickListener(this));
        addButton(container, "直播问答 开", new LiveWendaOnClickListener(this));
        addButton(container, "直播问答 关", new LiveWendaOffClickListener(this));
        addButton(container, "详情页调试模式", new TogglePgcDebugClickListener(this));
        addButton(container, "更新配置", new DebugActionClickListener(this));
        addButton(container, "首页测试结果", new ShowInputDialogClickListener(this));
        addButton(container, "Crash 测试", new CrashTestClickListener(this));
        Switch testSwitch = new Switch(this);
        testSwitch.setText("测试开关");
        testSwitch.setOnCheckedChangeListener(new CheckChangeListener(this));
        container.addView(testSwitch);

        // The column can be taller than the screen, so it scrolls; WRAP_CONTENT height lets it
        // grow past the ScrollView.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
    }

    private void addButton(LinearLayout container, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        // Keeps labels as written instead of the button's default upper-casing.
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        container.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void logEvent(String event) {
        Logger.d(TAG, event);
    }

    void gotTestLiveWenda(boolean enable) {
        sTestLiveWenda = enable;
        // The toast confirms the new state of the flag.
        Toast.makeText(this, enable ? "直播问答测试已开启" : "直播问答测试已关闭", Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks an image from the gallery; onActivityResult uploads it.
     */
    void uploadImageTest() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Starting fails when no app handles the pick; that failure is caught and shown as a toast
        // instead of crashing.
        try {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick and a result without a URI.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = queryImagePath(data.getData());
        if (path == null) {
            Toast.makeText(this, "图片路径无效", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(path);
        // Uploads a one-path list, and the result arrives through the callback. Toasts go through
        // runOnUiThread, so the callback may run on any thread.
        new GeneralImageUploader().upload(paths, new ImageUploads.UploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                logEvent("upload image success: " + urls);
                runOnUiThread(() -> Toast.makeText(PluginTestActivity.this, "上传成功", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFailure(String reason) {
                logEvent("upload image failure: " + reason);
                runOnUiThread(() -> Toast.makeText(PluginTestActivity.this, "上传失败: " + reason, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private String queryImagePath(Uri uri) {
        // file: URIs already carry the path; any other URI is looked up through the content
        // resolver's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row is read. No row, a null cursor or any query error gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Closed in finally, whether the lookup returned or failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // Crash cases: each one runs a known failure and logs what it threw, so crash capture can be
    // checked case by case without ending the process.

    private void runCrashCase(String name, Runnable crash) {
        // Catches Throwable, so even an Error from a case is logged rather than ending the
        // process; a case that does not throw logs "no exception".
        try {
            crash.run();
            logEvent(name + ": no exception");
        } catch (Throwable t) {
            logEvent(name + ": " + t);
            ThrowableExtension.printStackTrace(t);
        }
    }

    void crashCase1() {
        runCrashCase("crashCase1", () -> {
            String text = null;
            // Calling a method on null throws NullPointerException.
            text.length();
        });
    }

    void crashCase2() {
        runCrashCase("crashCase2", () -> {
            int[] values = new int[1];
            // The array has length 1, so index 1 throws ArrayIndexOutOfBoundsException.
            values[1] = 0;
        });
    }

    void crashCase3() {
        // A non-numeric string throws NumberFormatException.
        runCrashCase("crashCase3", () -> Integer.parseInt("crash"));
    }

    void crashCase4() {
        runCrashCase("crashCase4", () -> {
            Object value = "crash";
            // A String cast to Integer throws ClassCastException.
            Integer number = (Integer) value;
            number.intValue();
        });
    }

    void crashCase5() {
        runCrashCase("crashCase5", () -> {
            int zero = 0;
            // Integer division by zero throws ArithmeticException.
            int result = 1 / zero;
        });
    }

    void crashCase6() {
        // get(0) on an empty list throws IndexOutOfBoundsException.
        runCrashCase("crashCase6", () -> new ArrayList<String>().get(0));
    }

    void crashCase7() {
        runCrashCase("crashCase7", () -> {
            List<String> list = new ArrayList<>();
            list.add("a");
            for (String item : list) {
                // The add changes the list while the loop's iterator is open, so the iterator's
                // next step throws ConcurrentModificationException.
                list.add(item);
            }
        });
    }

    void crashCase8() {
        // Collections.emptyList is immutable, so add throws UnsupportedOperationException.
        runCrashCase("crashCase8", () -> java.util.Collections.emptyList().add(null));
    }

    void crashCase9() {
        // The map is empty, so next() throws NoSuchElementException.
        runCrashCase("crashCase9", () -> new HashMap<String, String>().keySet().iterator().next());
    }

    void crashCase10() {
        // No view has View.NO_ID, so findViewById returns null and setVisibility throws
        // NullPointerException.
        runCrashCase("crashCase10", () -> findViewById(View.NO_ID).setVisibility(View.GONE));
    }

    void crashCase11() {
        runCrashCase("crashCase11", () -> {
            throw new IllegalStateException("crashCase11");
        });
    }
}
