/*
 * Runs one GET request for VideoInfoLoader and hands the outcome to the callback. The URL is split
 * into a base and a path, params become header objects, and the call is stored on the owner. When
 * d() is true the body is parsed as JSON. Otherwise, or when parsing fails, an error object with a
 * code goes to the callback.
 */
package com.ss.android.auto.videosupport.player;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.util.k;
import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.af;
import com.bytedance.ttnet.INetworkApi;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.ttvideoengine.e.p;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class VideoInfoTask extends com.bytedance.common.utility.b.f {
  final VideoInfoLoader owner;
  final String url;
  final Map params;
  final p.a callback;

  VideoInfoTask(VideoInfoLoader owner, String url, Map params, p.a callback) {
    super();
    this.owner = owner;
    this.url = url;
    this.params = params;
    this.callback = callback;
  }

  @Override public final void run() {
    try {
      // 创建 Map
      Map<String, String> map = new LinkedHashMap<>();
      // k.a supplies the base URL and path from url; map is passed to it and then sent with the
      // request.
      Pair pair = k.a(url, map);
      String baseUrl = (String) pair.first;
      String path = (String) pair.second;
      INetworkApi service = RetrofitFactory.create(baseUrl, INetworkApi.class);

      List<b> headers = new LinkedList<>();
      // 构造 List<b>
      if (params != null) {
        // Each params entry becomes one header object built from its name and value.
        for (String name : (Set<String>) params.keySet()) {
          String value = (String) params.get(name);
          headers.add(new b(name, value));
        }
      }
      // 发送网络请求
      if (service != null) {
        // Stored on the owner so that the loader's no-argument a() can act on this call.
        owner.call = service.doGet(
            true,
            20 * 1024,
            path,
            map,
            headers,
            null
        );
        // 获取网络返回结果
        af<String> resp = owner.call.a();
        JSONObject json = null;
        int code = -1;
        Exception exception = null;
        // 解析结果
        String body = resp.e();
        if (resp.d()) {
          try {
            json = new JSONObject(body);
          } catch (Exception e) {
            exception = e;
            ThrowableExtension.printStackTrace(e);
            // -9994 marks a body that is not valid JSON; the other branch uses resp.b() as the
            // code.
            code = -9994;
          }
        } else {
          exception = new Exception("http fail");
          code = resp.b();
        }

        if (exception == null) {
          if (callback != null) {
            // 返回解析后json对象
            if (json != null) {
              callback.onCompletion(json, null);
            } else {
              callback.onCompletion(null,
                  new com.ss.ttvideoengine.h.b("", code, "null json"));
            }
          }
        } else {
          if (callback != null) {
            callback.onCompletion(null,
                new com.ss.ttvideoengine.h.b("", code, exception.toString()));
          }
        }
      }
    } catch (Exception e) {
      if (callback != null) {
        callback.onCompletion(null, new com.ss.ttvideoengine.h.b("", -1, e.toString()));
      }
    }
  }
}
