/*
 * Keeps a bounded in-memory list of JSON log entries, stamps each with the time of day, and drains
 * them as one JSON string. Loading the class starts a thread that resolves a fixed host list once
 * and publishes "host ip" strings. getLogStr attaches those under "dns" only after the thread has
 * finished. pushLog and getLogStr lock the instance; the address list is guarded by the class
 * lock.
 */
package com.bytedance.article.common.utils;

import android.net.Uri;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLogManager {

    public ArrayList<JSONObject> mLogList = new ArrayList<>();

    private static final int VIDEO_LOG_LENGTH = 20;
    private static VideoLogManager instance;

    static {
        // Runs once, when the class is first used (for example by inst()), so resolution starts
        // before any log is read.
        new FetchAddressThread().start();
    }

    private VideoLogManager() {
    }

    public static VideoLogManager inst(){
        if (instance == null) {
            synchronized (VideoLogManager.class) {
                if (instance == null) {
                    instance = new VideoLogManager();
                }
            }
        }
        return instance;
    }

    public synchronized void pushLog(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // The check runs before adding, so the list settles at 21 entries: at 21, one is dropped
        // and one added.
        if (mLogList.size() > VIDEO_LOG_LENGTH) {
            mLogList.remove(0);
        }
        try {
            // Writes into the caller's object, so the caller sees the added pushLogTime field.
            obj.put("pushLogTime", logTimeOfDay(System.currentTimeMillis()));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        mLogList.add(obj);
    }

    /**
     * 需要返回时间和地址信息
     */
    public synchronized String getLogStr() {
        // An empty list returns "" without building JSON.
        if (mLogList.size() == 0) {
            return "";
        }

        StringBuffer logs = new StringBuffer();
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray(mLogList);
            json.put("logs", array);
            JSONArray addressList = getAddressListAsJsonArray();
            if (addressList != null) {
                json.put("dns", addressList);
            }
            logs.append(json.toString());
        } catch (Throwable e) {
        }

        // Cleared even if serialization failed, so each entry is returned at most once.
        mLogList.clear();
        return logs.toString();
    }

    private static String logTimeOfDay(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        if (timeInMillis >= 0) {
            cal.setTimeInMillis(timeInMillis);
            // Formats as month-day hour:minute:second.millisecond. A negative time is returned as
            // the bare number.
            return String.format("%tm-%td %tH:%tM:%tS.%tL",
                                 cal, cal, cal, cal, cal, cal);
        }
        return Long.toString(timeInMillis);
    }

    public static List<String> hostAddressList;

    // Resolves the video hosts once in the background so their addresses can be attached to the logs
    private static class FetchAddressThread extends ThreadPlus {

        @Override
        public void run() {
            List<String> addressList = new ArrayList<>();
            List<String> hostList = getTTHostAddress();
            for (String host : hostList) {
                String ip = "";
                try {
                    Uri uri = Uri.parse(host);
                    String hostnameStr = null;
                    if(uri != null){
                        hostnameStr = uri.getHost();
                    }
                    if (!StringUtils.isEmpty(hostnameStr)) {
                        InetAddress address = InetAddress.getByName(hostnameStr);
                        ip = address.getHostAddress();
                    }
                } catch (Exception e) {
                    // On a parse or lookup failure, the exception message takes the place of the
                    // address.
                    ip = e.getMessage();
                }

                Logger.d("VideoLogManager", host + " " + ip);
                addressList.add(host + " " + ip);
            }

            synchronized (VideoLogManager.class) {
                // Published under the class lock, the same one getAddressListAsJsonArray holds as
                // a static synchronized method.
                hostAddressList = addressList;
            }
        }

        public List<String> getTTHostAddress() {
            List<String> list = new ArrayList<>();
            list.add("http://v4.video-cdn.example/");
            list.add("http://v5.video-cdn.example/");
            list.add("http://v6.video-cdn.example/");
            list.add("http://v7.video-cdn.example/");
            list.add("http://v9.video-cdn.example/");
            list.add("http://v10.video-cdn.example/");
            return list;
        }
    }

    private static synchronized JSONArray getAddressListAsJsonArray() {
        // Null before the thread finishes or when the list is empty, so getLogStr leaves out
        // "dns".
        if (hostAddressList != null && hostAddressList.size() > 0) {
            return new JSONArray(hostAddressList);
        }
        return null;
    }
}
