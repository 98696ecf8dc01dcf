/*
 * Nested data holder three levels deep: the outer nps_popup wraps another nps_popup that holds
 * flags, a star count and title texts.
 */
package com.ss.android.model;

public class NpsInfoBean {

    public NpsPopupBeanX nps_popup;

    public static class NpsPopupBeanX {
        public NpsPopupBean nps_popup;

        public static class NpsPopupBean {
            public PopupDocBean popup_doc;
            public boolean popup;
            public boolean should_turn_to_app_store;
            public int should_turn_star_num;

            public static class PopupDocBean {
                public String popup_title;
                public String popup_subtitle;
            }
        }
    }
}
