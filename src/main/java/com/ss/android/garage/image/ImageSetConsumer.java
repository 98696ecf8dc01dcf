/*
 * Sets a decoded bitmap on the held ImageView only while the view's tag still equals the image's
 * cache key, so a view that has since been tagged for another image keeps its own.
 */
package com.ss.android.garage.image;

import android.widget.ImageView;

import io.reactivex.functions.Consumer;

final class ImageSetConsumer implements Consumer {
  final ImageView imageView;
  
  ImageSetConsumer(ImageView imageView) {
    this.imageView = imageView;
  }
  
  @Override
  public final void accept(Object value) throws Exception {
    ImageLoader.DecodedImage decodedImage = (ImageLoader.DecodedImage) value;
    String tag = (String)this.imageView.getTag();
    // Only apply the bitmap if the view still expects this image
    if (tag != null && tag.equals(decodedImage.key)) {
      this.imageView.setImageBitmap(decodedImage.bitmap);
      this.imageView.setTag(this.imageView.getId(), tag);
    } 
  }
}
