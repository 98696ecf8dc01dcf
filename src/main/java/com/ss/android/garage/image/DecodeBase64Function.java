package com.ss.android.garage.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import io.reactivex.functions.Function;

final class DecodeBase64Function implements Function {
  @Override
  public final Object apply(Object value) throws Exception {
    String data = (String) value;
    // If decodeByteArray cannot decode the bytes it
    // returns null, and the bitmap is then null.
    byte[] bytes = Base64.decode(data, Base64.DEFAULT);
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    ImageLoader.DecodedImage decodedImage = new ImageLoader.DecodedImage();
    decodedImage.bitmap = bitmap;
    decodedImage.key = ImageLoader.getCacheKey(data);
    return decodedImage;
  }
}
