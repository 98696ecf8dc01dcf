/*
 * Holds share text, image and link as public fields.
 */
package com.ss.android.article.base.feature.feed.bean;

public class ShareBean {

          public String title;
            public String content;
          public String image_url;
          public String share_url;
    
    
          /**
           * Argument order puts share_url before image_url, unlike the field order; returns this
           * so calls can be chained.
           */
          public ShareBean setInfo(String title, String content, String share_url, String image_url){
            this.title = title;
            this.content = content;
            this.share_url =share_url;
            this.image_url = image_url;
            return this;
          }
  
}
