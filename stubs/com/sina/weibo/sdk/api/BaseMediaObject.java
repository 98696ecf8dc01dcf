// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its base of the media objects a share carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
