/*
 * Parses a forum post shown in a comment list from JSON into user info, content, links and images.
 * extractFromJson gives null for a null object or for an id that is not above zero. Otherwise each
 * field is read with optional getters, so missing keys give "", 0 or false instead of failing.
 */
package com.ss.android.article.base.feature.detail.model;

import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ForumLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentForum {
    public long forumId;
    public String userName;
    public String contentLink;
    public long userId;
    public String userDesrcription;
    public String forumDescription;
    public ForumLink forumLink;
    public boolean user_verified;
    public List<ImageInfo> imageList;
    public String userAvatarImageUrl;
    public int isBlocked;
    public int isBlocking;

    public static CommentForum extractFromJson(JSONObject object) {
        if (null == object) {
            return null;
        }
        CommentForum cell = null;
        long forumId = object.optLong("id");
        if (forumId > 0) {
            cell = new CommentForum();
            cell.forumId = forumId;
            cell.userDesrcription = object.optString("description");
            cell.userAvatarImageUrl = object.optString("avatar_image_url");
            cell.isBlocked = object.optInt("is_blocked");
            cell.isBlocking = object.optInt("is_blocking");
            cell.userName = object.optString("user_name");
            // user_id is read with optLong, so ids beyond the int range survive.
            cell.userId = object.optLong("user_id");
            cell.user_verified = object.optBoolean("user_verified");
            cell.forumDescription = object.optString("content");

            // contentLink stays null, not "", when content_link is absent.
            JSONObject contentLinkObject = object.optJSONObject("content_link");
            if(null != contentLinkObject) {
                cell.contentLink = contentLinkObject.optString("url");
            }

            cell.forumLink = ForumLink.extractFromJson(object.optJSONObject("forum_link"));
            //图片
            JSONArray imageArray = object.optJSONArray("image_list");
            // Entries that are not objects, or that ImageInfo.fromJson rejects, are skipped. For
            // example, three entries with one bad one give two images.
            List<ImageInfo> imageList = null;
            if (null != imageArray) {
                imageList = new ArrayList<ImageInfo>(imageArray.length());
                for (int i = 0; i < imageArray.length(); i++) {
                    JSONObject imageObject = imageArray.optJSONObject(i);
                    if (null == imageObject) {
                        continue;
                    }
                    ImageInfo info = ImageInfo.fromJson(imageObject, true);
                    if (null != info) {
                        imageList.add(info);
                    }
                }

            }
            // An empty result, whether from a missing array or from every entry being skipped,
            // leaves imageList null, so callers only need to check for null.
            if (imageList != null && imageList.size() > 0) {
                cell.imageList = imageList;
            }
        }

        return cell;
    }
}
