/*
 * Fluent wrapper around a StatEvent. The constructor calls initEvent, which the subclasses
 * implement to pick the concrete event. Each setter passes one field on to that event and returns
 * this, so calls can be chained and then ended with report(). Every subclass shares the same
 * setters, so only initEvent differs.
 */
package com.ss.android.plugins.common.event.report;

import com.ss.adnroid.event.StatEvent;

import java.util.Map;

/**
 * 插件处理上报 的事情
 */
public abstract class BasePluginEvent {
    /**
     * Set once in the constructor and used by every setter and by report(), so it is never null
     * after construction.
     */
    private StatEvent mEvent;

    /**
     * Calls the abstract initEvent during construction, before any subclass field initializers
     * run, so an initEvent that reads subclass fields would see their defaults. Being
     * package-private, the constructor keeps subclassing within this package.
     */
    BasePluginEvent() {
        mEvent = initEvent();
    }

    /**
     * Must return a fresh StatEvent. The wrapper keeps that instance for its whole life.
     */
    abstract StatEvent initEvent();

    /**
     * obj_id
     */
    public BasePluginEvent obj_id(String item) {
        // Setters return BasePluginEvent, so a chain started on a subclass continues with the base
        // type.
        mEvent.obj_id(item);
        return this;
    }

    /**
     * group_id
     */
    public BasePluginEvent group_id(String item) {
        mEvent.group_id(item);
        return this;
    }

    /**
     * item_id
     */
    public BasePluginEvent item_id(String item) {
        mEvent.item_id(item);
        return this;
    }

    /**
     * event_id
     */
    public BasePluginEvent event_id(String item) {
        return this;
    }

    /**
     * motor_id
     */
    public BasePluginEvent motor_id(String item) {
        mEvent.motor_id(item);
        return this;
    }

    /**
     * motor_name
     */
    public BasePluginEvent motor_name(String item) {
        mEvent.motor_name(item);
        return this;
    }

    /**
     * motor_type
     */
    public BasePluginEvent motor_type(String item) {
        mEvent.motor_type(item);
        return this;
    }

    /**
     * page_id
     */
    public BasePluginEvent page_id(String item) {
        mEvent.page_id(item);
        return this;
    }

    /**
     * pre_page_id
     */
    public BasePluginEvent pre_page_id(String item) {
        mEvent.pre_page_id(item);
        return this;
    }

    /**
     * rank
     */
    public BasePluginEvent rank(String item) {
        mEvent.rank(item);
        return this;
    }

    /**
     * picture_type
     */
    public BasePluginEvent picture_type(String item) {
        mEvent.picture_type(item);
        return this;
    }

    /**
     * Takes the key from the caller, unlike the named setters, where the method fixes the field.
     */
    public BasePluginEvent addSingleParam(String key, String value) {
        mEvent.addSingleParam(key, value);
        return this;
    }

    /**
     * extra_params
     */
    public BasePluginEvent extra_params(String item) {
        mEvent.extra_params(item);
        return this;
    }

    /**
     * The map overload and the String overload above both pass on to the wrapped event's
     * extra_params.
     */
    public BasePluginEvent extra_params(Map<String, String> params){
        mEvent.extra_params(params);
        return this;
    }

    /**
     * sub_tab
     */
    public BasePluginEvent sub_tab(String item) {
        mEvent.sub_tab(item);
        return this;
    }

    /**
     * pre_sub_tab
     */
    public BasePluginEvent pre_sub_tab(String item) {
        mEvent.pre_sub_tab(item);
        return this;
    }

    /**
     * obj_text
     */
    public BasePluginEvent obj_text(String item) {
        mEvent.obj_text(item);
        return this;
    }

    /**
     * brand_name
     */
    public BasePluginEvent brand_name(String item) {
        mEvent.brand_name(item);
        return this;
    }

    /**
     * car_series_id
     */
    public BasePluginEvent car_series_id(String item) {
        mEvent.car_series_id(item);
        return this;
    }

    /**
     * car_series_name
     */
    public BasePluginEvent car_series_name(String item) {
        mEvent.car_series_name(item);
        return this;
    }

    /**
     * demand_id
     */
    public BasePluginEvent demand_id(String item) {
        mEvent.demand_id(item);
        return this;
    }

    /**
     * btn_size
     */
    public BasePluginEvent btn_size(String item) {
        mEvent.btn_size(item);
        return this;
    }

    /**
     * addExtraParamsMap
     */
    public BasePluginEvent addExtraParamsMap(String key, String value) {
        // Passes on one key and value pair to addExtraParamsMap, separate from both extra_params
        // overloads.
        mEvent.addExtraParamsMap(key, value);
        return this;
    }

    public BasePluginEvent enter_from(String item){
        mEvent.enter_from(item);
        return this;
    }

    public BasePluginEvent category_name(String item){
        mEvent.category_name(item);
        return this;
    }

    public BasePluginEvent to_user_id(String item){
        mEvent.to_user_id(item);
        return this;
    }

    public BasePluginEvent user_id(String item){
        mEvent.user_id(item);
        return this;
    }

    public BasePluginEvent user_verfy_type(String item){
        mEvent.user_verfy_type(item);
        return this;
    }

    public BasePluginEvent follow_status(String item){
        mEvent.follow_status(item);
        return this;
    }

    public BasePluginEvent reply_id(String item){
        mEvent.reply_id(item);
        return this;
    }

    public BasePluginEvent group_source(String item){
        mEvent.group_source(item);
        return this;
    }

    public BasePluginEvent log_pb(String item){
        mEvent.log_pb(item);
        return this;
    }

    public BasePluginEvent position(String item){
        mEvent.position(item);
        return this;
    }

    public BasePluginEvent is_follow(String item){
        mEvent.is_follow(item);
        return this;
    }

    public BasePluginEvent comment_id(String item){
        mEvent.comment_id(item);
        return this;
    }

    public BasePluginEvent from_page(String item){
        mEvent.from_page(item);
        return this;
    }

    public BasePluginEvent stay_time(String item){
        mEvent.stay_time(item);
        return this;
    }

    public BasePluginEvent comment_position(String item){
        mEvent.comment_position(item);
        return this;
    }
     public BasePluginEvent with_pic(String item){
        mEvent.with_pic(item);
        return this;
    }
    public BasePluginEvent submit_status(String item){
        mEvent.submit_status(item);
        return this;
    }

    /**
     * typing_time and input_time below are separate setters, each passing on to its own StatEvent
     * method.
     */
    public BasePluginEvent typing_time(String item){
        mEvent.typing_time(item);
        return this;
    }
    public BasePluginEvent input_time(String item){
        mEvent.input_time(item);
        return this;
    }

    public BasePluginEvent status(String item){
        mEvent.status(item);
        return this;
    }

    public BasePluginEvent req_id(String item){
        mEvent.req_id(item);
        return this;
    }

    public BasePluginEvent section(String item){
        mEvent.section(item);
        return this;
    }

    /**
     * profile_comment_id has a long overload and a String overload, so callers can pass either
     * form.
     */
    public BasePluginEvent profile_comment_id(long item){
        mEvent.profile_comment_id(item);
        return this;
    }

    public BasePluginEvent profile_comment_id(String item){
        mEvent.profile_comment_id(item);
        return this;
    }

    public BasePluginEvent comment_type(String item){
        mEvent.comment_type(item);
        return this;
    }

    /**
     * Int counterpart of the String rank setter, which is the overload a numeric argument resolves
     * to.
     */
    public BasePluginEvent rank(int item){
        mEvent.rank(item);
        return this;
    }

    /**
     * Returns void, so it ends a chain. The wrapper keeps the same event, and calling it again
     * reports that event again.
     */
    public void report() {
        mEvent.report();
    }

}
