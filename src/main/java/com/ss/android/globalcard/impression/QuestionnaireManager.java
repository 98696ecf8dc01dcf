/*
 * Submits a questionnaire answer. It takes out any pending refresh callback and questionnaire type
 * stored for the item id, runs the callback's refresh, builds a JSON body and sends it. The
 * request runs through QuestionnaireSubmitFunction on the io scheduler, and the response is logged
 * by InterestLogConsumer on the main thread, with errors printed.
 */
package com.ss.android.globalcard.impression;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.globalcard.visibility.RefreshableVisibility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public final class QuestionnaireManager {
    private static QuestionnaireManager sInstance = null;

    /**
     * Lazily creates the single manager; the method is synchronized, so concurrent first calls
     * build only one.
     */
    public static synchronized QuestionnaireManager getInstance() {
        if (sInstance == null) {
            sInstance = new QuestionnaireManager();
        }
        return sInstance;
    }

    private QuestionnaireManager() {
    }

    public final void submitQuestionnaire(final int itemId, final String selectedTags) {
        RefreshableVisibility callback = null;
        // Both pending maps are consumed per item id and set back to null once empty; a missing
        // entry leaves the callback or type null.
        if (pendingCallbacks != null) {
            WeakReference<RefreshableVisibility> ref = pendingCallbacks.remove(itemId);
            // The callback is held weakly, so it may already be gone, in which case no refresh
            // runs.
            callback = (ref != null) ? ref.get() : null;
            if (pendingCallbacks.isEmpty()) { pendingCallbacks = null; }
        }
        String questionnaireType = null;
        if (pendingTypes != null) {
            questionnaireType = pendingTypes.remove(itemId);
            if (pendingTypes.isEmpty()) { pendingTypes = null; }
        }

        if (callback != null) {
            callback.handlePullRefresh(false);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing type leaves
            // questionnaire_type out and category_list is never present.
            jsonObject.put("questionnaire_type", questionnaireType);
            jsonObject.put("category_list", null);
            jsonObject.put("extra", selectedTags);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }

        Observable.just(jsonObject)
                .map(JSONObject::toString)
                .map(QuestionnaireSubmitFunction.INSTANCE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InterestLogConsumer.INSTANCE, (Consumer<Throwable>) ThrowableExtension::printStackTrace);
    }

    /**
     * Item id to a weak reference on the view that refreshes after submission; null while empty.
     */
    private Map<Integer, WeakReference<RefreshableVisibility>> pendingCallbacks;
    private Map<Integer, String> pendingTypes;
}
