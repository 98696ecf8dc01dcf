/*
 * Serializable entrance record: a title, content text and a list of EntranceData items.
 */
package com.ss.android.article.base.auto.entity;

import java.io.Serializable;
import java.util.List;

public class CheYouEntranceInfo implements Serializable {
    public String entrance_title;
    public String entrance_content;
    public List<EntranceData> entrance_data;
}
