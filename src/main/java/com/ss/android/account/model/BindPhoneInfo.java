/*
 * Plain data holder for a bind-phone response: a message plus a nested DataBean of flags, a
 * reason, start and expiry strings and a page list.
 */
package com.ss.android.account.model;

import java.util.List;

public class BindPhoneInfo {
    public DataBean data;
    public String message;

    public static class DataBean {
        public boolean need_bind_phone;
        public boolean display_close;
        public String bind_reason;
        public String expire_at;
        public String start_at;
        public List<String> page_list;
    }
}
