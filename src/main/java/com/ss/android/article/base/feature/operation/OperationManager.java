/*
 * Keeps the in-memory operation models and decides whether each one may be shown, using per-model
 * counters kept in OperationCounterStore. load() rebuilds the model map from stored config, starts
 * a ConfigRequestTask for the latest one, prunes expired counters and notifies the listener; the
 * task may later fill the map and call onUpdated(). canShow() checks a model's time window, close
 * limits, display duration and display limits against its counter, while recordDisplay() and
 * recordClose() update that counter. The map is keyed by each entry's type code, so the ids passed
 * to the ById methods are those codes.
 */
package com.ss.android.article.base.feature.operation;

import android.text.TextUtils;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OperationManager {

    private static OperationManager instance;

    /**
     * Filled only by parseModels() and keyed by type code; a later entry of the same type replaces
     * an earlier one.
     */
    private HashMap<String, OperationModel> models = new HashMap<>();

    OperationListener listener;
    /**
     * True once a stored config parsed; read by ConfigRequestTask to decide whether its reply is
     * applied now or cached for the next load.
     */
    boolean loaded;

    private OperationManager() {
    }

    public synchronized static OperationManager getInstance() {
        if (instance == null) {
            instance = new OperationManager();
        }
        return instance;
    }

    public final void load() {
        // Clear old models if reload.
        models.clear();

        int launchCount = OperationConfigStore.getInstance().getLaunchCount();
        switch (launchCount) {
            case -1:
            case 0:
                // Not launched with a server config yet: drop everything stored.
                OperationConfigStore.getInstance().clearAll();
                break;
            default:
                // Do nothing
                break;
        }

        // Load operation array from SP
        String jsonArrayString = OperationConfigStore.getInstance().loadCachedConfig();
        // A pending server config, saved by an earlier request while models were already loaded,
        // takes priority over the active one and is promoted here.
        if (!TextUtils.isEmpty(jsonArrayString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonArrayString);
                parseModels(jsonArray);

                // Promote the cached server config to the active config.
                OperationConfigStore.getInstance().saveConfig(jsonArrayString);
                // Reset the cached server config.
                OperationConfigStore.getInstance().clearCachedConfig();

                loaded = true;
            } catch (JSONException e) {
                // A pending config that does not parse clears both slots and the launched flag, so
                // the next successful reply becomes the active config.
                loaded = false;
                // Reset all stored configs.
                OperationConfigStore.getInstance().clearAll();
            }
        } else {
            // Get operation info from the active config.
            jsonArrayString = OperationConfigStore.getInstance().loadConfig();
            // loadConfig() returns an empty string rather than null once preferences are open, so
            // this branch also runs when nothing is stored; org.json rejects an empty string,
            // which lands in the catch below.
            if (jsonArrayString != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonArrayString);
                    parseModels(jsonArray);

                    loaded = true;
                } catch (JSONException e) {
                    loaded = false;
                    OperationConfigStore.getInstance().clearAll();
                }
            } else {
                // No active config yet.
                // Waiting onUpdated() invoke.
                loaded = false;
            }
        }

        // Whether loaded or not,
        // do a http request to get the latest config json data.
        ConfigRequestTask requestTask = new ConfigRequestTask(this, "config-request");
        // The task sends onUpdated() only when it finds loaded false, so the listener gets
        // onLoaded() from here and possibly onUpdated() from the task.
        requestTask.start();

        // Remove expired operation counter.
        removeExpired();

        // Notify the listener.
        if (listener != null)
            listener.onLoaded();
    }

    /**
     * Scans every stored counter and deletes those whose endTime is in the past; entries with
     * empty values are skipped and nothing is written when none expired.
     */
    private static void removeExpired() {
        Map<String, String> all = OperationCounterStore.getInstance().getAll();
        if (all == null || all.isEmpty()) {
            return;
        }

        List<String> expiredIds = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = all.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String counterJsonString = next.getValue();
            if (!TextUtils.isEmpty(counterJsonString)) {
                OperationModel.OperationCounter counter = new OperationModel.OperationCounter(counterJsonString);
                long now = System.currentTimeMillis();
                if (now > counter.endTime) {
                    expiredIds.add(next.getKey());
                }
            }
        }

        if (expiredIds.isEmpty()) {
            return;
        }

        OperationCounterStore.getInstance().remove(expiredIds.toArray(new String[expiredIds.size()]));
    }

    public final void setListener(OperationListener listener) {
        this.listener = listener;
    }

    public final void clearListener() {
        this.listener = null;
    }

    /**
     * id here is a type code, matching how parseModels() keys the map.
     */
    public final boolean canShowById(String id) {
        OperationModel model = models == null ? null : models.get(id);
        return canShow(model);
    }

    /**
     * Checks run in order and the first failing one returns false: missing model or counter, now
     * outside start_time..end_time, close limit reached, display duration used up, then the
     * display-mode limit.
     */
    public static boolean canShow(OperationModel model) {
        if (model == null) return false;

        OperationModel.OperationCounter state = getState(model);
        if (state == null) return false;

        long now = System.currentTimeMillis();
        if (now < model.start_time || now > model.end_time) {
            return false;
        }

        // A close_times of 0 or less turns off the close limit in both close modes.
        if (model.close_mode == 0) {
            // permanent close mode
            if (model.close_times > 0 && state.closeCount >= model.close_times) {
                return false;
            }
        } else if (model.close_mode == 1) {
            // daily close mode
            long lastCloseTime = state.lastCloseTime;
            // With no recorded close the count is compared directly; otherwise the limit holds
            // only when the last close fell on today's calendar day, so a close yesterday no
            // longer blocks.
            if (lastCloseTime == 0) {
                if (model.close_times > 0 && state.closeCount >= model.close_times) {
                    return false;
                }
            } else {
                Time last = new Time();
                last.set(lastCloseTime);

                Time remember = new Time();
                remember.set(now);

                // Days are compared by year, month and monthDay of Time objects in the default
                // time zone.
                if (last.year == remember.year && last.month == remember.month && last.monthDay == remember.monthDay) {
                    if (model.close_times > 0 && state.closeCount >= model.close_times) {
                        return false;
                    }
                }
            }
        }

        // display_duration is in hours counted from the first display, and 0 means unlimited; for
        // example 24 gives 24*60*60*1000 = 86,400,000 ms, so a model first shown at time T is
        // hidden from T+86,400,000 on.
        long currentFirstDisplayTime = state.firstDisplayTime;
        if (currentFirstDisplayTime != 0L) {
            long millisDuration = now - currentFirstDisplayTime;
            if (millisDuration >= model.display_duration * 60 * 60 * 1000 && model.display_duration != 0) {
                return false;
            }
        }

        // Display modes: 0 always passes, 1 limits displays per day, 2 limits total displays; any
        // other mode, and mode 1 with display_times of 0 or below -1, reaches the final false.
        if (model.display_mode == 0) {
            // permanent display mode
            return true;
        } else if (model.display_mode == 1) {
            // daily display mode
            if (model.display_times == -1) {
                return true;
            }

            if (model.display_times > 0) {
                long lastDisplayTime = state.lastDisplayTime;
                if (lastDisplayTime == 0) {
                    return true;
                } else {
                    Time last = new Time();
                    last.set(lastDisplayTime);

                    Time remember = new Time();
                    remember.set(now);

                    // This branch also saves the reset counter, so canShow() writes state on the
                    // first check of a new day.
                    if (last.year != remember.year
                            || last.month != remember.month
                            || last.monthDay != remember.monthDay) {
                        // Not the same day, we reset displayCount to 0.
                        state.lastDisplayTime = now;
                        state.displayCount = 0;
                        saveState(state);
                        return true;
                    }

                    // Example: display_times 3 with displayCount 3 today gives false, displayCount
                    // 2 gives true.
                    if (state.displayCount >= model.display_times) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } else if (model.display_mode == 2) {
            // times display mode
            if (state.displayCount >= model.display_times) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Parses the active stored config when the map is empty, for example before load() has run; a
     * parse failure is printed and the lookup then returns null.
     */
    public final OperationModel getModel(String id) {
        if (models == null || models.size() == 0) {
            String jsonArrayString = OperationConfigStore.getInstance().loadConfig();
            if (!TextUtils.isEmpty(jsonArrayString)) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonArrayString);
                    parseModels(jsonArray);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return models == null ? null : models.get(id);
    }

    public final void recordDisplayById(String id) {
        OperationModel model = models == null ? null : models.get(id);
        recordDisplay(model);
    }

    /**
     * Increments displayCount and stamps lastDisplayTime; firstDisplayTime is set only on the
     * first display and anchors the display_duration check in canShow().
     */
    public static void recordDisplay(OperationModel model) {
        if (model == null) return;

        OperationModel.OperationCounter state = getState(model);
        if (state == null) return;

        ++state.displayCount;
        state.lastDisplayTime = System.currentTimeMillis();
        if (state.firstDisplayTime == 0L) {
            state.firstDisplayTime = state.lastDisplayTime;
        }

        saveState(state);
    }

    public final void recordCloseById(String id) {
        OperationModel model = models == null ? null : models.get(id);
        recordClose(model);
    }

    /**
     * In daily close mode the first close on a new calendar day restarts the count at 1 instead of
     * adding to yesterday's; other modes just add one. lastCloseTime is updated after the count,
     * so the day comparison uses the previous close.
     */
    public static void recordClose(OperationModel model) {
        if (model == null) return;

        OperationModel.OperationCounter state = getState(model);
        if (state == null) return;

        if (model.close_mode == 1) {
            long lastCloseTime = state.lastCloseTime;
            if (lastCloseTime != 0L) {
                long now = System.currentTimeMillis();

                Time last = new Time();
                last.set(lastCloseTime);

                Time remember = new Time();
                remember.set(now);

                if (last.year != remember.year
                        || last.month != remember.month
                        || last.monthDay != remember.monthDay) {
                    state.closeCount = 1;
                } else {
                    ++state.closeCount;
                }
            } else {
                ++state.closeCount;
            }
        } else {
            ++state.closeCount;
        }
        state.lastCloseTime = System.currentTimeMillis();
        saveState(state);
    }

    /**
     * Only the listed type codes become models and other entries are skipped. Existing entries are
     * not cleared here, so a fresh map needs a prior clear, as load() does.
     */
    void parseModels(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String type = jsonObject.optString("type");
                JSONObject info = jsonObject.optJSONObject("info");
                String id = jsonObject.optString("id");
                if ("3000".equals(type)) {
                    models.put("3000", new OperationModel(id, info));
                } else if ("3001".equals(type)) {
                    models.put("3001", new OperationModel(id, info));
                } else if ("3002".equals(type)) {
                    models.put("3002", new OperationModel(id, info));
                } else if ("3007".equals(type)) {
                    models.put("3007", new OperationModel(id, info));
                } else if ("3008".equals(type)) {
                    models.put("3008", new OperationModel(id, info));
                } else if ("3009".equals(type)) {
                    models.put("3009", new OperationModel(id, info));
                } else if ("3010".equals(type)) {
                    models.put("3010", new OperationModel(id, info));
                } else if ("3012".equals(type)) {
                    models.put("3012", new OperationModel(id, info));
                } else if ("3013".equals(type)) {
                    models.put("3013", new OperationModel(id, info));
                } else if ("3014".equals(type)) {
                    models.put("3014", new OperationModel(id, info));
                } else if ("3015".equals(type)) {
                    models.put("3015", new OperationModel(id, info));
                } else if ("3016".equals(type)) {
                    models.put("3016", new OperationModel(id, info));
                } else if ("3017".equals(type)) {
                    models.put("3017", new OperationModel(id, info));
                } else if ("3018".equals(type)) {
                    models.put("3018", new OperationModel(id, info));
                }
            }
        }
    }

    /**
     * Serialises the counter to JSON and writes it under its counterId.
     */
    private static void saveState(OperationModel.OperationCounter counter) {
        OperationCounterStore.getInstance().put(counter.counterId, counter.toJson().toString());
    }

    /**
     * Builds the model's counter from the JSON stored under model.id, or with no JSON when nothing
     * is stored, passing model.end_time; JSON that does not parse yields null, which makes
     * canShow() return false and the record methods do nothing.
     */
    private static OperationModel.OperationCounter getState(OperationModel model) {
        if (model == null) {
            return null;
        }
        try {
            String counterJsonString = OperationCounterStore.getInstance().get(model.id);
            if (TextUtils.isEmpty(counterJsonString)) {
                return new OperationModel.OperationCounter(model.id, model.end_time, null);
            } else {
                JSONObject object = new JSONObject(counterJsonString);
                return new OperationModel.OperationCounter(model.id, model.end_time, object);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * onLoaded() follows every load(); onUpdated() comes from ConfigRequestTask only when it
     * applied a server config because nothing stored had loaded.
     */
    public interface OperationListener {
        void onLoaded();

        void onUpdated();
    }
}
