/*
 * Routes calls that arrive by JS method name to Java methods on registered subscriber objects.
 * register asks JsMethodAnnotationHelper for the annotated methods of the subscriber's class and
 * files each one under its JS name as a Subscription that holds the object weakly. It also sorts
 * the names into public, protected and legacy feature sets. processJsMsg looks up the name, builds
 * each subscription's arguments through processJsParams from the JSON params and callback values,
 * and invokes the method reflectively. initJsIndex loads generated per-module index classes in the
 * background into the shared annotation index, so later lookups can skip reflection.
 */
package com.bytedance.article.common.jsbridge;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 处理JS消息
 */

public class JsBridgeHelper {

    /**
     * JS method name mapped to every subscription for it, across all registered objects; register
     * always adds at least one entry to a list it creates.
     */
    private Map<String, List<Subscription>> mSubscriptionMap;
    /**
     * Per-class method metadata read by processJsParams; keyed by class, so all instances of one
     * class share an entry.
     */
    private Map<Class<?>, SubscriberInfo> mSubscriberInfoMap;

    /**
     * The three feature sets only grow: unRegister leaves names in them.
     */
    private Set<String> mPublicFeatureList;
    private Set<String> mProtectedFeatureList;
    private Set<String> mLegacyFeatureList;


    public JsBridgeHelper() {
        mSubscriptionMap = new HashMap<>();
        mSubscriberInfoMap = new HashMap<>();
        mPublicFeatureList = new HashSet<>();
        mProtectedFeatureList = new HashSet<>();
        mLegacyFeatureList = new HashSet<>();
    }

    /**
     * 注册订阅者
     * @param subscriber
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        SystemClock.elapsedRealtime();
        Class<?> clazz = subscriber.getClass();
        SubscriberInfo info = JsMethodAnnotationHelper.getSubscriberInfo(clazz);
        // Overwrites any entry for this class with the latest lookup.
        mSubscriberInfoMap.put(clazz, info);
        for (JsMethodInfo methodInfo : info.getMethodInfos()) {
            String privilege = methodInfo.getJsMethodPrivilege();
            String methodName = methodInfo.getJsMethodName();
            // A privilege other than these three puts the name in no feature set, but the method
            // is still subscribed below.
            switch (privilege) {
                case "public":
                    mPublicFeatureList.add(methodName);
                    break;
                case "protected":
                    mProtectedFeatureList.add(methodName);
                    break;
                case "legacy":
                    mLegacyFeatureList.add(methodName);
                    break;
            }
            if (!mSubscriptionMap.containsKey(methodName)) {
                mSubscriptionMap.put(methodName, new ArrayList<Subscription>());
            }
            // Registering the same object twice adds a second Subscription, so each message then
            // invokes its method twice.
            Subscription subscription = new Subscription(subscriber, methodInfo.getMethod());
            mSubscriptionMap.get(methodName).add(subscription);
        }
    }

    public void unRegister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        mSubscriberInfoMap.remove(subscriber.getClass());
        for (Iterator<String> sub1 = mSubscriptionMap.keySet().iterator(); sub1.hasNext();) {
            String methodName = sub1.next();
            Iterator<Subscription> sub2 = mSubscriptionMap.get(methodName).iterator();
            while (sub2.hasNext()) {
                Subscription subscription = sub2.next();
                // Matching uses equals on the live referent; a subscription whose object was
                // collected returns null here and stays in the list, where processJsParams skips
                // it.
                if (subscriber.equals(subscription.getSubscriber())) {
                    sub2.remove();
                }
            }
            // Dropping an emptied name makes hasMethod and processJsMsg treat it as unknown.
            if (mSubscriptionMap.get(methodName).isEmpty()) {
                sub1.remove();
            }
        }
    }

    /**
     * Sends the message to every subscription for the name, with callBackRes in the
     * callback-result slot and no callback id. An exception from one method is printed and the
     * remaining methods still run. Unknown names return at once.
     */
    public void processJsMsg(String jsMethodName, JSONObject params, Object callBackRes) {
        SystemClock.elapsedRealtime();
        if (!mSubscriptionMap.containsKey(jsMethodName)) {
            return;
        }
        List<Subscription> subscriptions = mSubscriptionMap.get(jsMethodName);
        for (Subscription subscription : subscriptions) {
            Object[] args = processJsParams(subscription, jsMethodName, params, null, callBackRes);
            if (args == null) {
                continue;
            }
            Method method = subscription.getTargetMethod();
            try {
                method.invoke(subscription.getSubscriber(), args);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 处理JS消息
     * @param jsMethodName
     * @param data
     * @return true：Js消息处理成功
     *         false：Js消息处理失败
     */
    public boolean processJsMsg(String jsMethodName, JSONObject params, String callBackId, JSONObject data) {
        SystemClock.elapsedRealtime();
        if (!mSubscriptionMap.containsKey(jsMethodName)) {
            return false;
        }
        List<Subscription> subscriptions = mSubscriptionMap.get(jsMethodName);
        // Example: with two subscriptions where the first returns true and the second returns
        // void, the result is false; if the second throws instead, the first's true is kept. No
        // subscriptions, or only collected ones, give false.
        boolean invokeRes = false;
        for (Subscription subscription : subscriptions) {
            // Here data fills the callback-result slot and callBackId fills the callback-id slot.
            Object[] args = processJsParams(subscription, jsMethodName, params, callBackId, data);
            if (args == null) {
                continue;
            }
            Method method = subscription.getTargetMethod();
            try {
                Object result = method.invoke(subscription.getSubscriber(), args);
                // 结果以最后一次成功调用为准
                invokeRes = (result instanceof Boolean) && (boolean) result;
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return invokeRes;
    }

    /**
     * Builds the arguments in declared parameter order from the method's JsParamInfo list. Returns
     * null when the subscriber has been collected, so the caller skips it. Each slot gets the
     * named JSON value read as the parameter's type, or the stored default when params is null or
     * the key is missing or not convertible, or one of the two callback values.
     */
    private Object[] processJsParams(Subscription subscription, String jsMethodName, JSONObject params, Object callBackId, Object callBackRes) {
        if (subscription.getSubscriber() == null) {
            return null;
        }
        SubscriberInfo info = mSubscriberInfoMap.get(subscription.getSubscriberClass());
        // After unRegister of another instance of the same class this lookup yields null, so the
        // info is looked up again and stored back.
        if (info == null) {
            info = JsMethodAnnotationHelper.getSubscriberInfo(subscription.getSubscriberClass());
            mSubscriberInfoMap.put(subscription.getSubscriberClass(), info);
        }
        JsMethodInfo methodInfo = info.getMethodInfo(jsMethodName);
        JsParamInfo[] jsParamInfos = methodInfo.getJsParamInfos();
        // Slots left unfilled stay null, either because the param name is empty or because the
        // class is not one of the handled types. For a primitive parameter a null slot makes
        // invoke throw, and the caller catches and prints that.
        Object[] args = new Object[jsParamInfos.length];
        for (int i = 0; i < jsParamInfos.length; i++) {
            JsParamInfo jsParamInfo = jsParamInfos[i];
            switch (jsParamInfo.getParamType()) {
                case JsParamInfo.TYPE_PARAM:
                    String jsParamName = jsParamInfo.getParamName();
                    if (TextUtils.isEmpty(jsParamInfo.getParamName())) {
                        break;
                    }
                    Class<?> clazz = jsParamInfo.getParamClass();
                    Object defaultValue = jsParamInfo.getDefaultValue();
                    // Each cast unboxes the default stored for that primitive type; JSONObject and
                    // JSONArray have no default and become null when absent.
                    if (clazz == int.class) {
                        args[i] = (params != null) ? params.optInt(jsParamName, (int)defaultValue) :
                                (int)defaultValue;
                    } else if (clazz == long.class) {
                        args[i] = (params != null) ? params.optLong(jsParamName, (long)defaultValue) :
                                (long)defaultValue;
                    } else if (clazz == boolean.class) {
                        args[i] = (params != null) ? params.optBoolean(jsParamName, (boolean)defaultValue) :
                                (boolean)defaultValue;
                    } else if (clazz == double.class) {
                        args[i] = (params != null) ? params.optDouble(jsParamName, (double)defaultValue) :
                                (double)defaultValue;
                    } else if (clazz == float.class) {
                        // Floats are read as double and then narrowed, so a JSON 0.5 arrives as
                        // 0.5f.
                        args[i] = (params != null) ? (float)params.optDouble(jsParamName, (float)defaultValue) :
                                (float)defaultValue;
                    } else if (clazz == String.class) {
                        args[i] = (params != null) ? params.optString(jsParamName, (String)defaultValue) :
                                (String) defaultValue;
                    } else if (clazz == JSONObject.class) {
                        args[i] = (params != null) ? params.optJSONObject(jsParamName) : null;
                    } else if (clazz == JSONArray.class) {
                        args[i] = (params != null) ? params.optJSONArray(jsParamName) : null;
                    }
                    break;
                case JsParamInfo.TYPE_CALLBACK_ID:
                    args[i] = callBackId;
                    break;
                case JsParamInfo.TYPE_CALLBACK_RES:
                    args[i] = callBackRes;
                    break;
            }
        }
        return args;
    }

    /**
     * Appends the registered public names to the caller's list without removing names it already
     * holds.
     */
    public void addPublicFeature(List<String> publicList) {
        publicList.addAll(mPublicFeatureList);
    }

    public void addProtectedFeature(List<String> protectedList) {
        protectedList.addAll(mProtectedFeatureList);
    }

    public void addLegacyFeature(List<String> legacyList) {
        legacyList.addAll(mLegacyFeatureList);
    }

    public boolean hasMethod(String jsMethodName) {
        return mSubscriptionMap.containsKey(jsMethodName);
    }

    /**
     * Loads the generated index classes off the calling thread, then hands the merged map to
     * JsMethodAnnotationHelper.
     */
    private static class InitTask extends AsyncTask<Void, Void, Map<Class<?>, SubscriberInfo>> {

        private long mStartTime;
        private List<String> mModuleNames;
        private JsIndexInitCallBack mCallBack;

        InitTask(List<String> moduleNames, JsIndexInitCallBack callBack) {
            mModuleNames = moduleNames;
            mCallBack = callBack;
        }

        @Override
        protected void onPreExecute() {
            // Taken on the starting thread before the background work, so the reported time covers
            // the whole load.
            mStartTime = SystemClock.elapsedRealtime();
        }

        @Override
        protected Map<Class<?>, SubscriberInfo> doInBackground(Void... params) {
            if (mModuleNames == null || mModuleNames.isEmpty()) {
                // With no modules the result is null, which setSubscriberInfoIndex ignores;
                // success is still reported.
                return null;
            }
            Map<Class<?>, SubscriberInfo> map = new HashMap<>();
            for (String moduleName : mModuleNames) {
                try {
                    // Each module name selects the class JsBridgeIndex_ plus that name in this
                    // package; its static getSubscriberInfoMap adds entries to the one map shared
                    // by all modules.
                    Class clazz = Class.forName("com.bytedance.article.common.jsbridge.JsBridgeIndex_" + moduleName);
                    Method method = clazz.getDeclaredMethod("getSubscriberInfoMap", Map.class);
                    method.invoke(clazz, map);
                } catch (Exception e) {
                    // A failing module reports from the background thread and the loop moves on,
                    // so the other modules still load and onInitSuccess still follows.
                    if (mCallBack != null) {
                        mCallBack.onInitFailed(e);
                    }
                }
            }
            return map;
        }

        @Override
        protected void onPostExecute(Map<Class<?>, SubscriberInfo> map) {
            JsMethodAnnotationHelper.setSubscriberInfoIndex(map);
            if (mCallBack != null) {
                mCallBack.onInitSuccess(SystemClock.elapsedRealtime() - mStartTime);
            }
        }
    }

    /**
     * 初始化JSInvoker
     * @param moduleNames
     * @param callBack
     * @param executor
     */
    public static void initJsIndex(@NonNull List<String> moduleNames,
                                   @Nullable JsIndexInitCallBack callBack,
                                   @Nullable Executor executor) {
        // Without an executor, AsyncTask's default execute is used. Subscribers registered before
        // the task finishes get their info by reflection instead.
        if (executor != null) {
            new InitTask(moduleNames, callBack).executeOnExecutor(executor);
        } else {
            new InitTask(moduleNames, callBack).execute();
        }
    }

    /**
     * Both methods can fire in one run: onInitFailed once per failing module, then onInitSuccess
     * with the elapsed milliseconds.
     */
    public interface JsIndexInitCallBack {
        void onInitSuccess(long time);
        void onInitFailed(Exception e);
    }
}
