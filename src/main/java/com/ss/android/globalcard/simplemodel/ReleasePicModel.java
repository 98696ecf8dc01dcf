package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.holder.ReleasePicItem;

public class ReleasePicModel extends SimpleModel {
    public String url;

    public ReleasePicModel() {
    }

    public ReleasePicModel(String url) {
        if(!TextUtils.isEmpty(url)) {
            if(!url.startsWith("file://")){
                url = "file://" + url;
            }
            this.url = url;
        } else {
            throw new RuntimeException("pic path can not be null");
        }
    }

    public String getNoneProtocolPath(){
        if(url.startsWith("file://")){
            return url.replace("file://", "");
        }
        return url;
    }

    @Override
    public SimpleItem createItem(boolean isCompact) {
        return new ReleasePicItem(this,isCompact);
    }
}
