package com.bytedance.frameworks.core.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BatteryLogManager {
    /**
     * Projection for getLogs; the column indexes are looked up by name afterwards, so the order
     * here does not matter.
     */
    private static final String[] BATTERY_LOG_COL_ARRAY = {BatteryStatsDBHelper.COL_ID,
            BatteryStatsDBHelper.BATTERY_COL_FRONT, BatteryStatsDBHelper.BATTERY_COL_TYPE,
            BatteryStatsDBHelper.BATTERY_COL_TIME, BatteryStatsDBHelper.BATTERY_COL_ACCUMULATION,
            BatteryStatsDBHelper.BATTERY_COL_VERSION_ID, BatteryStatsDBHelper.BATTERY_COL_SOURCE,
            BatteryStatsDBHelper.BATTERY_COL_STATUS, BatteryStatsDBHelper.BATTERY_COL_SCENE,
            BatteryStatsDBHelper.BATTERY_COL_PROCESS_NAME, BatteryStatsDBHelper.BATTERY_COL_MAIN_PROCESS,
            BatteryStatsDBHelper.BATTERY_COL_START_UUID};
    /**
     * Selects main-process rows not yet soft-deleted; it has no placeholder, so the query passes
     * no selection args.
     */
    private static String WHERE_CLAUSE_MAIN_PROCESS = BatteryStatsDBHelper.BATTERY_COL_MAIN_PROCESS + " = 1 AND " + BatteryStatsDBHelper.BATTERY_COL_DELETE + " = 0 ";
    /**
     * Selects other-process rows not yet soft-deleted with time at or below the single bound
     * argument.
     */
    private static String WHERE_CLAUSE_NOT_MAIN_PROCESS = BatteryStatsDBHelper.BATTERY_COL_MAIN_PROCESS + " = 0 AND " + BatteryStatsDBHelper.BATTERY_COL_DELETE + " = 0 AND " + BatteryStatsDBHelper.BATTERY_COL_TIME + " <= ? ";
    /**
     * Matches every row whose _id is at or below the bound value, whatever its process or delete
     * flag.
     */
    private static String WHERE_CLAUSE_ID_LESS_THAN = BatteryStatsDBHelper.COL_ID + " <= ? ";
    /**
     * Matches on time alone, so it also catches rows that are not soft-deleted.
     */
    private static String WHERE_TIME_LESS_THAN = BatteryStatsDBHelper.BATTERY_COL_TIME + " <= ? ";
    private Context mContext;
    private String mPackageName;
    /**
     * Built on first use by getBatteryContentUri and then reused.
     */
    private Uri mBatteryContentUri;

    public BatteryLogManager(Context context) {
        this.mContext = context;
        mPackageName = context.getPackageName();
    }

    private Uri getBatteryContentUri() {
        if (mBatteryContentUri == null) {
            mBatteryContentUri = Uri.parse("content://" + mPackageName + ".monitor/battery");
        }
        return mBatteryContentUri;
    }

    /**
     * Returns 1 when the insert yields a Uri, and -1 for a null context or log, a null Uri, or any
     * exception.
     */
    public synchronized long saveLog(BatteryLogEntity log) {
        if (mContext == null || log == null) {
            return -1;
        }

        try {
            ContentValues values = new ContentValues();
            // Booleans are stored as 1 or 0, and getLogs reads them back as "not 0".
            values.put(BatteryStatsDBHelper.BATTERY_COL_FRONT, log.isFront() ? 1 : 0);
            values.put(BatteryStatsDBHelper.BATTERY_COL_SOURCE, log.getSource());
            values.put(BatteryStatsDBHelper.BATTERY_COL_TYPE, log.getType());
            values.put(BatteryStatsDBHelper.BATTERY_COL_TIME, log.getTime());
            values.put(BatteryStatsDBHelper.BATTERY_COL_ACCUMULATION, log.getAccumulation());
            values.put(BatteryStatsDBHelper.BATTERY_COL_VERSION_ID, log.getVersionId());
            values.put(BatteryStatsDBHelper.BATTERY_COL_STATUS, log.isStatus() ? 1 : 0);
            values.put(BatteryStatsDBHelper.BATTERY_COL_SCENE, log.getScene());
            values.put(BatteryStatsDBHelper.BATTERY_COL_MAIN_PROCESS, log.isMainProcess() ? 1 : 0);
            values.put(BatteryStatsDBHelper.BATTERY_COL_PROCESS_NAME, log.getProcessName());
            values.put(BatteryStatsDBHelper.BATTERY_COL_START_UUID, log.getStartUuid());
            Uri uri = mContext.getContentResolver().insert(getBatteryContentUri(), values);
            if (uri != null) {
                return 1;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return -1;
    }

    /**
     * Returns entities in ascending _id order, or an empty list on a null context or any failure;
     * the result is a LinkedList the caller may modify.
     */
    public synchronized List<BatteryLogEntity> getLogs(boolean isMainProcess, long timestamp) {
        if (mContext == null) {
            return Collections.emptyList();
        }

        Cursor cursor = null;
        try {
            // For the main process the timestamp is ignored and only the delete flag filters rows.
            if (isMainProcess) {
                cursor = mContext.getContentResolver().query(getBatteryContentUri(),
                        BATTERY_LOG_COL_ARRAY, WHERE_CLAUSE_MAIN_PROCESS, null, BatteryStatsDBHelper.COL_ID);
            } else {
                // The timestamp is bound as text; for example, 1000 becomes the argument "1000"
                // for "time <= ?".
                cursor = mContext.getContentResolver().query(getBatteryContentUri(),
                        BATTERY_LOG_COL_ARRAY, WHERE_CLAUSE_NOT_MAIN_PROCESS,
                        new String[]{String.valueOf(timestamp)}, BatteryStatsDBHelper.COL_ID);
            }

            // If the query returned a null cursor, this line throws, the catch prints it, and the
            // method returns the empty list.
            int idIndex = cursor.getColumnIndex(BatteryStatsDBHelper.COL_ID);
            int frontIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_FRONT);
            int typeIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_TYPE);
            int timeIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_TIME);
            int accumulationIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_ACCUMULATION);
            int versionIdIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_VERSION_ID);
            int sourceIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_SOURCE);
            int statusIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_STATUS);
            int sceneIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_SCENE);
            int processIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_PROCESS_NAME);
            int mainProcessIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_MAIN_PROCESS);
            int startUuidIndex = cursor.getColumnIndex(BatteryStatsDBHelper.BATTERY_COL_START_UUID);

            List<BatteryLogEntity> result = new LinkedList<BatteryLogEntity>();
            while (cursor.moveToNext()) {

                long id = cursor.getLong(idIndex);
                long front = cursor.getLong(frontIndex);

                String type = cursor.getString(typeIndex);
                long time = cursor.getLong(timeIndex);
                long accumulation = cursor.getLong(accumulationIndex);
                long versionId = cursor.getLong(versionIdIndex);
                String source = cursor.getString(sourceIndex);
                long status = cursor.getLong(statusIndex);
                String scene = cursor.getString(sceneIndex);
                int mainProcess = cursor.getInt(mainProcessIndex);
                String process = cursor.getString(processIndex);
                // Constructor arguments are positional: front, time, type, status, scene,
                // accumulation, source.
                BatteryLogEntity entity = new BatteryLogEntity(front != 0, time, type,
                        status != 0, scene, accumulation, source);
                entity.setProcessName(process);
                entity.setId(id);
                entity.setVersionId(versionId);
                // Only the value 1 counts as main process here, while front and status accept any
                // non-zero value.
                entity.setMainProcess(mainProcess == 1);
                entity.setStartUuid(cursor.getString(startUuidIndex));
                result.add(entity);
            }
            return result;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Runs on both the success and the failure path, so the cursor is closed before either
            // result leaves.
            safeCloseCursor(cursor);
        }

        return Collections.emptyList();
    }

    /**
     * Flags rows with _id <= maxId, so passing the largest id from a getLogs result hides that
     * batch from later reads.
     */
    public synchronized void updateDeleteFlag(long maxId) {
        if (mContext == null) {
            return;
        }

        try {
            ContentValues values = new ContentValues();
            values.put(BatteryStatsDBHelper.BATTERY_COL_DELETE, 1);
            mContext.getContentResolver().update(getBatteryContentUri(),
                    values, WHERE_CLAUSE_ID_LESS_THAN, new String[]{String.valueOf(maxId)});
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Physically removes rows with time at or below the given value, whether or not they were
     * flagged.
     */
    public synchronized void deleteLogs(long time) {
        try {
            mContext.getContentResolver().delete(
                    getBatteryContentUri(), WHERE_TIME_LESS_THAN, new String[]{String.valueOf(time)});
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Skips null and already closed cursors, and prints rather than throws a failure on close.
     */
    protected static void safeCloseCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
