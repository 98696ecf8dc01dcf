/*
 * Server response listing the users invited to rate a car model.
 */
package com.ss.android.auto.ugc.video.model;

import java.util.List;

/**
 * 邀请多人评价车款，服务端返回的Model
 */
public class InviteListModel {
    public List<InviteInfoModel> user_list;
}
