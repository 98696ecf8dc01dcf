/*
 * Holds a list of link entries, each with text, link, type, start and length values.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

public class LinkBean
{
    public static class Bean
    {
        public int length;
        public int start;
        public String text;
        public String link;
        public int type;
    }

    public List<Bean> links;
}
