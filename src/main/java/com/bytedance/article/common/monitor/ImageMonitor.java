/*
 * Aggregates the outcomes of image requests and periodically reports each aggregate as an
 * "image_monitor" JSON log. monitorImageSample first writes a CDN SLA log for every request, then
 * merges URIs that pass matchPattern into mImageMap, keyed by scheme, host and status.
 * handleImageMap runs after each sample and on each timer tick, since the single instance
 * registers itself as a timer. Once the sampling interval has passed since the last flush, a
 * background task drains the map and hands each aggregate to handleImageMonitor. The first
 * handleImageMap call only starts the clock.
 */
package com.bytedance.article.common.monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.entity.ImageSample;
import com.bytedance.frameworks.core.thread.TTExecutor;
import com.bytedance.frameworks.core.thread.TTRunnable;
import com.bytedance.framwork.core.monitor.ITimer;
import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ImageMonitor implements ITimer
{
    /**
     * Default flush interval of 120000 ms, used when no positive image interval is configured.
     */
    private static final long IMAGE_SAMPLE_INTERVAL = 2 * 60 * 1000L;
    private static volatile ImageMonitor sInstance = null;
    private static final Object mLock = new Object();
    private static volatile long mStartMonitorTime = 0;

    // 此处需要线程安全
    final HashMap<String, ImageSample> mImageMap = new HashMap<String, ImageSample>();

    /**
     * Timer callback lets a due flush happen even when no new samples arrive; failures are
     * printed, not propagated.
     */
    @Override
    public void run()
    {
        try
        {
            handleImageMap();
        } catch (Throwable t)
        {
            ThrowableExtension.printStackTrace(t);
        }
    }

    private ImageMonitor()
    {
        MonitorCommon.registerTimer(this);
    }

    /**
     * Double-checked locking on the volatile field, so the constructor, and with it the timer
     * registration, runs once per class load.
     */
    public static ImageMonitor getInstance()
    {
        if (sInstance == null)
        {
            synchronized (mLock)
            {
                if (sInstance == null)
                    sInstance = new ImageMonitor();
            }
        }
        return sInstance;
    }

    public void monitorImageSample(String last_uri, final int aStatus, String ip, long duration, JSONObject extra)
    {
        try
        {
            // 耗时日志
            MonitorCommon.monitorNetSLAForCDN(duration, extra.optLong("requestStart"), last_uri, ip, ""
                , aStatus, extra);

            if (!matchPattern(last_uri))
                return;

            Uri uri = Uri.parse(last_uri);
            String strHost = uri.getHost();
            // Samples sharing scheme, host and status share one entry: scheme https, host h and
            // status 200 give key "httpsh200".
            String key = uri.getScheme() + strHost + aStatus;

            synchronized (mImageMap)
            {
                ImageSample monitor = mImageMap.get(key);
                if (monitor == null)
                    mImageMap.put(key, monitor = new ImageSample(last_uri, aStatus, ip, System.currentTimeMillis()
                        , duration, extra));
                else
                {
                    // Duration accumulates, so the reported value is the total over merged
                    // samples: 120 ms then 80 ms gives 200.
                    monitor.last_duration += duration;
                    monitor.count++;
                    // An empty ip keeps the one seen earlier; uri, timestamp and extra always take
                    // the newest values.
                    if (!TextUtils.isEmpty(ip))
                        monitor.last_ip = ip;
                    monitor.last_uri = last_uri;
                    monitor.last_timestamp = System.currentTimeMillis();
                    monitor.last_extra = extra;
                }
            }

            handleImageMap();
        } catch (Throwable ee)
        {
        }
    }

    private void handleImageMap()
    {
        // Only the first call starts the clock; nothing is reported until one full interval has
        // passed.
        if (mStartMonitorTime == 0)
            mStartMonitorTime = System.currentTimeMillis();
        else if (System.currentTimeMillis() - mStartMonitorTime > getSampleInterval())
        {
            // Resetting before scheduling keeps later calls in the new interval from queuing a
            // second flush.
            mStartMonitorTime = System.currentTimeMillis();
            TTExecutor.getTTExecutor().executeApiTask(new TTRunnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        HashMap<String, ImageSample> imageMap = new HashMap<String, ImageSample>();
                        // Copying and clearing under the lock lets reporting run without holding
                        // it, while new samples go into the emptied map.
                        synchronized (mImageMap)
                        {
                            imageMap.putAll(mImageMap);
                            mImageMap.clear();
                        }

                        if (imageMap.isEmpty())
                            return;

                        Iterator<HashMap.Entry<String, ImageSample>> iter = imageMap.entrySet().iterator();
                        while (iter.hasNext())
                        {
                            HashMap.Entry<String, ImageSample> element = iter.next();
                            ImageSample monitor = element.getValue();
                            handleImageMonitor(monitor);
                        }
                    } catch (Throwable t)
                    {
                    }
                }
            });
        }
    }

    private long getSampleInterval()
    {
        MonitorCommon common = MonitorCommon.getInstance();
        // The configured value is in seconds: 30 becomes 30000 ms.
        if (common != null && common.getImageInterval() > 0)
            return common.getImageInterval() * 1000L;
        else
            return IMAGE_SAMPLE_INTERVAL;
    }

    // 是否监控该日志
    private boolean getImageSampleSwitch(String log_type)
    {
        MonitorCommon common = MonitorCommon.getInstance();
        if (!TextUtils.isEmpty(log_type) && common != null)
            return common.getLogTypeSwitch(log_type);
        else
            return true;
    }

    final void handleImageMonitor(ImageSample monitor)
    {
        MonitorCommon common = MonitorCommon.getInstance();
        // Without a MonitorCommon there is nowhere to send the log, so the aggregate is dropped.
        if (monitor == null || common == null)
            return;

        try
        {
            JSONObject json = new JSONObject();
            json.put("log_type", "image_monitor");
            json.put("uri", monitor.last_uri);
            json.put("count", monitor.count);
            json.put("ip", monitor.last_ip);
            json.put("status", monitor.status);
            json.put("timestamp", monitor.last_timestamp);
            json.put("duration", monitor.last_duration);
            json.put("network_type", common.getNetWorkType());
            if (!TextUtils.isEmpty(common.getSessionId()))
                json.put("session_id", common.getSessionId());
            if (monitor.last_extra != null)
                json.put("extra", monitor.last_extra);
            common.sendImageMonitor(json.toString());
        } catch (Throwable t)
        {
            ThrowableExtension.printStackTrace(t);
        }
    }

    public boolean matchPattern(String uri)
    {
        MonitorCommon common = MonitorCommon.getInstance();
        // With no MonitorCommon or an empty uri the sample is accepted; otherwise the configured
        // image pattern decides.
        if (common == null || TextUtils.isEmpty(uri))
            return true;

        MonitorCommon monitorCommon = MonitorCommon.getInstance();
        if (monitorCommon != null && monitorCommon.matchImagePattern(uri))
            return true;
        return false;
    }

    public void quit()
    {
        MonitorCommon.unRegisterTimer(this);
    }
}
