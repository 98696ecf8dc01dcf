/*
 * Feed card model over a list of activity beans. getSimpleDataBuilder turns each non-null bean
 * into a DriversActivityEntryModel for the card's inner list. reportShowEvent logs all titles and
 * ids once per instance. equals compares only activity_list, so isDataChanged reports a change
 * whenever the two lists differ.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.DriversActivityBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.DriversActivityCard;

import java.util.ArrayList;
import java.util.List;

public class DriversActivityModel extends FeedBaseModel {
    public List<DriversActivityBean> activity_list;
    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean stript) {
        return new DriversActivityCard(this, stript);
    }

    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore builder = new RecyclerItemStore();
        // A null or empty list returns an empty store.
        if (activity_list != null && !activity_list.isEmpty()) {
            List<DriversActivityEntryModel> models = new ArrayList<>();
            for (DriversActivityBean singleActivity : activity_list) {
                // Null beans are skipped, so three beans with one null give two entries.
                if (singleActivity != null) {
                    models.add(new DriversActivityEntryModel(singleActivity.head_pic, singleActivity.title, singleActivity.open_url));
                }
            }
            builder.addItems(models);
        }
        return builder;
    }

    // Titles and ids are joined with "|"
    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        StringBuilder name = new StringBuilder();
        StringBuilder id = new StringBuilder();
        // With no activities the event is still logged, with empty name and id strings.
        if (activity_list != null && !activity_list.isEmpty()) {
            for (int i = 0; i < activity_list.size(); i++) {
                DriversActivityBean activityBean = activity_list.get(i);
                if (activityBean != null) {
                    name.append(activityBean.title);
                    id.append(activityBean.act_id);
                }
                // The separator follows every position except the last, even when that bean is
                // null. So titles A, a null bean and C give "A||C", and a bean whose title is null
                // adds "null" through StringBuilder.
                if (i != activity_list.size() - 1) {
                    name.append("|");
                    id.append("|");
                }
            }
        }
        GlobalCardModuleCallbacks.getEventCallback().logEvent("card_activity", "101490", name.toString(), id.toString());
        isShowed = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DriversActivityModel model = (DriversActivityModel) o;

        return activity_list != null ? activity_list.equals(model.activity_list) : model.activity_list == null;

    }

    @Override
    public int hashCode() {
        return activity_list != null ? activity_list.hashCode() : 0;
    }

    @Override
    public boolean isDataChanged(FeedBaseModel feedBaseModel) {
        // A null argument or one of another class also counts as changed.
        return !this.equals(feedBaseModel);
    }
}
