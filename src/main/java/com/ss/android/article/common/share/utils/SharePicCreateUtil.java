/*
 * Builds a share poster asynchronously: one branch fetches a QR image url from a JSON service and
 * decodes that image, another decodes the main picture through Fresco, and both tagged bitmaps are
 * collected, composed into a poster view and saved as a JPEG. The request starts on the io
 * scheduler and its result is delivered on the main thread to a ShareImageCallback. requestSerial
 * numbers each request so that only the latest one saves a file and reports success; an older
 * request's success is dropped silently.
 */
package com.ss.android.article.common.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.io.IoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.observable.ObservableToListSingle;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责生成海报的工具类
 */
public final class SharePicCreateUtil {
    /**
     * Incremented once per createSharePic call that passes its input checks.
     */
    private static AtomicInteger requestSerial = new AtomicInteger();

    public interface ShareImageCallback {
        void onSuccess(String filePath);

        void onFailure();
    }

    /**
     * Errors of this type are only logged; the callback is not told of a failure.
     */
    private static class CancelException extends RuntimeException {}

    /**
     * Each early exit reports failure synchronously, before any background work starts.
     */
    public static void createSharePic(final Context context, final String title, final String desc, final String shareUrl, String sharePageUrl, final ShareImageCallback callback) {
        if (context == null) {
            callback.onFailure();
            return;
        }
        if (TextUtils.isEmpty(sharePageUrl)) {
            callback.onFailure();
            return;
        }
        Uri uri = Uri.parse(sharePageUrl);
        // group_id is required and also names the saved file; zt is optional and forwarded to the
        // QR request.
        final String id = uri.getQueryParameter("group_id");
        final String zt = uri.getQueryParameter("zt");
        if (TextUtils.isEmpty(id)) {
            callback.onFailure();
            return;
        }
        // Taking the number here makes any call that starts later supersede this one.
        final int requestId = requestSerial.incrementAndGet();
        String urlForQRCode = "https://m.app.example/motor/material/api/wx_qrcode?scene=" + id + "&page=pages/detail";
        if (!TextUtils.isEmpty(zt)) {
            urlForQRCode += ("&zt=" + zt);
        }
        final String finalId = id;

        // The QR source is tagged by SharePicPathMapper and the main picture by index 2; the
        // composer matches on these tags, so they must agree.
        Observable<Pair<Integer, Bitmap>> qrCodeObservable = Observable.just(urlForQRCode)
                                             .map(s -> NetworkUtils2.executeGet(-1, s))
                                             .map(new StringToJsonMapper())
                                             .map(jsonObject -> {
                                               // A non-zero errCode, or -1 when it is missing,
                                               // fails this branch and so the whole request.
                                               final int errCode = jsonObject.optInt("errCode", -1);
                                               final String errMsg = jsonObject.optString("errMsg");
                                               if (errCode != 0) {
                                                   throw new IllegalStateException("errCode" + errCode + " " + errMsg);
                                               } else {
                                                   return jsonObject.optJSONObject("data").optString("imgUrl");
                                               }
                                           })
                                             .flatMap(new SharePicPathMapper());
        //图片加载
        Observable<Pair<Integer, Bitmap>> bitmapObservable = loadImageSubject(2, shareUrl);
        // Merging lets the two loads run side by side; an error from either ends the request.
        Observable<Pair<Integer, Bitmap>> mergedObservable = Observable.merge(qrCodeObservable, bitmapObservable);
        ObjectHelper.verifyPositive(16, "capacityHint");
        // Collects every emitted pair into one list, with a capacity hint of 16, once both sources
        // complete.
        Single<File> composeTask = RxJavaPlugins.onAssembly(new ObservableToListSingle(mergedObservable, 16))
                                      .map(new SharePicListMapper(context, title, desc))
                                      .map(bitmap -> saveBitmap(requestId, (Bitmap) bitmap, finalId));
        Scheduler workScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(workScheduler, "scheduler is null");
        // Subscribing on io keeps the blocking network get off the calling thread.
        Single<File> subscribeTask = RxJavaPlugins.onAssembly(new SingleSubscribeOn<>(composeTask, workScheduler));
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // Results and errors are observed on the main thread, where the callback runs.
        Single<File> scheduleTask = RxJavaPlugins.onAssembly(new SingleObserveOn<>(subscribeTask, mainScheduler));

        Consumer<File> successConsumer = new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                // A newer request has started, so this result is dropped without calling back.
                if (requestId != requestSerial.get()) {
                    return;
                }
                // A null file or a path that is not a regular file counts as failure.
                if (file == null || !file.isFile()) {
                    callback.onFailure();
                    Logger.d("SharePicCreateUtil", "image file is invalid");
                    return;
                }
                callback.onSuccess(file.getAbsolutePath());
            }
        };
        Consumer<Throwable> errorCallback = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable err) throws Exception {
                // After an out-of-memory error a garbage collection is requested before failure is
                // reported.
                if (err instanceof OutOfMemoryError) {
                    System.gc();
                }
                if (err instanceof CancelException) {
                    Logger.d("SharePicCreateUtil", "create bitmap cancel", err);
                    return;
                }
                callback.onFailure();
                Logger.d("SharePicCreateUtil", "create bitmap err", err);
            }
        };
        ObjectHelper.requireNonNull(successConsumer, "onSuccess is null");
        ObjectHelper.requireNonNull(errorCallback, "onError is null");
        scheduleTask.subscribe(new ConsumerSingleObserver<>(successConsumer, errorCallback));
    }

    /**
     * Picks the bitmaps tagged qrCodeIndex and bitmapIndex, fills a poster layout with them and
     * the text, and renders it at its natural measured size into an ARGB_8888 bitmap.
     */
    static final Bitmap composePoster(int qrCodeIndex, int bitmapIndex, Context context, String title, String desc, List<Pair<Integer, Bitmap>> pairs) throws Exception {
        Bitmap qrCode = null;
        Bitmap mainPic = null;
        for (Pair<Integer, Bitmap> pair : pairs) {
            // If a tag appears more than once, the later pair wins.
            if (pair.first == qrCodeIndex) {
                qrCode = pair.second;
            } else if (pair.first == bitmapIndex) {
                mainPic = pair.second;
            }
        }
        // Both images are required; the thrown message names whichever is missing.
        if (qrCode == null || mainPic == null) {
            StringBuilder message = new StringBuilder();
            if (qrCode == null) {
                message.append(" arcode is null");
            }
            if (mainPic == null) {
                message.append("image is null");
            }
            throw new IllegalStateException(message.toString());
        }

        View root = LayoutInflater.from(context).inflate(R.layout.a04, null);
        TextView titleTv = root.findViewById(R.id.bt);
        TextView descTv = root.findViewById(R.id.hv);
        ImageView mImg = root.findViewById(R.id.x);

        ImageView qrImg = root.findViewById(R.id.bcb);

        View boundView = root.findViewById(R.id.a5o);
        View bottomLayout = root.findViewById(R.id.lc);

        View container = root.findViewById(R.id.bca);

        titleTv.setText(title);
        descTv.setText(desc);
        mImg.setImageBitmap(mainPic);
        qrImg.setImageBitmap(qrCode);

        // Unspecified specs let the layout take its natural size from its content.
        int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        root.measure(wMeasureSpec, hMeasureSpec);

        // Container padding is the difference between boundView's and bottomLayout's paddings, and
        // the tree is measured again so the change takes effect.
        container.setPadding(boundView.getPaddingLeft() - bottomLayout.getPaddingLeft(), boundView.getPaddingTop() - bottomLayout.getPaddingTop(), boundView.getPaddingRight() - bottomLayout.getPaddingRight(), boundView.getPaddingTop() - bottomLayout.getPaddingTop());

        root.measure(wMeasureSpec, hMeasureSpec);

        int bottomWMeasureSpec = View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(), View.MeasureSpec.EXACTLY);

        bottomLayout.measure(bottomWMeasureSpec, hMeasureSpec);

        ViewGroup.MarginLayoutParams bottomLP = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
        final int bottomTotalMargin = bottomLP.topMargin + bottomLP.bottomMargin;
        final int bottomMeasuredHeight = bottomLayout.getMeasuredHeight() + bottomTotalMargin;

        // If the bottom block with its margins is taller than the container's inner height, the
        // main image is shortened by the excess: a 300px block against 250px shrinks it by 50px.
        final int mImgFillAmount = container.getMeasuredHeight() - container.getPaddingTop() - container.getPaddingBottom();
        if (bottomMeasuredHeight > mImgFillAmount) {
            ViewGroup.LayoutParams mImgParamas = mImg.getLayoutParams();
            mImgParamas.height = mImg.getMeasuredHeight() - (bottomMeasuredHeight - mImgFillAmount);
        }

        // Measured once more so the shortened image is part of the final size.
        root.measure(wMeasureSpec, hMeasureSpec);

        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap result = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        root.draw(canvas);
        return result;
    }

    /**
     * Saves the poster as a JPEG file; returns null when a newer request has started.
     */
    private static synchronized File saveBitmap(int requestId, Bitmap result, String suffix) throws Exception {
        // Checked again under the class lock, so a superseded request writes nothing.
        if (requestId != requestSerial.get()) {
            return null;
        }
        final String dirName = "share_image";
        final String fileName = "share_image";
        File dir = new File(StorageUtils.getExternalCacheDir2(), dirName);
        if (!dir.isDirectory() || !dir.exists()) {
            boolean mkSuccess = dir.mkdirs();
            if (!mkSuccess) {
                Logger.d("SharePicCreateUtil", "dir mk err");
            }
        }
        // Falls back to the cache directory itself when the subfolder cannot be made.
        if (!dir.isDirectory() || !dir.exists()) {
            dir = StorageUtils.getExternalCacheDir2();
        }
        // The name is a fixed prefix plus the group id, so sharing the same item again replaces
        // the same file.
        final File imgFile = new File(dir, fileName + suffix + ".jpg");
        if (imgFile.isFile()) {
            imgFile.delete();
        }
        FileOutputStream fout = null;
        final int insets = 40;
        try {
            fout = new FileOutputStream(imgFile);
            // JPEG quality is 40 * 2 = 80.
            result.compress(Bitmap.CompressFormat.JPEG, insets * 2, fout);
        } finally {
            // The stream is closed even when compress throws.
            IoUtils.close(fout);
        }
        return imgFile;
    }

    /**
     * Same as loadImageSubject, with requestId used as the pair tag.
     */
    static final ObservableSource<Pair<Integer, Bitmap>> loadBitmapSingle(int requestId, String url) throws Exception {
        return loadImageSubject(requestId, url);
    }

    /**
     *
     * @param index 目的是匹配以便合成Bitmap时确定顺序
     */
    private static Observable<Pair<Integer, Bitmap>> loadImageSubject(final int index, String url) {
        // An empty url fails at once, which fails the merged request.
        if (TextUtils.isEmpty(url)) {
            return Observable.error(new IllegalArgumentException("image url is null"));
        }
        // AsyncSubject delivers its last value on completion to every subscriber, including one
        // that subscribes after the image has loaded.
        AsyncSubject<Pair<Integer, Bitmap>> subject = AsyncSubject.create();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                            .setAutoRotateEnabled(false)
                                            .build();
        // Fetching starts here, when the method is called, not when the result is subscribed;
        // results are delivered on whatever thread produces them.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(new BitmapPairSubscriber(subject, index), com.facebook.common.executors.CallerThreadExecutor.getInstance());

        return subject.subscribeOn(Schedulers.io());
    }
}
