/*
 * Tracks network bytes for this app's uid, split by the counter-set column of the kernel's per-uid
 * traffic table, and only in the main process. Each foreground switch, background switch and timer
 * tick posts a task that reads the table and records two cumulative samples, one front-flagged and
 * one back-flagged. compute takes the last minus the first sample for each flag over a stored
 * range and stores both byte counts. When the background total exceeds 5 MiB or either total is
 * negative, it also reports a diagnostic event that lists the samples.
 */
package com.bytedance.apm.battery.stats;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bytedance.apm.battery.internal.BatteryDataManager;
import com.bytedance.apm.battery.internal.BatteryMonitorManager;
import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.apm.tools.AsyncEventManager;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description:电量监控：网络流量统计
 */

public class BatteryTrafficStatsImpl extends AbsBatteryValueStats {

    public BatteryTrafficStatsImpl() {
        super("traffic");
    }

    @Override
    public void compute(BatteryStatsRet ret, List<BatteryLogEntity> entities, int startIndex, int endIndex) {
        // Samples are recorded only in the main process, so elsewhere both totals are set to zero.
        if(!BatteryDataManager.isMainProcess()){
            ret.setFrontTrafficBytes(0);
            ret.setBackTrafficBytes(0);
            return;
        }

        // Zero means no sample seen yet, so a leading sample with accumulation 0 does not fix the
        // start. Example: front samples 1000, 1500 and 4000 give fTraffics 3000.
        long fFirst = 0, fLast = 0;
        long oFirst = 0, oLast = 0;
		// endIndex itself is included here.
		for (int i = startIndex; i <= endIndex; i++) {
			final BatteryLogEntity entity = entities.get(i);
			if (!TextUtils.equals(type, entity.type) || entity.getAccumulation() < 0)
				continue;
			// Any matching entity that is not front-flagged counts toward background here.
			if (entity.isFront()) {
				if (fFirst == 0) {
					fFirst = entity.getAccumulation();
				}
				fLast = entity.getAccumulation();
			} else {
				if (oFirst == 0) {
					oFirst = entity.getAccumulation();
				}

				oLast = entity.getAccumulation();
			}
		}

        long fTraffics = fLast - fFirst;
        long oTraffics = oLast - oFirst;

        ret.setFrontTrafficBytes(fTraffics);
        ret.setBackTrafficBytes(oTraffics);

        // 5 * 1024 * 1024 is 5242880 bytes. Status 11 marks an over-limit background total, 12 a
        // negative background total and 13 a negative foreground total, checked in that order.
        if (oTraffics > 5 * 1024 * 1024 || oTraffics < 0 || fTraffics < 0) {
            // Both totals are already stored, so a failure while building or sending the report
            // loses only the report.
            try {
                JSONObject jsonObject=new JSONObject();
                StringBuffer sb=new StringBuffer();
                sb.append("[");
                // The dump starts at index 0 rather than startIndex, so it lists every matching
                // entity up to endIndex, and the string keeps a trailing comma before the closing
                // bracket.
                for (int i = 0; i <= endIndex; i++) {
                    final BatteryLogEntity entity = entities.get(i);
                    if (!TextUtils.equals(type, entity.type) || entity.getAccumulation() < 0)
                        continue;
                    JSONObject item=new JSONObject();
                    item.put("front",entity.isFront());
                    item.put("accu",entity.getAccumulation());
                    item.put("startUUID",entity.getStartUuid());
                    item.put("processName",entity.getProcessName());
                    item.put("timestamp",entity.getTime());
                    sb.append(item.toString()).append(",");
                }
                sb.append("]");

                jsonObject.put("extra",sb.toString());
                jsonObject.put("eatra_start",startIndex);
                jsonObject.put("extra_end",endIndex);
                if(oTraffics > 5 * 1024 * 1024){
                    MonitorUtils.monitorStatusRate("battery_error",11,jsonObject);
                }else if(oTraffics < 0){
                    MonitorUtils.monitorStatusRate("battery_error",12,jsonObject);
                }else {
                    MonitorUtils.monitorStatusRate("battery_error",13,jsonObject);
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    protected long getCurrentValue() {
        return 0;
    }


    @Override
    public String getType() {
        return "traffic";
    }


    @Override
    public void onBack() {
        // These overrides skip the base class report, so isFront is never updated and
        // getCurrentValue is not used for sampling.
        this.record();
    }

    @Override
    public void onFront() {
        record();
    }

    @Override
    public void onTimer() {
        record();
    }

    private void record(){
        if(!BatteryDataManager.isMainProcess()){
            return;
        }
        // The file read runs on the async event manager's thread, not the caller's, and any
        // exception there is swallowed.
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Pair<Long, Long> pairs = getTrafficBytes(BatteryMonitorManager.getInstance().getContext());
                    // The front sample always carries the foreground byte total and the back
                    // sample the background total, whatever the app's current state; compute then
                    // takes the difference within each series.
                    BatteryLogEntity logEntityF = new BatteryLogEntity(true,
                            System.currentTimeMillis(), type, pairs.first);
                    BatteryDataManager.record(logEntityF);
                    BatteryLogEntity logEntityO = new BatteryLogEntity(false,
                            System.currentTimeMillis(), type, pairs.second);
                    BatteryDataManager.record(logEntityO);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Sums receive and transmit bytes over every table line whose uid column equals this process's
     * uid. Fields are taken by space-split positions 3, 4, 5 and 7. A counter set of 0 goes to
     * background and any other set to foreground; for example, a line with set 1, rx 2000 and tx
     * 500 adds 2500 to foreground.
     */
    public static Pair<Long, Long> getTrafficBytes(Context context) {
        long fTraffics = 0, oTraffics = 0;
        int uid = android.os.Process.myUid();
        String filePath = "/proc/net/xt_qtaguid/stats";
        File file = new File(filePath);

        List<String> trafficesStrings = readFile2List(file, "utf-8");
		for (String line : trafficesStrings) {
			String[] split = line.split(" ");
			try {
				// A line with a non-numeric field raises NumberFormatException and is skipped.
				int currentuid = Integer.parseInt(split[3]);
				if (uid != currentuid) {
					continue;
				}
				long tRxTraffics = Long.parseLong(split[5]);
				long tTxTraffics = Long.parseLong(split[7]);
				long statsSet = Long.valueOf(split[4]);

				// statsSet为0的计入后台流量，其余计入前台流量
				if (statsSet == 0) {
					oTraffics += tTxTraffics;
					oTraffics += tRxTraffics;
				} else {
					fTraffics += tTxTraffics;
					fTraffics += tRxTraffics;
				}
			} catch (NumberFormatException e) {

			}
		}

        // Negative sums are clamped to zero before being returned.
        if (fTraffics < 0) {
            fTraffics = 0;
        }
        if (oTraffics < 0) {
            oTraffics = 0;
        }

        return new Pair<>(fTraffics, oTraffics);
    }

    /**
     * Reads the file line by line into a list, decoding with the named charset, or with a
     * FileReader when the charset is null or blank. Returns null when file is null or an
     * IOException occurs, and the finally block closes the reader on every path once it is opened.
     */
    public static List<String> readFile2List(File file, String code) {

        BufferedReader bf = null;
        if (file == null)
            return null;
        try {

            List<String> list = new ArrayList<String>();

            if (code == null || code.trim().length() == 0) {
                bf = new BufferedReader(new FileReader(file));
            } else {
                bf = new BufferedReader(new InputStreamReader(
                        new FileInputStream(file), code));
            }

            int num = 1;
            String str = null;
            while ((str = bf.readLine()) != null) {
                if (num < 0) {
                    num++;
                    continue;
                }

                list.add(str);
                num++;
            }

            return list;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return null;
    }
}
