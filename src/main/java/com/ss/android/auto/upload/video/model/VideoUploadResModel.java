/*
 * Holds the public name, id, verification flag and avatar URL fields of a user.
 */
package com.ss.android.auto.upload.video.model;

public class VideoUploadResModel {
   public static class UserInfo {
      public String name;
      public long user_id;
      public boolean user_verified;
      public String avatar_url;
   }
}
