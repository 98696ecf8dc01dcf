package com.ss.android.garage.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.ss.android.autoprice.R;

import io.reactivex.Observable;

public final class ImageLoader {
  /**
   * Must match the key made in loadImage so that ImageSetConsumer accepts the result.
   */
  static String getCacheKey(String data) {
    return truncateUrl(data);
  }
  
  /** Decodes a base64 image string off the main thread and shows it in the view. */
  public static void loadImage(ImageView imageView, String data) {
    if (data == null || data.length() <= 0)
      return; 
    // The key is the first min(length,100)-1 characters, e.g. 99 for long data and 4 for a 5-char
    // string.
    String key = truncateUrl(data);
    // Skips the work when this view already shows the image for this key.
    if (key.equals((String) imageView.getTag(imageView.getId())))
      return; 
    imageView.setImageResource(R.color.dr);
    // The tag is set before decoding starts, so a later call with different data makes older
    // results be ignored.
    imageView.setTag(key);
    // Decoding runs on an io thread and the result is applied on the main thread. Errors are
    // swallowed.
    Observable.just(data).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).map(new DecodeBase64Function()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ImageSetConsumer(imageView), new NoOpConsumer());
  }
  
  @NonNull
  private static String truncateUrl(String data) {
    return data.substring(0, Math.min(data.length(), 100) - 1);
  }
  
  public static final class DecodedImage {
    public Bitmap bitmap;
    
    public String key;
  }
}
