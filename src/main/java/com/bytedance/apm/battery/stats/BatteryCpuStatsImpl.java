/*
 * Tracks the app's CPU active time in milliseconds as a cumulative sample, written on foreground
 * and background switches and on background timer ticks. getCurrentValue converts ticks to
 * milliseconds using the clock-tick rate, which getJiffyHz reads once by reflection and caches.
 * computeValue walks a stored range of cumulative samples and turns the differences between them
 * into foreground and background CPU time for compute to store.
 */
package com.bytedance.apm.battery.stats;

import android.support.v4.util.Pair;
import android.system.OsConstants;
import android.text.TextUtils;

import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;
import com.bytedance.framwork.core.monitor.CommonMonitorUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

/**
 * 电池数据-CPU活跃
 */

public class BatteryCpuStatsImpl extends AbsBatteryValueStats {
    /**
     * Cached clock ticks per second; zero means not yet read.
     */
    private static long sJiffyHz = 0l;
    public BatteryCpuStatsImpl () {
        super("cpu_active_time");
    }


    @Override
    protected long getCurrentValue() {
        long cputickets = CommonMonitorUtil.getAppCpuActiveTime();
        // The integer division happens first: at 100 Hz each tick is 1000/100 = 10 ms, so 250
        // ticks give 2500 ms. A non-positive tick count gives 0.
        return cputickets > 0 ? (1000L / getJiffyHz() * cputickets) : 0;
    }

    @Override
    public void compute(BatteryStatsRet ret, List<BatteryLogEntity> entities, int startIndex, int endIndex) {
        Pair<Long, Long> pair = computeValue(ret, entities, startIndex, endIndex);
        ret.setFrontCpuMs(pair.first);
        ret.setBackCpuMs(pair.second);
    }

    public Pair<Long, Long> computeValue(BatteryStatsRet ret, List<BatteryLogEntity> entities, int startIndex, int endIndex) {
        // preCpuAccumulation holds the value at the first back sample of a background run,
        // fCpuAccumulation the value at the start of a foreground run, and sCpuAccumulation the
        // first front value after a background run. oCpuAccumulation and fCpuTotal are the summed
        // background and foreground times.
        long preCpuAccumulation = 0, fCpuAccumulation = 0;
        long oCpuAccumulation = 0, sCpuAccumulation = 0;
        long fCpuTotal = 0;
        String preItemStartUuid = null;
        int backIndex = 0;
		for (int i = startIndex; i <= endIndex; i++) {
			final BatteryLogEntity entity = entities.get(i);
			if (!TextUtils.equals(type, entity.type) || entity.getAccumulation() < 0) {
				continue;
			}
			String startUuid = entity.getStartUuid();
			// On a start UUID change, an open background run is closed with the last back sample
			// seen (backIndex), and all run markers reset, so no difference is taken across UUIDs.
			if (preItemStartUuid != null && !TextUtils.equals(preItemStartUuid, startUuid)) {
				if (preCpuAccumulation > 0) {
					oCpuAccumulation += entities.get(backIndex).getAccumulation() - preCpuAccumulation;
				}

				preCpuAccumulation = 0;
				sCpuAccumulation = 0;
				fCpuAccumulation = 0;
			}

			// Example: front 100, back 300, back 500, front 800. The first back sets pre to 300
			// and adds 300-100=200 to foreground. The later front adds 800-300=500 to background
			// and sets fCpuAccumulation to 800 to open the next foreground run.
			if (entity.isBack()) {
				if (preCpuAccumulation == 0) {
					preCpuAccumulation = entity.getAccumulation();

					if (fCpuAccumulation > 0) {
						long fDur = preCpuAccumulation - fCpuAccumulation;
						if (fDur > 0) {
							fCpuTotal += fDur;
							fCpuAccumulation = 0;
						}
					}
				}
				preItemStartUuid = startUuid;
				// Remembers the latest back sample so an unfinished background run can be closed
				// at it.
				backIndex = i;

			} else {

				if (entity.isFront() && preCpuAccumulation > 0 && sCpuAccumulation == 0) {
					sCpuAccumulation = entity.getAccumulation();

					long sDur = sCpuAccumulation - preCpuAccumulation;
					if (sDur > 0) {
						oCpuAccumulation += sDur;
						preCpuAccumulation = 0;
						sCpuAccumulation = 0;
					}

					fCpuAccumulation = entity.getAccumulation();
					preItemStartUuid = startUuid;

				} else {
					// The first front sample with no run open starts a foreground run.
					if (entity.isFront() && preCpuAccumulation == 0 && fCpuAccumulation == 0) {
						fCpuAccumulation = entity.getAccumulation();
					}
					preItemStartUuid = startUuid;
				}
			}
		}

        // A background run still open at the end is closed with the last back sample; for example,
        // back 300 then back 450 at the end adds 150.
        if (preCpuAccumulation > 0) {
            oCpuAccumulation += entities.get(backIndex).getAccumulation() - preCpuAccumulation;
        }

        return new Pair<>(fCpuTotal, oCpuAccumulation);
    }


    /**
     * Calls sysconf(_SC_CLK_TCK) on the libcore Os instance by reflection. Any failure or
     * non-positive result falls back to 100, and the result is cached in the static field for
     * later calls.
     */
    private long getJiffyHz() {
        if(sJiffyHz > 0){
            return sJiffyHz;
        }
        Object Os;
        try {
            Class sClassOs = Class.forName("libcore.io.Os");
            Object instance = Reflect.on("libcore.io.Libcore").exactField("os", sClassOs).get(null);
            Os = Reflect.on(instance).call("sysconf", new Class[]{int.class}, OsConstants._SC_CLK_TCK).get();
            sJiffyHz = (Long) Os;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (sJiffyHz <= 0) {
            sJiffyHz = 100L;
        }
        return sJiffyHz;
    }

    @Override
    public String getType() {
        return "cpu_active_time";
    }
}
