/*
 * Data and mutable user state a feed model exposes for sharing. Read-only getters cover the ids,
 * logging fields, share URL, title, summary, image and mini-program path. Favor, digg and bury
 * state and their counts have both getters and setters, so a share or action UI can write the
 * user's toggles back into the model.
 */
package com.ss.android.globalcard.simplemodel.callback;

public interface IShareModel {

    public String getItemId();

    public String getAggrType();

    public String getGroupId();

    public long getAid();

    public String getEnterFrom();

    public String getLogpb();

    public String getShareUrl();

    public String getTitle();

    public String getAbstractContent();

    public String getImageUrl();

    public boolean isFavor();

    public void setFavor(boolean favor);

    /**
     * 小程序的路径
     */
    public String getMiniProgramPath();

    public int getUserDiggCount();

    public int getUserBuryCount();

    /**
     * useDigg and useBury are separate from the counts; setUserDigg and setUserUserBury change
     * these flags, and the count setters change the numbers.
     */
    public boolean useDigg();

    public void setUserDigg(boolean userDigg);

    public void setUserUserBury(boolean userUserBury);

    public void setUserDiggCount(int userDiggCount);

    public void setUserBuryCount(int userBuryCount);

    public boolean useBury();
}
