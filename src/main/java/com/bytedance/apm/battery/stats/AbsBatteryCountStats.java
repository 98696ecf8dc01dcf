/*
 * Counts how often an event of one type happens, split into foreground and background occurrences.
 * Each start call writes one log entity stamped with the current time and the foreground flag.
 * stop and onTimer write nothing, and onBack and onFront only set the flag that later records
 * carry. computeCount later scans a stored range of entities and tallies those of this type by
 * their front or back flag.
 */
package com.bytedance.apm.battery.stats;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bytedance.apm.battery.internal.BatteryDataManager;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;

import java.util.List;

/**
 * 电池数据-次数统计类
 */

public abstract class AbsBatteryCountStats implements IBatteryStats {
    /**
     * Foreground state stamped on each record; it starts as background until onFront is called.
     */
    private boolean isFront = false;
    private String type;

    public AbsBatteryCountStats(String type) {
        this.type = type;
    }

    private void record() {
        long timestamp = System.currentTimeMillis();
        BatteryLogEntity entity = new BatteryLogEntity(isFront, timestamp, type, true);
        BatteryDataManager.record(entity);
    }

    @Override
    public void start(String actionSource) {
        record();
    }

    @Override
    public void stop(String actionSource) {
        // do nothing;
    }

    @Override
    public void onTimer() {
        // do nothing;
    }

    @Override
    public void onBack() {
        this.isFront = false;
    }

    @Override
    public void onFront() {
        this.isFront = true;
    }

    public Pair<Long, Long> computeCount(List<BatteryLogEntity> entityList, int startIndex, int endIndex) {
        long fCount = 0, bCount = 0;
        String lastStartUuid = null;
        // Both bounds are inclusive, so endIndex must be a valid index into entityList.
        for (int i = startIndex; i <= endIndex; i++) {
			final BatteryLogEntity entity = entityList.get(i);
			if (TextUtils.equals(type, entity.type)) {
				String startUuid = entity.getStartUuid();
				if (lastStartUuid != null && !TextUtils.equals(lastStartUuid, startUuid)) {

				}

				// An entry of this type that is neither front nor back is counted in neither
				// total.
				if (entity.isFront()) {
					fCount++;
				} else if (entity.isBack()) {
					bCount++;
				}

				lastStartUuid = startUuid;
			}

        }
        return new Pair<>(fCount, bCount);
    }
}
