// Outside SDK (the Douyin open SDK: sign-in and share to Douyin, served by no registry): its video object (the paths of the videos to
// share), under the short (obfuscated) name the callers use.
package com.bytedance.sdk.account.open.aweme.b;

import java.util.ArrayList;

public class d {
    public ArrayList<String> a;
}
