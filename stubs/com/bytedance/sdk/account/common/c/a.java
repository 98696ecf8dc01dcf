// Outside SDK (the Douyin open SDK: sign-in and share to Douyin, served by no registry): its response
// to a request, under the short (obfuscated) name the callers use.
package com.bytedance.sdk.account.common.c;

public class a {
}
