/*
 * An untyped container: callers check getType to learn what getObject holds and cast it
 * themselves. Serializing it fails unless the stored object is serializable too.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import java.io.Serializable;

/**
 * One entry of the ugc video feed: its type and the object it carries (a {@link Media} for a
 * video).
 */
public class FeedItem implements Serializable {
    public boolean from_mock;
    private int type;
    private Object object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
