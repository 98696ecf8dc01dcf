/*
 * Turns a BaseShareContent into WeChat SDK media objects and thumbnail bytes. createMediaObject
 * picks the object kind from the share type and target platform, and reads the mini-program switch
 * and app id from RepostConfig. The byte getters all go through the content's media and return
 * null when there is none. Platform 0 means the chat session, as in
 * ShareUtils.getWeixinShareChannel.
 */
package com.ss.android.article.share.entity;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.BitmapUtils;
import com.ss.android.article.share.utils.ShareManager;
import com.ss.android.article.share.utils.ShareUtils;
import com.ss.android.digg.RepostConfig;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信相关分享类，用于将分享的内容转换成微信所需的格式
 */
public final class WeixinShareContent {
    
    private BaseShareContent content;
	
	
	public WeixinShareContent(BaseShareContent content){
    	this.content = content;
    }
	
	public final String getShareTitle() {
		return this.content.getTitle();
	}
	
	public final String getShareText() {
		return this.content.getText();
	}

	public final WXMediaMessage.IMediaObject createMediaObject(int platform, boolean isExt) {
		WXMediaMessage.IMediaObject object;
		// Share type 2 sends the media's local picture path as an image object on any platform.
		// For every other share type the platform decides.
		if(content.getShareType() == 2){
			object = new WXImageObject();
			if(content.getMedia() != null) {
				((WXImageObject)object).imagePath = content.getMedia().getLocalPicUrl();
			}
		}else{
			if(platform == 0){
				// 微信会话列表 判断是否配置小程序,判断要不要走小程序分享
				String microProcessPath = content.getMiniProgramPath();
				// The path is tagged with zt=<contentType>_weixin_micro_process before the
				// emptiness check below. An empty path comes back unchanged, so the check still
				// sees it as empty.
				microProcessPath = ShareUtils.appendShareTrackingParam(microProcessPath, content.getContentType(), ShareManager.ShareTargetType.WEIXIN_MICRO_PROCESS.getType());
				String originId = RepostConfig.getInstance().getWeixinMicroAppId();
				if (!RepostConfig.getInstance().isMicroAppShareEnabled() || TextUtils.isEmpty(originId) || TextUtils.isEmpty(microProcessPath)) {
					// 开关关闭/无源id/无小程序path 时不走小程序分享
					if (isExt && !TextUtils.isEmpty(content.getExtraString())) {
						object = new WXAppExtendObject();
						((WXAppExtendObject)object).extInfo = content.getExtraString();
					} else {
						object = new WXWebpageObject();
						((WXWebpageObject)object).webpageUrl = content.getTargetUrl();
					}

				} else {
					// 开关打开且配置了源id和小程序path时走小程序分享
					WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
					miniProgramObj.webpageUrl = content.getTargetUrl();
					miniProgramObj.userName = originId;
					miniProgramObj.path = microProcessPath;
					object = miniProgramObj;
				}

			}else{
				// 微信朋友圈列表
				object = new WXWebpageObject();
				((WXWebpageObject)object).webpageUrl = content.getTargetUrl();
			}
	    }

		return object;

	}

	@Deprecated
	public final String getMediaUrl() {
		if(null != content.getMedia()) {
			return content.getMedia().getUrl();
		}
		return null;
	}
	public final byte[] getImageBytes2(Context context){
		if(null != content.getMedia()) {
			return content.getMedia().getImageBytes(context);
		}
		return null;
	}

	public final byte[] getThumbBytes(Context context){
		if(null == content.getMedia()) {
			return null;
		}
		// The values 500 by 500 and 125 are passed unchanged to the media's getImageBytes
		// overload.
		int defaultImageSize = 500;
		int quality = 125;

		return content.getMedia().getImageBytes(context, defaultImageSize, defaultImageSize, quality, false);
    }

	/**
	 * 自己压缩，目标30k 以内
	 */
	public final byte[] getCompressedThumbBytes(){
		if(null == content.getMedia()) {
			return null;
		}
		// Samples the local picture to about 500 by 500. The bitmap then goes through
		// ShareUtils.compressBitmapToSize until it fits 30 KB, which is 30720 bytes.
		return ShareUtils.compressBitmapToSize(BitmapUtils.loadSampled(content.getMedia().getLocalPicUrl(), 500, 500, null), 30);
	}

 }
