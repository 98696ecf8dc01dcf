package com.ss.android.emoji.http;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.GET;

/**
 * The server's emoji requests.
 */
public interface IEmojiApi {
    /**
     * The default order of the emoji board: {"err_no":0,"data":"{\"default_seq\":[...]}"}.
     */
    @GET(a = "/emoji/v1/sort/")
    b_2<String> getEmojiSort();
}
