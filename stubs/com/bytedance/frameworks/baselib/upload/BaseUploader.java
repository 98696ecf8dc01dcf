// Outside SDK (network base library, served by no registry): working replacement of its
// BaseUploader. enqueue() queues a report (at most 100 wait; the oldest is dropped past that); one
// worker thread sends each in turn through upload(url, bytes), trying the configured URLs in order
// and retrying up to the configured count after the configured interval. While the policy says
// uploads are stopped, or asks for a delay, the worker waits first.
package com.bytedance.frameworks.baselib.upload;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class BaseUploader {
    private static final int MAX_QUEUE = 100;

    public interface Config {
        String getName();

        List<String> getUploadUrls();

        int getMaxRetryCount();

        long getRetryInterval();
    }

    public abstract static class AbstractConfig implements Config {
    }

    public interface Policy {
        boolean isStopped();

        long getRetryDelay();

        boolean isNetworkFailed();

        long getStopInterval();
    }

    private final Config mConfig;
    private final Policy mPolicy;
    private final LinkedBlockingDeque<String> mQueue = new LinkedBlockingDeque<>();

    public BaseUploader(Context context, Config config, Policy policy) {
        mConfig = config;
        mPolicy = policy;
        Thread worker = new Thread(this::work, "uploader-" + (config != null ? config.getName() : ""));
        worker.setDaemon(true);
        worker.start();
    }

    /** Sends content to url; tells whether the server took it. */
    protected abstract boolean upload(String url, byte[] content);

    public boolean enqueue(String content) {
        if (content == null) {
            return false;
        }
        while (mQueue.size() >= MAX_QUEUE) {
            mQueue.pollFirst();
        }
        return mQueue.offerLast(content);
    }

    private void work() {
        while (true) {
            String content;
            try {
                content = mQueue.takeFirst();
                waitForPolicy();
            } catch (InterruptedException e) {
                return;
            }
            send(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void waitForPolicy() throws InterruptedException {
        if (mPolicy == null) {
            return;
        }
        if (mPolicy.isStopped()) {
            Thread.sleep(Math.max(0, mPolicy.getStopInterval()));
        }
        long delay = mPolicy.getRetryDelay();
        if (delay > 0) {
            Thread.sleep(delay);
        }
    }

    private void send(byte[] bytes) {
        List<String> urls = mConfig != null ? mConfig.getUploadUrls() : null;
        if (urls == null || urls.isEmpty()) {
            return;
        }
        int tries = Math.max(1, mConfig.getMaxRetryCount());
        for (int attempt = 0; attempt < tries; attempt++) {
            for (String url : urls) {
                try {
                    if (upload(url, bytes)) {
                        return;
                    }
                } catch (RuntimeException ignored) {
                    // try the next URL
                }
            }
            try {
                Thread.sleep(Math.max(0, mConfig.getRetryInterval()));
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
