/*
 * Holds one process-wide list of chosen media attachments, reached through a lazily created
 * singleton. Images are wrapped from album info into image attachments, videos are added as given,
 * and removal goes by key. Every mutator goes through getAttachments, which rebuilds the list if
 * the field is ever null.
 */
package com.ss.android.mediachooser.cache;

import com.ss.android.mediachooser.Attachment;
import com.ss.android.mediachooser.album.AlbumHelper;
import com.ss.android.media.model.ImageAttachment;
import com.ss.android.media.model.MediaAttachmentList;

public class AttachmentCache {
   private static final String EMPTY = "";
   private static AttachmentCache instance = null;
   private MediaAttachmentList attachments;

   private AttachmentCache() {
      this.attachments = new MediaAttachmentList();
   }

   /**
    * Synchronized so that two threads racing on first use still share one instance; the other
    * methods take no lock.
    */
   public static synchronized AttachmentCache getInstance() {
      if(instance == null) {
         instance = new AttachmentCache();
      }
      return instance;
   }

   public final void clear() {
      if(this.attachments != null) {
         this.attachments.clear();
      }

   }

   /**
    * Copies the display path and pixel size from the album entry, and a null info throws
    * NullPointerException. Duplicates are not checked, so the same image can be added twice.
    */
   public final void addImage(AlbumHelper.ImageInfo info) {
      ImageAttachment attachment = new ImageAttachment();
      attachment.setOriginImageUri(info.getShowImagePath());
      attachment.setWidth(info.getImageWidth());
      attachment.setHeight(info.getImageHeight());
      this.getAttachments().getMediaAttachments().add(attachment);
   }

   public final void addVideoAttachment(com.ss.android.media.model.VideoAttachment attachment) {
      if(attachment != null) {
         this.getAttachments().getMediaAttachments().add(attachment);
      }
   }

   public final Attachment removeAttachment(String key) {
      return this.getAttachments().remove(key);
   }

   public final MediaAttachmentList getAttachments() {
      if(this.attachments == null) {
         this.attachments = new MediaAttachmentList();
      }

      return this.attachments;
   }
}
