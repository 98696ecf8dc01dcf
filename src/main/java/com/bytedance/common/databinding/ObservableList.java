/*
 * Lets callbacks register on a list; each ListChangedCallback method receives only the sender
 * list, so a callback learns what kind of change happened but not which positions it touched.
 */
package com.bytedance.common.databinding;

/**
 * A list that tells its callbacks when its items change.
 */
public interface ObservableList {
    void addOnListChangedCallback(ListChangedCallback callback);

    void removeOnListChangedCallback(ListChangedCallback callback);

    abstract class ListChangedCallback {
        public abstract void onChanged(ObservableList sender);

        public abstract void onItemRangeChanged(ObservableList sender);

        public abstract void onItemRangeInserted(ObservableList sender);

        public abstract void onItemRangeMoved(ObservableList sender);

        public abstract void onItemRangeRemoved(ObservableList sender);
    }
}
