/*
 * Measures how long a resource of one type is held, split into foreground and background time.
 * start and stop keep a nesting count, and only the 0→1 and 1→0 transitions write a log entity, so
 * overlapping holders produce one on/off pair. onTimer adds records while the resource is held in
 * the background. computeTime later walks a stored range of entities, pairs each open on entry
 * with the next off entry under the same start UUID, and sums the split durations that
 * computeDurationOnce returns.
 */
package com.bytedance.apm.battery.stats;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bytedance.apm.battery.internal.BatteryDataManager;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 电池数据-时间统计类
 */

public abstract class AbsBatteryTimeStats implements IBatteryStats {
    /**
     * Number of start calls not yet matched by a stop; stop never lets it drop below zero.
     */
    private int inUse = 0;
    private boolean isFront = false;
    /**
     * Sources of the active start calls; a null or empty source is never added or removed.
     */
    private Set<String> actionSourceSet = new HashSet<>(4);
    private String type;

    public AbsBatteryTimeStats(String type) {
        this.type = type;
    }

    private void record() {
        long timestamp = System.currentTimeMillis();
        // The last argument is true for the record written by the first start and for timer
        // records while held, and false for the record written by the final stop, because stop
        // decrements before recording.
        BatteryLogEntity entity = new BatteryLogEntity(isFront, timestamp, type, inUse > 0);
        BatteryDataManager.record(entity);
    }

    @Override
    public void start(String actionSource) {
        inUse ++;
        if (!TextUtils.isEmpty(actionSource)) {
            actionSourceSet.add(actionSource);
        }

        // Only the first of overlapping starts records; for example start, start, stop, stop
        // writes exactly two records, at the first start and at the last stop.
        if (inUse == 1) {
            record();
        }
    }

    @Override
    public void stop(String actionSource) {
        // A stop with no matching start is ignored instead of driving the count negative.
        if (inUse > 0) {
            --inUse;
            if (!TextUtils.isEmpty(actionSource)) {
                actionSourceSet.remove(actionSource);
            }

            if (inUse == 0) {
                record();
            }
        }
    }

    @Override
    public void onBack() {
        this.isFront = false;
    }

    @Override
    public void onFront() {
        this.isFront = true;
    }

    @Override
    public void onTimer() {
        // Records are written only while held in the background, which gives computeDurationOnce a
        // back-flagged entry between a foreground on and a later off to use as the switch time.
        if (inUse > 0 && !isFront) {
            record();
        }
    }

    /**
     * 累加所有时长
     */
    protected Pair<Long, Long> computeTime(List<BatteryLogEntity> list, int startIndex, int endIndex) {
        long fDur = 0, bDur = 0;
        int onIndex = -1, offIndex = -1;
        String lastStartUuid = null;
		for (int i = startIndex; i <= endIndex; i++) {
			final BatteryLogEntity entity = list.get(i);
			// Entities of other types are skipped and leave any open interval untouched; type must
			// be non-null here, since equals is called on it.
			if (type.equals(entity.type)) {
				String startUuid = entity.getStartUuid();
				if (lastStartUuid != null && !TextUtils.equals(lastStartUuid, startUuid)) {
					// 换uuid了, 前面的onIndex还没有找到offIndex，计算到endIndex
					if (onIndex >= 0 && offIndex == -1) {
						Pair<Long, Long> pair = computeDurationOnce(list, onIndex, endIndex);
						fDur += pair.first;
						bDur += pair.second;
					}

					//重置为起始位置
					onIndex = -1;
					offIndex = -1;
				}

				if (entity.isOn()) {
					// A later on entry continues an earlier unmatched one, so the interval starts
					// at the earliest open on.
					if (onIndex < 0) {
						onIndex = i;
					}

				} else if (entity.isOff()) {

					// An off entry with no open on entry is ignored.
					if (i > onIndex && onIndex >= 0) {
						offIndex = i;
					}
				}

				// Example: on at time 1000 in front and off at 4000 in front adds 3000 to fDur;
				// both indexes are then reset so the next on starts a fresh interval.
				if (onIndex >= 0 && offIndex > onIndex) {
					Pair<Long, Long> onceResult = computeDurationOnce(list, onIndex, offIndex);
					fDur += onceResult.first;
					bDur += onceResult.second;

					//计算完毕之后重置两个index到初始值
					onIndex = -1;
					offIndex = -1;
				}

				lastStartUuid = startUuid;
			}
		}

        //表明已经打开了on但是还没关闭，需要计算到最后
        if (onIndex >= 0 && offIndex == -1) {
            // The closing entity is whatever sits at endIndex, whatever its type, so its time and
            // flag bound this last interval.
            Pair<Long, Long> pair = computeDurationOnce(list, onIndex, endIndex);
            fDur += pair.first;
            bDur += pair.second;
        }

        return new Pair<>(fDur, bDur);
    }

    /**
     * 计算开关配对的一段时间的一次on到off的时间
     */
    protected Pair<Long, Long> computeDurationOnce (List<BatteryLogEntity> list, int startIndex, int endIndex) {
        long fDur = 0;
        long bDur = 0;

        BatteryLogEntity onEntity = list.get(startIndex);
        BatteryLogEntity offEntity = list.get(endIndex);

        if (onEntity.isFront() && offEntity.isFront()) {
            // on和off在同一阶段(前台)
            return new Pair<>(offEntity.time - onEntity.time, bDur);
        } else if (onEntity.isBack() && offEntity.isBack()) {
            // on和off在同一阶段(后台)
            return new Pair<>(fDur, offEntity.time - onEntity.time);
        } else if (onEntity.isFront() && offEntity.isBack()) {
            // on和off不在同一阶段(前->后), 需要找到进入到后台时候的时间点
            for (int i = startIndex; i <= endIndex; i++) {
                BatteryLogEntity enEntity = list.get(i);
                // The entry at endIndex is itself back, so this scan stops by endIndex at the
                // latest; the same holds for the front scan below.
                if (enEntity.isBack()) {
                    fDur = enEntity.time - onEntity.time;
                    bDur = offEntity.time - enEntity.time;
                    break;
                }
            }
        } else if (onEntity.isBack() && offEntity.isFront()) {
            // on和off不在同一阶段(后->前)， 需要找到进入前台的时间点
            for (int i = startIndex; i <= endIndex; i++) {
                BatteryLogEntity inEntity = list.get(i);
                if (inEntity.isFront()) {
                    bDur = inEntity.time - onEntity.time;
                    fDur = offEntity.time - inEntity.time;
                    break;
                }
            }
        }

        return new Pair<>(fDur, bDur);
    }

}
