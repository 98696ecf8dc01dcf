/*
 * Builds a list of entrance cards from a JSON array string. newInstance creates the model and runs
 * parseData, which stores the count as given and turns each JSON object in the array into an
 * EntranceInfo. The count is not checked against the number of parsed entries. mEntranceList stays
 * null when the array is empty or the string fails to parse, so readers must treat null as no
 * entries.
 */
package com.ss.android.garage.item_model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreenCarEntranceModel {


    public int mCount;

    public List<EntranceInfo> mEntranceList;
    public static class EntranceInfo {
        public String mTitle;

        public String mSubTitle;

        public String mImageUrl;

        public String mOpenUrl;

        /**
         * optString turns missing keys into empty strings. A null object leaves all four fields
         * null.
         */
        public void parseData(JSONObject jsonObject){
            if(jsonObject != null){
                mTitle =jsonObject.optString("title");
                mSubTitle = jsonObject.optString("subtitle");
                mImageUrl = jsonObject.optString("img_url");
                mOpenUrl = jsonObject.optString("open_url");
            }
        }
    }

    public static GreenCarEntranceModel newInstance(int count, String path){
        GreenCarEntranceModel entranceModel = new GreenCarEntranceModel();
        entranceModel.parseData(count, path);
        return entranceModel;
    }

    private void parseData(int count, String path){
        mCount = count;
        try {
            //传过来的path是一个以json字符串形式存储的EntranceInfo数组
            JSONArray jsonArray = new JSONArray(path);
            if(jsonArray.length() > 0){
                mEntranceList = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++){
                    // Entries that are not JSON objects come back null here and are skipped, so
                    // the list can be shorter than the array.
                    JSONObject item = jsonArray.optJSONObject(i);
                    if(item != null){
                        EntranceInfo entranceInfo = new EntranceInfo();
                        entranceInfo.parseData(item);
                        mEntranceList.add(entranceInfo);
                    }
                }
            }
        }catch (JSONException e){
            mEntranceList = null;
            ThrowableExtension.printStackTrace(e);
        }

    }
}
