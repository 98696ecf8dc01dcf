/*
 * Serializable match background: a title, time, cover string and the two competing teams.
 */
package com.ss.android.article.common.entity.live;

import java.io.Serializable;

public class MatchEntity implements Serializable {

    public String title;
    public String time;
    public String covers;
    public TeamEntity team1;
    public TeamEntity team2;
}
