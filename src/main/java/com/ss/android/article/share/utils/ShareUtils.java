/*
 * Static helpers for share payloads. The image methods follow one pattern: decode a mutable
 * bitmap, optionally draw the watermark drawable centered on it, encode it to bytes, and recycle
 * every bitmap in finally. Failures go to Logger.throwException and yield null.
 * compressBitmapToSize shrinks JPEG output under a KB limit. The string helpers truncate by
 * encoded byte length, classify URLs by scheme and tag URLs with a zt tracking parameter.
 */
package com.ss.android.article.share.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.FrescoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 一些分享常用的工具方法
 *
 */
public final class ShareUtils {
	
	/**
	 * 添加水印到图片中
	 * @param ctx
	 * @param bs 图片数据
	 * @param addWaterMark 是否加水印
	 * @return PNG 数据
	 */
	public static byte[] addWatermarkToBytes(Context ctx, byte[] bs, boolean addWaterMark) {
		
		if(null == bs) 
			return null;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Mutable decoding is needed because the Canvas below draws straight into this bitmap.
		opts.inMutable = true;
		Bitmap resource = BitmapFactory.decodeByteArray(bs, 0, bs.length, opts);
		
		if(null == resource)
			return null;
		
		Bitmap watermark = null;
		Canvas c = null;
		ByteArrayOutputStream baos = null;
 		try {
 			
 			if(addWaterMark) {
 				// 加水印 
 				c = new Canvas(resource);
 				watermark = BitmapFactory.decodeResource(ctx.getApplicationContext().getResources(), R.drawable.ai3);
 				if (watermark != null) {
 					// Centers the watermark: an 800x600 image and a 200x100 mark give x 300 and y
 					// 250. A mark larger than the image gets negative offsets and is clipped at
 					// the edges.
 					int x = (resource.getWidth() - watermark.getWidth()) / 2;
 					int y = (resource.getHeight() - watermark.getHeight()) / 2;
 					c.drawBitmap(watermark, x, y, null);
 				}
 			}
 			
 			baos = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality value 85 here.
			resource.compress(Bitmap.CompressFormat.PNG, 85, baos);
			return baos.toByteArray();
		} catch (Exception e) {
			Logger.throwException(e);
		} finally {
			if (null != baos) {
				try {
					baos.close();
				} catch (IOException e) {
					
				}
			}
			// toByteArray returned a copy of the stream buffer, so recycling the bitmap afterwards
			// leaves the result untouched.
			if (resource != null) {
				resource.recycle();
			}
			if (watermark != null) {
				watermark.recycle();
			}
		}
		return null;
	}

	/*
	 * 支持自定义分享图片的字节大小上限(KB)
	 */
	public static byte[] loadScaledImageBytes(Context context, String urlStr, boolean addWaterMark, int reqWidth, int reqHeight, int reqByteSize) {
		// There is nothing to produce when there is neither a URL nor a watermark.
		if (TextUtils.isEmpty(urlStr) && !addWaterMark)
			return null;

		Bitmap thumb = null;
		File file = null;
		// After the guard above, this is true exactly when the URL is non-empty. An empty URL with
		// a watermark goes straight to the default image.
		if (!TextUtils.isEmpty(urlStr) || !addWaterMark) {
			file = FrescoUtils.getCachedFile(Uri.parse(urlStr));
		}
		// 没有缓存文件时用默认图
		if (file != null) {
			thumb = BitmapUtils.decodeSquareScaledBitmap(file.getAbsolutePath(), reqWidth, reqHeight);
		} else {
			// decodeResourceCopy returns a mutable copy, which the Canvas below needs.
			thumb = decodeResourceCopy(context, R.drawable.wv);
		}

		if(thumb == null)
			return null;

		Canvas c = null;
		Bitmap watermark = null;
		try {
			// 加水印 
 			if(addWaterMark) {
 				c = new Canvas(thumb);
 				watermark = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.ai3);
 				if (watermark != null) {
 					int x = (thumb.getWidth() - watermark.getWidth()) / 2;
 					int y = (thumb.getHeight() - watermark.getHeight()) / 2;
 					c.drawBitmap(watermark, x, y, null);
 				}
 			}
 			// reqByteSize is in KB; for example, 32 allows at most 32768 bytes.
 			byte[] result = compressBitmapToSize(thumb, reqByteSize);
 			
			return result;
		} catch (Exception e) {
			Logger.throwException(e);
		} finally {
			if (thumb != null) {
				thumb.recycle();
			}
			if (watermark != null) {
				watermark.recycle();
			}
		}

		return null;
	}
	
	
	/**
	 * 
	 * @param bitmap 原始图片的bitmap
	 * @param maxSizeKB 压缩后的大小上限(KB)
	 * @return JPEG 数据
	 */
	public static byte[] compressBitmapToSize(Bitmap bitmap, int maxSizeKB) {
	     return compressBitmapRecursive(bitmap, maxSizeKB, null);
	}
	
	private static byte[] compressBitmapRecursive(Bitmap bitmap, int maxSizeKB, ByteArrayOutputStream outputStream) {

        // maxSizeKB is converted to bytes, so 30 becomes 30720.
        final int maxSize = maxSizeKB * 1024;

        if (bitmap == null) {
            return null;
        }
        if (outputStream == null) {
        	outputStream = new ByteArrayOutputStream();
        }
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // Tries quality 100, 90 and so on down to 10, which is at most ten encodes, and stops at
        // the first result that fits.
        while (outputStream.toByteArray().length > maxSize && quality > 10) {
            quality -= 10;
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        //最小就做到10，如果没到指定大小,那么进行尺寸缩放(80%)
        if (outputStream.toByteArray().length > maxSize) {
            // A bitmap that is 10px or smaller on either side is not shrunk further, so its output
            // is returned even if it is still over the limit.
            if(bitmap.getWidth() <= 10 || bitmap.getHeight() <= 10){
                return outputStream.toByteArray();
            }
            outputStream.reset();
            // Shrinks each side to 80 percent, for example 500x500 to 400x400, and starts again
            // from quality 100 with the same reset stream.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.8f), (int) (bitmap.getHeight() * 0.8f), false);
            return compressBitmapRecursive(bitmap, maxSizeKB, outputStream);
        } else {
            return outputStream.toByteArray();
        }
    }

	/*
	 * 居中的正方形
	 */
	public static byte[] loadJpegImageBytes(Context context, String urlStr, boolean addWaterMark) {
		if (TextUtils.isEmpty(urlStr) && !addWaterMark)
			return null;
		
		Bitmap thumb = null;
		// An empty URL here implies a watermark, so the bundled a6c drawable is the base.
		// Otherwise only a Fresco-cached file is used, and without one the result is null rather
		// than a default image.
		if (TextUtils.isEmpty(urlStr) && addWaterMark) {
			thumb = decodeResourceCopy(context, R.drawable.a6c);
		} else {
			File file = FrescoUtils.getCachedFile(Uri.parse(urlStr));
			thumb = file == null ? null : BitmapUtils.decodeSquareBitmap(file.getAbsolutePath());
		}

		if(thumb == null)
			return null;

		Canvas c = null;
		Bitmap watermark = null;
		ByteArrayOutputStream baos = null;
		try {
			// 加水印 
 			if(addWaterMark) {
 				c = new Canvas(thumb);
 				watermark = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.ai3);
 				if (watermark != null) {
 					int x = (thumb.getWidth() - watermark.getWidth()) / 2;
 					int y = (thumb.getHeight() - watermark.getHeight()) / 2;
 					c.drawBitmap(watermark, x, y, null);
 				}
 			}
 			
			baos = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, 85, baos);
			byte[] result = baos.toByteArray();
			
			
			return result;
		} catch (Exception e) {
			Logger.throwException(e);
		} finally {
			if (null != baos) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
			if (thumb != null) {
				thumb.recycle();
			}
			if (watermark != null) {
				watermark.recycle();
			}
		}

		return null;
	}

	/*
	 * 居中的正方形
	 */
	public static byte[] loadLocalFileImageBytes(Context context, String fileName, boolean addWaterMark) {
		if (TextUtils.isEmpty(fileName) && !addWaterMark)
			return null;
		
		Bitmap thumb = null;
		// Makes the same choice as loadJpegImageBytes, but the source is a local file path. A path
		// that does not exist yields null.
		if (TextUtils.isEmpty(fileName) && addWaterMark) {
			thumb = decodeResourceCopy(context, R.drawable.a6c);
		} else {
			File file = new File(fileName);
			thumb = file.exists() ? BitmapUtils.decodeSquareBitmap(file.getAbsolutePath()) : null;
		}

		if(thumb == null)
			return null;

		Canvas c = null;
		Bitmap watermark = null;
		ByteArrayOutputStream baos = null;
		try {
			// 加水印 
 			if(addWaterMark) {
 				c = new Canvas(thumb);
 				watermark = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.ai3);
 				if (watermark != null) {
 					int x = (thumb.getWidth() - watermark.getWidth()) / 2;
 					int y = (thumb.getHeight() - watermark.getHeight()) / 2;
 					c.drawBitmap(watermark, x, y, null);
 				}
 			}
 			
			baos = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, 85, baos);
			byte[] result = baos.toByteArray();
			
			
			return result;
		} catch (Exception e) {
			Logger.throwException(e);
		} finally {
			if (null != baos) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
			if (thumb != null) {
				thumb.recycle();
			}
			if (watermark != null) {
				watermark.recycle();
			}
		}

		return null;
	}
	
	/*
	 * 从资源解码一份可修改的 ARGB_8888 拷贝
	 */
	private static Bitmap decodeResourceCopy(Context context, int resId) {
		Bitmap source = null;
		Bitmap copy = null;
		try {
			Resources res = context.getApplicationContext().getResources();
			source = BitmapFactory.decodeResource(res, resId);
			if(source != null) {
				// The copy is mutable ARGB_8888 so callers can draw on it. The decoded original is
				// recycled at once because only the copy is returned.
				copy = source.copy(Bitmap.Config.ARGB_8888, true);
				source.recycle();
				source = null;
			}
		} catch (Exception e){
			Logger.throwException(e);
		}
		return copy;
	}

	/**
	 * 
	 * @param ori 按byte长度计算截断
	 * @param max
	 * @return
	 */
	public static String truncateUtf8ByBytes(String ori, int max) {
		
		// Empty input or a non-positive limit gives an empty string, not null.
		if(StringUtils.isEmpty(ori) || max <= 0)
			return "";
		
		// Lengths are counted in bytes of the platform default charset, which is UTF-8 on Android.
		int oriByteLen = ori.getBytes().length;
		int resultLen = ori.length();
		if(oriByteLen <= max)
			return ori;
		
		// Halves the character count until the prefix fits. The loop below then grows it one
		// character at a time, up to twice that count.
		while(oriByteLen > max && resultLen > 1) {
			resultLen = resultLen / 2;
			oriByteLen = ori.substring(0, resultLen).getBytes().length;
		}
		
		// Worked example: abcdef with max 4 halves 6 to 3 (3 bytes), then tries lengths 3, 4 and
		// 5. At 5 the prefix is 5 bytes, more than 4, so abcd is returned. If even one character
		// is too long, the result is empty.
		int limit = 2 * resultLen;
		for(; resultLen < limit; resultLen++){
			if(ori.substring(0, resultLen).getBytes().length > max)
				break;
		}
		
		return ori.substring(0, resultLen - 1);
	}
	
	public static boolean isHttpUrl(String url) {
		if (TextUtils.isEmpty(url))
			return false;

		// The prefix checks are case-sensitive, so HTTP: counts as local. ftp: counts as remote.
		boolean isHttp = url.startsWith("http:") || url.startsWith("ftp:") || url.startsWith("https:");
		if (isHttp) {
			return true;
		} else {
			return false;
		}

	}

	public static byte[] getDefaultThumbBytes(Context context) {
		// Encodes the bundled a6c drawable as JPEG at quality 85. It is the same base image the
		// loaders use when only a watermark is requested.
		Bitmap resource = decodeResourceCopy(context, R.drawable.a6c);
		if (resource == null)
			return null;

		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			resource.compress(Bitmap.CompressFormat.JPEG, 85, baos);
			byte[] result = baos.toByteArray();
			
			return result;
		} catch (Exception e) {
			Logger.throwException(e);
		} finally {
			if (null != baos) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
			if (resource != null) {
				resource.recycle();
			}
			
		}

		return null;
	}

	public static String appendShareTrackingParam(String url, String contentType, String targetType) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		// The URL is left untouched only when both values are empty. If just one is missing, a tag
		// is still produced; for example, null and h5 become null_h5 through string concatenation.
		if (TextUtils.isEmpty(contentType) && TextUtils.isEmpty(targetType)) {
			return url;
		}

		UrlBuilder builder = new UrlBuilder(url);
		// For example, contentType news with target h5 adds zt=news_h5 through UrlBuilder.
		builder.addParam("zt", (contentType + "_" + targetType));
		return builder.build();
	}

	public static String getWeixinShareChannel(int platform) {
		// 0 selects the chat session and any other value selects moments, matching how
		// WeixinShareContent.createMediaObject treats platform 0.
		if (platform == 0) {
			return "share_weixin";
		} else {
			return "share_weixin_moments";
		}
	}

 }
