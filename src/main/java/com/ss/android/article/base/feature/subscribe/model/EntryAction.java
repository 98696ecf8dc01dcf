/*
 * Small tagged action value built only through the static factories. type selects the kind (5 wap,
 * 1 pgc media, 2 category, 3 entry), and arg, id and payload are filled only for the kinds that
 * use them.
 */
package com.ss.android.article.base.feature.subscribe.model;

public final class EntryAction {
    public int arg;
    public long id;
    public Object payload;
    public int type;

    private EntryAction() {
    }

    public static EntryAction ofWap() {
        EntryAction action = new EntryAction();
        action.type = 5;
        return action;
    }

    public static EntryAction ofPgcMedia(int userId) {
        EntryAction action = new EntryAction();
        action.type = 1;
        action.arg = userId;
        return action;
    }

    public static EntryAction ofCategory() {
        EntryAction action = new EntryAction();
        action.type = 2;
        return action;
    }

    public static EntryAction ofEntry(EntryItem entry) {
        EntryAction action = new EntryAction();
        action.type = 3;
        action.payload = entry;
        // For entry actions the entry travels in payload, and id holds -1.
        action.id = -1L;
        return action;
    }
}
