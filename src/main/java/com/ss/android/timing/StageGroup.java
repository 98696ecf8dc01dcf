/*
 * Holds one timed group of stages. Its StageInfo entries are keyed by their full "group/stage"
 * key, and the group keeps its own start, end, duration and validity, which StageTracker writes.
 * Two JSON views are built from it: a compact map of stage durations and a full dump with each
 * stage nested.
 */
package com.ss.android.timing;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StageGroup
{

    private HashMap<String, StageInfo> stageInfos;

    public String groupKey;

    /**
     * Marking this stage's start in StageTracker resets the whole group and stamps startTime.
     */
    public String beginStageInfoKey;

    /**
     * Marking this stage's end computes endTime, duration and isValid for the group.
     */
    public String endStageInfoKey;

    public long startTime;

    public long endTime;

    public long duration;

    public boolean isValid;

    public StageGroup(String groupKey, String beginStageInfoKey, String endStageInfoKey)
    {
        stageInfos = new HashMap<>();
        this.groupKey = groupKey;
        this.beginStageInfoKey = beginStageInfoKey;
        this.endStageInfoKey = endStageInfoKey;
    }

    /**
     * Returns the live map, which StageTracker iterates to reset and check stages.
     */
    public final HashMap<String, StageInfo> getStageInfos()
    {
        return stageInfos;
    }

    public final void addStageInfo(StageInfo info)
    {
        stageInfos.put(info.key, info);
    }

    public final StageInfo getStageInfo(String key)
    {
        return stageInfos.get(key);
    }

    /**
     * Maps each valid stage's short name to its duration, e.g. {"content_view":250}. Invalid or
     * unnamed stages are left out, and key order is not fixed because it follows the HashMap.
     */
    public final String toDurationJson()
    {
        JSONObject stageInfoJson = new JSONObject();

        try
        {
            for (Map.Entry<String, StageInfo> item : stageInfos.entrySet())
            {
                StageInfo stageInfo = item.getValue();
                if (stageInfo.isValid && !TextUtils.isEmpty(stageInfo.shortKey))
                {
                    stageInfoJson.put(stageInfo.shortKey, stageInfo.duration);
                }
            }
        } catch (JSONException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return stageInfoJson.toString();
    }

    @Override
    public final String toString()
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put("beginStageInfoKey", beginStageInfoKey);
            json.put("endStageInfoKey", endStageInfoKey);
            json.put("groupKey", groupKey);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("duration", duration);
            json.put("isValid", isValid);

            JSONArray arr_stages = new JSONArray();

            for (Map.Entry<String, StageInfo> item : stageInfos.entrySet())
            {
                // Reparsing the stage's own JSON text nests it as an object rather than a quoted
                // string.
                arr_stages.put(new JSONObject(item.getValue().toString()));
            }
            json.put("StageInfoArray", arr_stages);
        } catch (JSONException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return json.toString();
    }
}
