/*
 * Converts parsed entity objects for users, groups, comments and forums into the app's model
 * objects by copying fields one to one. Integer flags equal to 1 become true booleans, and integer
 * codes become enum values, with unknown codes falling back to a default. The list converters
 * return null for a null list and otherwise build a new list. The comment list converter drops
 * entries whose conversion returns null, and comment conversion recursively converts the reply
 * chain with the same rules.
 */
package com.ss.android.article.common.model;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.auto.entity.Forum;
import com.ss.android.article.base.auto.entity.ForumEntity;
import com.ss.android.article.common.entity.CommentEntity;
import com.ss.android.article.common.entity.GroupEntity;
import com.ss.android.article.common.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public final class EntityConverter {

    /**
     * Each boolean is true only when its flag equals exactly 1, so 0, 2 or any other value reads
     * as false. Unlike the group and forum converters this has no null check, so a null entity
     * throws a NullPointerException.
     */
    public static User convertUser(UserEntity userEntity){
        final User user = new User();
        user.mId = userEntity.user_id;
        user.isFriend = (userEntity.is_friend == 1);
        user.isBlocked = (userEntity.is_blocked == 1);
        user.isBlocking = (userEntity.is_blocking == 1);
        user.isFollowing = (userEntity.is_following == 1);
        user.isFollowed = (userEntity.is_followed == 1);
        user.isVerified = (userEntity.user_verified == 1);
        user.mAvatarUrl = userEntity.avatar_url;
        user.mDesc = userEntity.desc ;
        user.mScreenName = userEntity.screen_name;
        user.mFollowingCount = userEntity.followings_count;
        user.mName = userEntity.name;
        user.mFollowerCount = userEntity.followers_count;
        user.mVerifiedContent = userEntity.verified_content;
        user.mMobile = userEntity.mobile;
        user.schema = userEntity.schema;
        user.user_auth_info = userEntity.user_auth_info;
        user.mRoleIconList = userEntity.user_role_icons;

        // Codes 1 and 2 map to MALE and FEMALE; 0 and every other value, for example 7, map to
        // UNKNOWN.
        switch (userEntity.gender){
            case 0:
                user.mGender = GenderType.UNKNOWN;
                break;
            case 1:
                user.mGender = GenderType.MALE;
                break;
            case 2:
                user.mGender = GenderType.FEMALE;
                break;
            default:
                user.mGender = GenderType.UNKNOWN;
                break;
        }
        return user;
    }

    /**
     * Returns null rather than an empty list for null input, and otherwise a new list with one
     * User per entity in the same order.
     */
    public static List<User> convertUsers(List<UserEntity> userEntities){
        if (userEntities == null) {
            return null;
        }

        final List<User> userList = new ArrayList<>();
        for (UserEntity entity : userEntities) {
            userList.add(convertUser(entity));
        }
        return userList;
    }

    public static Group convertGroup(GroupEntity groupEntity) {
        if (groupEntity == null) {
            return null;
        }

        Group group = new Group();
        group.mId = groupEntity.group_id;
        group.mTitle = groupEntity.title;
        group.mThumbUrl = groupEntity.thumb_url;
        group.mOpenUrl = groupEntity.open_url;
        // Media type 2 maps to VIDEO_ARTICLE; 1 and any other code default to NORMAL_ARTICLE.
        switch (groupEntity.media_type){
            case 1:
                group.mMediaType = MediaType.NORMAL_ARTICLE;
                break;
            case 2:
                group.mMediaType = MediaType.VIDEO_ARTICLE;
                break;
            default:
                group.mMediaType = MediaType.NORMAL_ARTICLE;
        }
        return group;
    }

    /**
     * Copies the basic fields and converts the author first, then validates, so a rejected comment
     * returns null before its reply is ever converted.
     */
    private static Comment convertComment(CommentEntity commentEntity) {
        Comment comment = new Comment();
        comment.mId = commentEntity.comment_id;
        comment.mContent = commentEntity.content;
        comment.mCreateTime = commentEntity.create_time;
        comment.mDiggCount = commentEntity.digg_count;
        comment.isDigged = (commentEntity.user_digg == 1);
        comment.mUser = (commentEntity.user != null) ? EntityConverter.convertUser(commentEntity.user) : null;

        // comments without id, content or author are dropped
        if (comment.mId <= 0 || StringUtils.isEmpty(comment.mContent) || comment.mUser == null) {
            return null;
        }

        // The replied-to comment passes through the same rules, so an invalid reply becomes null
        // while this outer comment is still kept.
        comment.mReplyComment = (commentEntity.reply_comment != null) ? convertComment(commentEntity.reply_comment) : null;
        comment.isCanDelete = commentEntity.can_delete;
        comment.mUserPosition = commentEntity.user_position;

        return comment;
    }

    /**
     * Null input returns null; otherwise invalid comments are skipped, so the result can be
     * shorter than the input or even empty.
     */
    public static List<Comment> convertComments(List<CommentEntity> commentEntities) {
        if (commentEntities == null) {
            return null;
        }

        List<Comment> result = new ArrayList<>();
        for (CommentEntity entity : commentEntities) {
            Comment comment = convertComment(entity);
            if (comment != null) {
                result.add(comment);
            }
        }

        return result;
    }

    public static Forum convertForum(ForumEntity entity) {
        if (entity == null) {
            return null;
        }
        Forum forum = new Forum();
        forum.mId = entity.forum_id;
        forum.mName = entity.forum_name;
        forum.mDesc = entity.desc;
        forum.mBannerUrl = entity.banner_url;
        forum.mAvatarUrl = entity.avatar_url;
        forum.mIntrodutionUrl = entity.introdution_url;
        forum.mFollowCount = entity.follower_count;
        forum.mPostCount = entity.talk_count;
        // Any positive like time marks the forum as followed; zero or a negative value leaves it
        // unfollowed.
        forum.isFollowed = entity.like_time > 0 ? true : false;
        forum.mShareUrl = entity.share_url;
        forum.mShowEtStatus = entity.show_et_status;
        forum.mSchema = entity.schema;
        forum.mArticleCount = entity.article_count;
        return forum;
    }

}
