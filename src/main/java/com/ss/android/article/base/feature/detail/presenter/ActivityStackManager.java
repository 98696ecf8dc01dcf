/*
 * Caps how many activities of each kind stay open. addActivity records an activity under its Type
 * and then finishes and drops the oldest ones past that Type's limit. removeActivity deletes an
 * activity's entry and drops a list once it is empty. All state is a static map from Type ordinal
 * to a list of weak references, oldest first, shared by every caller in the process.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.app.Activity;
import android.support.v4.util.SparseArrayCompat;

import com.bytedance.common.utility.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityStackManager {
	private static final String TAG = "ActivityStackManager";

	/**
	 * Each constant carries the most activities of its kind kept open, e.g. at most 4 for
	 * DETAIL_ACTIVITY.
	 */
	public enum Type {
		DETAIL_ACTIVITY(4),
		WENDA_ACTIVITY(5),
		CONCERN_ACTIVITY(3),
	    ;
		
		int maxActivityNum;
		Type(int maxActivityNum) {
			this.maxActivityNum = maxActivityNum;
		}
		public final int getMaxActivityNum() {
			return maxActivityNum;
		}
	}
	
	/**
	 * Keys are Type ordinals; lists hold weak references so this map does not keep activities
	 * alive, and entries whose activity was collected stay in the list until trimmed or removed.
	 */
	private static SparseArrayCompat<List<WeakReference<Activity>>> activityStacks = new SparseArrayCompat();

	/**
	 * Null type or activity is ignored; otherwise the list for the type is created on first use.
	 */
	public static void addActivity(Type type, Activity activity) {
        if(type == null || activity == null){
            return;
        }
        Logger.d(TAG, "addActivity, activity.hashCode() = " + activity.hashCode());

        int typeKey = type.ordinal();
        List<WeakReference<Activity>> activityRefList = activityStacks.get(typeKey);
        if(activityRefList == null){
            activityRefList = new ArrayList<>();
            activityStacks.put(typeKey, activityRefList);
        }
        // Matching is by identity, so adding the same activity twice leaves one entry.
        if(!containsActivity(activityRefList, activity)){
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            activityRefList.add(activityRef);
        }

        // Trims after the append so the newest activity is never the one finished. For example, a
        // fifth detail activity makes size 5 against a limit of 4, so the oldest one is finished.
        checkAndFinishActivity(type);

        Logger.d(TAG, "afetr checkAndFinishActivity, activity List for type " + type + " is as follows: ");
        dumpActivities(type);
	}
	
	public static void removeActivity(Type type, Activity activity){
		if(type == null || activity == null){
			return;
		}
		
		int typeKey = type.ordinal();
		List<WeakReference<Activity>> activityRefList = activityStacks.get(typeKey);
		if(activityRefList == null || activityRefList.size() == 0){
			return;
		}
		Logger.d(TAG, "removeActivity, activity.hashCode() = " + activity.hashCode());
		// Only the first entry that refers to this exact activity is removed; cleared references
		// are left in place.
		Iterator<WeakReference<Activity>> itr = activityRefList.iterator();
		while(itr.hasNext()){
			WeakReference<Activity> activityRef = itr.next();
			Activity currActivity = activityRef.get();
			if(activity == currActivity){
				Logger.d(TAG, "removeActivity, activityRefList contains Activity " + activity);
				itr.remove();
				break;
			}
		}

		// Drops the empty list, so a later add starts a fresh one.
		if(activityRefList.size() == 0){
		    activityStacks.remove(typeKey);
        }
		
		dumpActivities(type);
	}

	/**
	 * Identity test over the list; entries whose activity was collected never match.
	 */
	private static boolean containsActivity(List<WeakReference<Activity>> activityRefList, Activity activity){
		if(activityRefList == null || activity == null){
			return false;
		}
		Logger.d(TAG, "containsActivity, activity.hashCode() = " + activity.hashCode());

		for(WeakReference<Activity> ref : activityRefList){
			Activity currActivity = ref.get();
			if(activity == currActivity){
				Logger.d(TAG, "containsActivity, activityRefList contains Activity " + activity);
				return true;
			}
		}
		return false;
	}

	private static void checkAndFinishActivity(Type type){
		if(type == null){
			return ;
		}
		int typeKey = type.ordinal();
		List<WeakReference<Activity>> activityRefList = activityStacks.get(typeKey);
		int maxActivityNum = type.getMaxActivityNum();
		int redundantCount = 0;

		Logger.d(TAG, "checkAndFinishActivity, activityRefList.size() = " + activityRefList.size());
		// Size includes cleared references, so an entry whose activity is gone counts toward the
		// limit and may be the one removed.
		if(activityRefList != null && activityRefList.size() > maxActivityNum){
			// With 6 entries and a limit of 4, redundantCount is 2, so the two oldest entries are
			// finished and removed.
			redundantCount = activityRefList.size() - maxActivityNum;

			// finish the oldest activities beyond the limit
			Iterator<WeakReference<Activity>> itr = activityRefList.iterator();
			int count = 0;
			while(itr.hasNext() && count < redundantCount){
				WeakReference<Activity> activityRef = itr.next();
				Activity activity = activityRef.get();
				if(activity != null){
					activity.finish();
				}
				// Removed even when the activity is already gone, so the count still drops by one.
				itr.remove();
				count++;
			}
		}
	}

	/**
	 * Logs each live activity of the type only when debug logging is on.
	 */
	private static void dumpActivities(Type type){
		if(!Logger.debug()){
			return;
		}
		if(type == null){
			return;
		}

		int typeKey = type.ordinal();
		List<WeakReference<Activity>> activityRefList = activityStacks.get(typeKey);
		if(activityRefList == null ){
			return;
		}

		int i = 0;
		Iterator<WeakReference<Activity>> itr = activityRefList.iterator();
		while(itr.hasNext()){
			WeakReference<Activity> activityRef = itr.next();
			// The index counts cleared entries too, so logged numbers can skip values.
			i++;
			Activity activity = activityRef.get();
			if(activity != null){
				Logger.d(TAG, "i = " + i + ", activity.hashCode() = " + activity.hashCode());
			}
		}
	}

}
