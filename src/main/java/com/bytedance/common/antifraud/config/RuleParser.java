/*
 * Turns configuration JSON strings into maps of Rule, DirectoryRule and Item objects, with one
 * static method per type. Each method expects a JSON object whose property names become both the
 * map keys and the objects' key fields, and whose values are nested objects holding the other
 * fields. All three methods handle failure the same way. Input that StringUtils reports as empty,
 * text that is not a JSON object, or an unexpected exception yields an empty map, while a failure
 * inside one entry drops only that entry. The filled result is a new HashMap, but the empty result
 * is Collections.emptyMap, so callers cannot count on modifying what they get back.
 */
package com.bytedance.common.antifraud.config;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RuleParser {
    /**
     * Example: {"a":{..., "uri":"/x"}} yields a map with key "a" whose Rule has key "a" and URI
     * "/x"; an entry whose value is not an object, or that lacks a field, throws inside the loop
     * and is left out.
     */
    public static Map<String, Rule> parseRules(final String s) {
        try {
            if (StringUtils.isEmpty(s)) {
                return Collections.emptyMap();
            }
            final JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
            }
            catch (JSONException ex2) {
                return Collections.emptyMap();
            }
            final Map<String, Rule> hashMap = new HashMap<String, Rule>();
            // JSONObject key order is not defined, but the results go into a HashMap, so order is
            // lost anyway; keys are unique, so no entry overwrites another.
            final Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                try {
                    final Rule rule = new Rule();
                    final String key = iterator.next();
                    final JSONObject ruleJson = jsonObject.getJSONObject(key);
                    rule.setKey(key);
                    rule.setName(ruleJson.getString(""));
                    rule.setUri(ruleJson.getString("uri"));
                    hashMap.put(rule.getKey(), rule);
                }
                catch (Exception ex) {
                    // a malformed entry is skipped, the rest are still parsed
                    ThrowableExtension.printStackTrace(ex);
                }
            }
            return hashMap;
        }
        catch (Exception ex3) {
            return Collections.emptyMap();
        }
    }

    public static Map<String, DirectoryRule> parseDirectoryRules(final String s) {
        try {
            if (StringUtils.isEmpty(s)) {
                return Collections.emptyMap();
            }
            final JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
            }
            catch (JSONException ex2) {
                return Collections.emptyMap();
            }
            final Map<String, DirectoryRule> hashMap = new HashMap<String, DirectoryRule>();
            final Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                try {
                    final DirectoryRule directoryRule = new DirectoryRule();
                    final String key = iterator.next();
                    final JSONObject ruleJson = jsonObject.getJSONObject(key);
                    directoryRule.setKey(key);
                    // The type is read before the path, so an entry missing "type" or "dir" throws
                    // before the put and is dropped by the catch below.
                    if (StringUtils.equal("sdcard", ruleJson.getString("type"))) {
                        directoryRule.setType(0);
                    }
                    else {
                        // entries with an unknown type are skipped
                        if (!StringUtils.equal("absolute", ruleJson.getString("type"))) {
                            // The continue inside the try discards the half-built DirectoryRule
                            // before it is put into the map.
                            continue;
                        }
                        directoryRule.setType(1);
                    }
                    directoryRule.setPath(ruleJson.getString("dir"));
                    hashMap.put(directoryRule.getKey(), directoryRule);
                }
                catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }
            return hashMap;
        }
        catch (Exception ex3) {
            return Collections.emptyMap();
        }
    }

    public static Map<String, Item> parseItems(final String s) {
        try {
            if (StringUtils.isEmpty(s)) {
                return Collections.emptyMap();
            }
            final JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
            }
            catch (JSONException ex2) {
                return Collections.emptyMap();
            }
            final Map<String, Item> hashMap = new HashMap<String, Item>();
            final Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                try {
                    final Item item = new Item();
                    final String key = iterator.next();
                    final JSONObject itemJson = jsonObject.getJSONObject(key);
                    item.setKey(key);
                    // Only this one string field is kept; a non-object entry or a missing field
                    // throws and the item is skipped.
                    item.setValue(itemJson.getString(""));
                    hashMap.put(item.getKey(), item);
                }
                catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }
            return hashMap;
        }
        catch (Exception ex3) {
            return Collections.emptyMap();
        }
    }
}
