/*
 * Loads a list of emoji models from an app asset once, then indexes them by value string and by
 * integer code to serve drawable ids and ordered emoji lists. Every public lookup first calls the
 * synchronized loadEmojiList, so callers need nothing beyond getInstance; init only prepares
 * DisplayUtil. Ordered lists are JSON arrays of codes read from EmojiPrefs, with an asset read as
 * the fallback. getSortedEmojis also starts a network request at most once per time interval, and
 * its EmojiSortCallback stores the reply through EmojiPrefs.setSortList. The getRecentEmojis
 * method reads that list back through getSortList.
 */
package com.ss.android.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.retrofit2.e;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.emoji.binder.TimeProvider;
import com.ss.android.emoji.util.AssetReader;
import com.ss.android.emoji.util.DisplayUtil;
import com.ss.android.emoji.util.EmojiPrefs;
import com.ss.android.emoji.util.ProxyFactory;
import com.ss.android.emoji.http.IEmojiApi;
import com.ss.android.emoji.model.EmojiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class EmojiManager {

    /**
     * Holds the application context rather than the caller's context, so the singleton does not
     * keep an Activity alive.
     */
    final private Context appContext;

    /**
     * Becomes true only after a load that parsed at least one model; until then every lookup
     * retries the asset read.
     */
    private boolean loaded = false;
    /**
     * Filled only by loadEmojiList. When two models share a value, the later one replaces the
     * earlier.
     */
    private Map<String, EmojiModel> emojiByValue = new HashMap<>();
    /**
     * Filled only by loadEmojiList. When two models share a code, the first one is kept.
     */
    private SparseArray<EmojiModel> emojiByCode = new SparseArray<>();

    private static EmojiManager instance;

    /**
     * Only the context from the first call is used; contexts passed later are ignored once the
     * instance exists.
     */
    public static EmojiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does not create the singleton; it only hands the context to DisplayUtil.
     */
    public static void init(Context context) {
        DisplayUtil.init(context);
    }

    private EmojiManager(Context context) {
        appContext = context.getApplicationContext();
    }




    /**
     * Returns -1 when the value is unknown, and also when the emoji list could not be loaded and
     * the index is still empty.
     */
    public final int getDrawableId(String value) {
        loadEmojiList();
        if (emojiByValue != null && emojiByValue.containsKey(value)) {
            return emojiByValue.get(value).getLocalDrawableId();
        }
        return -1;
    }

    /**
     * get Emoji model by code, loading the emoji list first if needed.
     */
    private EmojiModel getEmojiByCode(int code) {
        // Returns null for a code that was not indexed, such as one whose drawable id was not
        // positive.
        loadEmojiList();
        if (emojiByCode != null && emojiByCode.indexOfKey(code) >= 0) {
            return emojiByCode.get(code);
        }
        return null;
    }

    /**
     * get recent emojis
     */
    public final List<EmojiModel> getRecentEmojis() {
        loadEmojiList();
        // The saved sort list comes first; the asset is read only when no list is saved or the
        // saved list is empty.
        String sortedString = EmojiPrefs.getSortList();
        if (TextUtils.isEmpty(sortedString)) {
            sortedString = AssetReader.readAsset(appContext, "");
        }

        List<EmojiModel> result = new ArrayList<>();
        if (!TextUtils.isEmpty(sortedString)) {
            try {
                JSONArray array = new JSONArray(sortedString);
                int length = array.length();
                for (int i = 0; i < length; i ++) {
                    // optInt yields 0 for an entry that is not a number, and codes with no loaded
                    // model are skipped, so the result can be shorter than the array.
                    EmojiModel model = getEmojiByCode(array.optInt(i));
                    if (model != null) {
                        result.add(model);
                    }
                }
                // A list that parses is returned even if none of its codes matched, which gives an
                // empty result rather than the fallback below.
                return result;
            } catch (JSONException e) {
            }
        }
        // Reached on an empty source or a JSON error. It lists every loaded emoji in SparseArray
        // order, which is ascending by code.
        if (emojiByCode != null) {
            for (int i = 0; i < emojiByCode.size(); i ++) {
                result.add(emojiByCode.valueAt(i));
            }
            return result;
        }
        return result;
    }

    /**
     * get common emojis
     */
    public final List<EmojiModel> getSortedEmojis() {
        loadEmojiList();
        // Unlike getRecentEmojis, this has no fallback to all emojis: a missing or unparsable list
        // gives an empty result.
        String sortedString = EmojiPrefs.getCommonEmojis();
        if (TextUtils.isEmpty(sortedString)) {
            sortedString = AssetReader.readAsset(appContext, "");
            // Caches the asset text in preferences, so later calls skip the asset read.
            EmojiPrefs.setCommonEmojis(sortedString);
        }

        List<EmojiModel> result = new ArrayList<>();
        if (!TextUtils.isEmpty(sortedString)) {
            try {
                JSONArray array = new JSONArray(sortedString);
                int length = array.length();
                for (int i = 0; i < length; i ++) {
                    EmojiModel model = getEmojiByCode(array.optInt(i));
                    if (model != null) {
                        result.add(model);
                    }
                }
            } catch (JSONException e) {
            }
        }
        // The interval is in seconds, because it is compared with a difference of times divided by
        // 1000.
        long TIME_INTERVAL = 60l;
        if (com.bytedance.frameworks.b.a.e.a(TimeProvider.class) != null) {
            // When a TimeProvider is obtained, its getTime() value replaces the default of 60.
            TIME_INTERVAL = com.bytedance.frameworks.b.a.e.a(TimeProvider.class).getTime();
        }
        long lastSort = EmojiPrefs.getLastSortListTime();
        long currentTime = System.currentTimeMillis();
        // Example: lastSort 1,000,000 ms and currentTime 1,061,000 ms give 1061 - 1000 = 61, which
        // is more than 60, so a refresh starts.
        if (currentTime / 1000 - lastSort / 1000 > TIME_INTERVAL) {
            // The time is saved before the request is sent, so the interval also spaces out
            // retries after a failed request.
            EmojiPrefs.setLastSortListTime(currentTime);
            // The reply arrives later and changes only the stored sort list, so it never changes
            // the list this call returns.
            RetrofitUtils.b("", IEmojiApi.class)
                    .getEmojiSort().a(ProxyFactory.createWeakProxy(sortCallback));
        }
        return result;
    }

    @SuppressWarnings("ConstantConditions")
    private synchronized void loadEmojiList() {
        if (loaded) {
            return;
        }
        String rawList = AssetReader.readAsset(appContext, "");
        if (TextUtils.isEmpty(rawList)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(rawList);
            List<EmojiModel> models = EmojiModel.parseToList(array);
            if (models != null && models.size() > 0) {
                for (EmojiModel model : models) {
                    // The lookup key is the code written as a decimal string, so code 12 looks up
                    // "12".
                    int resourceId = drawableIdMap.get("" + model.getCode()).intValue();
                    // Models without a positive drawable id are left out of both indexes.
                    if (resourceId > 0) {
                        model.setLocalDrawableId(resourceId);
                        emojiByValue.put(model.getValue(), model);
                        if (emojiByCode.indexOfKey(model.getCode()) < 0) {
                            emojiByCode.put(model.getCode(), model);
                        }
                    }
                }
                // Set whenever at least one model parsed, even if none had a positive drawable id.
                loaded = true;
            }
        } catch (JSONException e) {
            // On a JSON error, loaded stays false and the next lookup tries again.
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static final Pattern emptyPattern = Pattern.compile("");

    /**
     * Static lookup from an emoji code string to a local drawable resource, filled once by the
     * static block below and read only by loadEmojiList.
     */
    private static Map<String, Integer> drawableIdMap = new HashMap<>();
    static {
        drawableIdMap.put("", R.drawable.zl);
        drawableIdMap.put("", R.drawable.a0a);
        drawableIdMap.put("", R.drawable.a0l);
        drawableIdMap.put("", R.drawable.a0w);
        drawableIdMap.put("", R.drawable.a17);
        drawableIdMap.put("", R.drawable.a1h);
        drawableIdMap.put("", R.drawable.a1s);
        drawableIdMap.put("", R.drawable.a23);
        drawableIdMap.put("", R.drawable.a2d);
        drawableIdMap.put("", R.drawable.zm);
        drawableIdMap.put("", R.drawable.zx);
        drawableIdMap.put("", R.drawable.a03);
        drawableIdMap.put("", R.drawable.a04);
        drawableIdMap.put("", R.drawable.a05);
        drawableIdMap.put("", R.drawable.a06);
        drawableIdMap.put("", R.drawable.a07);
        drawableIdMap.put("", R.drawable.a08);
        drawableIdMap.put("", R.drawable.a09);
        drawableIdMap.put("", R.drawable.a0_);
        drawableIdMap.put("", R.drawable.a0b);
        drawableIdMap.put("", R.drawable.a0c);
        drawableIdMap.put("", R.drawable.a0d);
        drawableIdMap.put("", R.drawable.a0e);
        drawableIdMap.put("", R.drawable.a0f);
        drawableIdMap.put("", R.drawable.a0g);
        drawableIdMap.put("", R.drawable.a0h);
        drawableIdMap.put("", R.drawable.a0i);
        drawableIdMap.put("", R.drawable.a0j);
        drawableIdMap.put("", R.drawable.a0k);
        drawableIdMap.put("", R.drawable.a0m);
        drawableIdMap.put("", R.drawable.a0n);
        drawableIdMap.put("", R.drawable.a0o);
        drawableIdMap.put("", R.drawable.a0p);
        drawableIdMap.put("", R.drawable.a0q);
        drawableIdMap.put("", R.drawable.a0r);
        drawableIdMap.put("", R.drawable.a0s);
        drawableIdMap.put("", R.drawable.a0t);
        drawableIdMap.put("", R.drawable.a0u);
        drawableIdMap.put("", R.drawable.a0v);
        drawableIdMap.put("", R.drawable.a0x);
        drawableIdMap.put("", R.drawable.a0y);
        drawableIdMap.put("", R.drawable.a0z);
        drawableIdMap.put("", R.drawable.a10);
        drawableIdMap.put("", R.drawable.a11);
        drawableIdMap.put("", R.drawable.a12);
        drawableIdMap.put("", R.drawable.a13);
        drawableIdMap.put("", R.drawable.a14);
        drawableIdMap.put("", R.drawable.a15);
        drawableIdMap.put("", R.drawable.a16);
        drawableIdMap.put("", R.drawable.a18);
        drawableIdMap.put("", R.drawable.a19);
        drawableIdMap.put("", R.drawable.a1_);
        drawableIdMap.put("", R.drawable.a1a);
        drawableIdMap.put("", R.drawable.a1b);
        drawableIdMap.put("", R.drawable.a1c);
        drawableIdMap.put("", R.drawable.a1d);
        drawableIdMap.put("", R.drawable.a1e);
        drawableIdMap.put("", R.drawable.a1f);
        drawableIdMap.put("", R.drawable.a1g);
        drawableIdMap.put("", R.drawable.a1i);
        drawableIdMap.put("", R.drawable.a1j);
        drawableIdMap.put("", R.drawable.a1k);
        drawableIdMap.put("", R.drawable.a1l);
        drawableIdMap.put("", R.drawable.a1m);
        drawableIdMap.put("", R.drawable.a1n);
        drawableIdMap.put("", R.drawable.a1o);
        drawableIdMap.put("", R.drawable.a1p);
        drawableIdMap.put("", R.drawable.a1q);
        drawableIdMap.put("", R.drawable.a1r);
        drawableIdMap.put("", R.drawable.a1t);
        drawableIdMap.put("", R.drawable.a1u);
        drawableIdMap.put("", R.drawable.a1v);
        drawableIdMap.put("", R.drawable.a1w);
        drawableIdMap.put("", R.drawable.a1x);
        drawableIdMap.put("", R.drawable.a1y);
        drawableIdMap.put("", R.drawable.a1z);
        drawableIdMap.put("", R.drawable.a20);
        drawableIdMap.put("", R.drawable.a21);
        drawableIdMap.put("", R.drawable.a22);
        drawableIdMap.put("", R.drawable.a24);
        drawableIdMap.put("", R.drawable.a25);
        drawableIdMap.put("", R.drawable.a26);
        drawableIdMap.put("", R.drawable.a27);
        drawableIdMap.put("", R.drawable.a28);
        drawableIdMap.put("", R.drawable.a29);
        drawableIdMap.put("", R.drawable.a2_);
        drawableIdMap.put("", R.drawable.a2a);
        drawableIdMap.put("", R.drawable.a2b);
        drawableIdMap.put("", R.drawable.a2c);
        drawableIdMap.put("", R.drawable.a2e);
        drawableIdMap.put("", R.drawable.a2f);
        drawableIdMap.put("", R.drawable.a2g);
        drawableIdMap.put("", R.drawable.a2h);
        drawableIdMap.put("", R.drawable.a2i);
        drawableIdMap.put("", R.drawable.a2j);
        drawableIdMap.put("", R.drawable.a2k);
        drawableIdMap.put("", R.drawable.a2l);
        drawableIdMap.put("", R.drawable.a2m);
        drawableIdMap.put("", R.drawable.a2n);
        drawableIdMap.put("", R.drawable.zn);
        drawableIdMap.put("", R.drawable.zo);
        drawableIdMap.put("", R.drawable.zp);
        drawableIdMap.put("", R.drawable.zq);
        drawableIdMap.put("", R.drawable.zr);
        drawableIdMap.put("", R.drawable.zs);
        drawableIdMap.put("", R.drawable.zt);
        drawableIdMap.put("", R.drawable.zu);
        drawableIdMap.put("", R.drawable.zv);
        drawableIdMap.put("", R.drawable.zw);
        drawableIdMap.put("", R.drawable.zy);
        drawableIdMap.put("", R.drawable.zz);
        drawableIdMap.put("", R.drawable.a00);
        drawableIdMap.put("", R.drawable.a01);
        drawableIdMap.put("", R.drawable.a02);
    }

    /**
     * This one callback instance is reused for every sort request started by getSortedEmojis.
     */
    e<String> sortCallback = new EmojiSortCallback(this);

}
