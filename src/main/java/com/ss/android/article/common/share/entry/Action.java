/*
 * Enumerates extra actions offered as ShareItem entries beside share targets. Each constant holds
 * a string resource id, a drawable resource id and a numeric item id, all fixed at declaration.
 * Enum constants are single shared instances, so status and iconUrl, which are public, mutable and
 * start as false and empty, change for every holder of a constant at once. indexOf resolves a
 * constant by its declaration position, while getItemId reports the numeric id.
 */
package com.ss.android.article.common.share.entry;

import com.ss.android.article.share.api.ShareItem;
import com.ss.android.autoprice.R;

public enum Action implements ShareItem {
    /**
     * A zero text or icon argument is not a valid Android resource id: pgc and follow_pgc carry no
     * icon, and digdown and digup carry no text.
     */
    pgc(R.string.cl, 0, 12),
    favor(R.string.c8, R.drawable.lf, 13),
    display(R.string.c_, R.drawable.t_, 15),
    report(R.string.ch, R.drawable.py, 16),
    ask_ban_comment(R.string.a6d, R.drawable.u0, 21),
    ask_allow_comment(R.string.a6b, R.drawable.b9, 22),
    ask_delete_answer(R.string.a6e, R.drawable.kd, 23),
    block_user(R.string.fk, R.drawable.ru, 27),
    unblock_user(R.string.g1, R.drawable.rv, 28),
    delete_self_post(R.string.a0d, R.drawable.kd, 29),
    thread_set_rate(R.string.a0e, R.drawable.mj, 28),
    thread_cancel_rate(R.string.a0a, R.drawable.mk, 29),
    thread_set_star(R.string.a0f, R.drawable.hb, 30),
    thread_cancel_star(R.string.a0b, R.drawable.hc, 31),
    thread_set_top(R.string.a0g, R.drawable.sg, 32),
    thread_cancel_top(R.string.a0c, R.drawable.sh, 33),
    thread_delete(R.string.a0d, R.drawable.kd, 34),
    digdown(0, R.drawable.l3, 35),
    digup(0, R.drawable.l5, 36),
    dislike(R.string.c6, R.drawable.u0, 38),
    follow_pgc(R.string.c9, 0, 39);
    
    public int iconId;
    public int itemId;
    public String iconUrl;
    public boolean status;
    public int textId;

    private Action(int text, int icon, int id) {
        this.textId = text;
        this.iconId = icon;
        this.itemId = id;
        this.status = false;
        this.iconUrl = "";
    }

    @Override // com.ss.android.article.share.api.ShareItem
    public final int getTextId() {
        return this.textId;
    }

    @Override // com.ss.android.article.share.api.ShareItem
    public final int getIconId() {
        return this.iconId;
    }

    @Override // com.ss.android.article.share.api.ShareItem
    public final int getItemId() {
        // A non-positive id falls back to the ordinal, but every constant here passes a positive
        // id, so digdown, for example, returns 35.
        if (this.itemId <= 0) {
            return ordinal();
        }
        return this.itemId;
    }

    @Override // com.ss.android.article.share.api.ShareItem
    public final boolean getStatus() {
        return this.status;
    }

    @Override // com.ss.android.article.share.api.ShareItem
    public final String getIconUrl() {
        return this.iconUrl;
    }

    @Override // com.ss.android.article.share.api.ShareItem
    public final String getExtra() {
        return null;
    }

    /**
     * Looks up by ordinal, not by item id: indexOf(1) yields favor, whose item id is 13, and an
     * index outside the range gives null.
     */
    public static Action indexOf(int index) {
        Action[] updates = values();
        if (updates == null || index < 0 || index >= updates.length) {
            return null;
        }
        return updates[index];
    }
}
