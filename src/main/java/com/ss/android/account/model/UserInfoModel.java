/*
 * Holds one user's display data, each value wrapped in its own ObservableField so that binding
 * code can watch it for changes. Text, icon-type and time values sit beside independent Boolean
 * flags that switch single parts of the display on or off. Every accessor pair wraps or unwraps
 * exactly one field, and the fields are also public, so a setter call and a direct field write
 * reach the same stored value. No method reads two fields or derives one value from another.
 */
package com.ss.android.account.model;

import com.bytedance.common.databinding.ObservableField;

public class UserInfoModel {

    /**
     * Fields are public and not final, so callers can bypass the accessors or even swap a whole
     * ObservableField instance; the accessors read the field on each call, so they always act on
     * whatever instance is current.
     */
    public ObservableField<String> name = new ObservableField<>();

    public ObservableField<String> avatarUrl = new ObservableField<>();//用户头像

    public ObservableField<String> userAuthType = new ObservableField<>();//用户认证自介

    /**
     * Stored boxed; getVerifiedImageType unboxes it to int, while setVerifiedImageType autoboxes
     * its int argument.
     */
    public ObservableField<Integer> verifiedImageType = new ObservableField<>();//用户认证类型图标

    public ObservableField<String> verifiedInfo = new ObservableField<>();//用户认证原因

    public ObservableField<String> followStatus = new ObservableField<>();//关注状态

    public ObservableField<String> publishTime = new ObservableField<>();//发帖时间

    /**
     * Unlike publishTime and lastUpdateTime, which hold text, this holds a number, and its getter
     * hands back the boxed Long.
     */
    public ObservableField<Long> visitTime = new ObservableField<>();//看帖时间

    public ObservableField<String> lastUpdateTime = new ObservableField<>();//最后更新时间

    public ObservableField<String> recommendReason = new ObservableField<>();//推荐理由

    public ObservableField<String> updateCountTips = new ObservableField<>();

    public ObservableField<String> scoreEntrance = new ObservableField<>();//汽车积分入口

    public ObservableField<String> mainVerifiedCar = new ObservableField<>();//主认证车型

    /**
     * Each flag from here down gates one part of the display on its own; nothing here ties a flag
     * to its value field, so setVerifiedInfo, for example, leaves verifiedInfoVisible unchanged.
     */
    public ObservableField<Boolean> avatarViewVisible = new ObservableField<>();

    public ObservableField<Boolean> verifiedViewVisible = new ObservableField<>();

    public ObservableField<Boolean> userNameVisible = new ObservableField<>();

    public ObservableField<Boolean> redDotVisible = new ObservableField<>();

    public ObservableField<Boolean> verifiedInfoVisible = new ObservableField<>();

    public ObservableField<Boolean> followStatusVisible = new ObservableField<>();

    public ObservableField<Boolean> updateCountTipsVisible = new ObservableField<>();

    public ObservableField<Boolean> publishTimeVisible = new ObservableField<>();

    public ObservableField<Boolean> visitTimeVisible = new ObservableField<>();

    public ObservableField<Boolean> lastUpdateTimeVisible = new ObservableField<>();

    public ObservableField<Boolean> recommendReasonVisible = new ObservableField<>();

    public ObservableField<Boolean> toutiaohaoImageVisible = new ObservableField<>();

    public ObservableField<Boolean> newHintVisible = new ObservableField<>();

    /**
     * Unboxes the stored Boolean, so it throws NullPointerException when the field holds null;
     * every boolean getter below works the same way.
     */
    public boolean getAvatarViewVisible() {
        return avatarViewVisible.get();
    }

    /**
     * The boolean argument is autoboxed, so none of the flag setters can store null; a null can
     * only arrive through a direct write to the public field.
     */
    public void setAvatarViewVisible(boolean avatarViewVisible) {
        this.avatarViewVisible.set(avatarViewVisible);
    }

    public boolean isUserNameVisible() {
        return userNameVisible.get();
    }

    /**
     * The parameter name differs from the field, but this writes userNameVisible just as the other
     * setters write their own fields.
     */
    public void setUserNameVisible(boolean name_visible) {
        userNameVisible.set(name_visible);
    }

    public boolean isVerifiedInfoVisible() {
        return verifiedInfoVisible.get();
    }

    public void setVerifiedInfoVisible(boolean verifiedInfoVisible) {
        this.verifiedInfoVisible.set(verifiedInfoVisible);
    }

    public boolean isFollowStatusVisible() {
        return followStatusVisible.get();
    }

    public void setFollowStatusVisible(boolean followStatusVisible) {
        this.followStatusVisible.set(followStatusVisible);
    }

    public boolean isUpdateCountTipsVisible() {
        return updateCountTipsVisible.get();
    }

    public void setUpdateCountTipsVisible(boolean updateCountTipsVisible) {
        this.updateCountTipsVisible.set(updateCountTipsVisible);
    }

    /**
     * Named with get rather than is, like getAvatarViewVisible and getToutiaohaoImageVisible, but
     * it behaves the same as the is getters.
     */
    public boolean getPublishTimeVisible() {
        return publishTimeVisible.get();
    }

    public void setPublishTimeVisible(boolean publishTimeVisible) {
        this.publishTimeVisible.set(publishTimeVisible);
    }

    public boolean isVisitTimeVisible() {
        return visitTimeVisible.get();
    }

    public void setVisitTimeVisible(boolean visitTimeVisible) {
        this.visitTimeVisible.set(visitTimeVisible);
    }

    public boolean isLastUpdateTimeVisible() {
        return lastUpdateTimeVisible.get();
    }

    public void setLastUpdateTimeVisible(boolean lastUpdateTimeVisible) {
        this.lastUpdateTimeVisible.set(lastUpdateTimeVisible);
    }

    public boolean isRecommendReasonVisible() {
        return recommendReasonVisible.get();
    }

    public void setRecommendReasonVisible(boolean recommendReasonVisible) {
        this.recommendReasonVisible.set(recommendReasonVisible);
    }

    public boolean getToutiaohaoImageVisible() {
        return toutiaohaoImageVisible.get();
    }

    public void setToutiaohaoImageVisible(boolean toutiaohaoImageVisible) {
        this.toutiaohaoImageVisible.set(toutiaohaoImageVisible);
    }

    public boolean isNewHintVisible() {
        return newHintVisible.get();
    }

    public void setNewHintVisible(boolean newHintVisible) {
        this.newHintVisible.set(newHintVisible);
    }

    public boolean isVerifiedViewVisible() {
        return verifiedViewVisible.get();
    }

    public void setVerifiedViewVisible(boolean verifiedViewVisible) {
        this.verifiedViewVisible.set(verifiedViewVisible);

    }

    public boolean isRedDotVisible() {
        return redDotVisible.get();
    }

    public void setRedDotVisible(boolean redDotVisible) {
        this.redDotVisible.set(redDotVisible);
    }


    /**
     * String getters pass the stored reference straight through, null included, with no trimming
     * or formatting.
     */
    public String getVerifiedInfo() {
        return verifiedInfo.get();
    }


    public void setVerifiedInfo(String verifiedInfo) {
        this.verifiedInfo.set(verifiedInfo);
    }

    public String getName() {
        return name.get();
    }


    public void setName(String name) {
        this.name.set(name);
    }

    public String getUserAuthType() {
        return userAuthType.get();
    }


    public void setUserAuthType(String userAuthType) {
        this.userAuthType.set(userAuthType);
    }

    public String getAvatarUrl() {
        return avatarUrl.get();
    }


    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl.set(avatarUrl);
    }

    /**
     * Unlike the String getters, this unboxes, so a null stored value throws NullPointerException
     * instead of being returned.
     */
    public int getVerifiedImageType() {
        return verifiedImageType.get();
    }


    public void setVerifiedImageType(int verifiedImageType) {
        this.verifiedImageType.set(verifiedImageType);
    }

    public String getFollowStatus() {
        return followStatus.get();
    }


    public void setFollowStatus(String followStatus) {
        this.followStatus.set(followStatus);
    }

    public String getPublishTime() {
        return publishTime.get();
    }


    public void setPublishTime(String publishTime) {
        this.publishTime.set(publishTime);
    }

    /**
     * Returns the boxed Long untouched, so a caller doing arithmetic must check for null first.
     */
    public Long getVisitTime() {
        return visitTime.get();
    }


    /**
     * Takes a boxed Long, so unlike the int and boolean setters this one can store null.
     */
    public void setVisitTime(Long visitTime) {
        this.visitTime.set(visitTime);
    }

    public String getLastUpdateTime() {
        return lastUpdateTime.get();
    }


    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime.set(lastUpdateTime);
    }

    public String getRecommendReason() {
        return recommendReason.get();
    }


    public void setRecommendReason(String recommendReason) {
        this.recommendReason.set(recommendReason);
    }

    public String getUpdateCountTips() {
        return updateCountTips.get();
    }


    /**
     * Sets only the text; showing it takes a separate setUpdateCountTipsVisible call.
     */
    public void setUpdateCountTips(String updateCountTips) {
        this.updateCountTips.set(updateCountTips);
    }

    public String getScoreEntrance() {
        return scoreEntrance.get();
    }


    public void setScoreEntrance(String scoreEntrance) {
        this.scoreEntrance.set(scoreEntrance);
    }

    public String getMainVerifiedCar() {
        return mainVerifiedCar.get();
    }


    /**
     * Like every setter here, this stores the value as given, with no check or conversion.
     */
    public void setMainVerifiedCar(String mainVerifiedCar) {
        this.mainVerifiedCar.set(mainVerifiedCar);
    }
}
