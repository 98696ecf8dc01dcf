/*
 * Form-encoded POST request for the pay gateway. buildRequest turns the params map into form
 * fields, adds a "devinfo" header and tags the OkHttp request with this object. execute hands it
 * to the HttpManager singleton, which enqueues it with this request's listener. The header is a
 * URL-encoded JSON of the device IP and a user-agent string built from the host manager's context.
 */
package com.android.ttcjpaysdk.http;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.ttcjpaysdk.cashdesk.CJPayHostManager;
import com.android.ttcjpaysdk.cjutils.CJPayUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class FormRequest implements HttpRequest {

  private Map<String, String> params;

  private String url;

  private ResponseCallback listener;

  /**
   * 构造form表单，请求body
   * 
   * @return request
   */
  public final Request buildRequest() {

    FormBody formBody;

    // setParams must have supplied a non-null map before this runs; each entry becomes one form
    // field, in the map's iteration order.
    FormBody.Builder builder = new FormBody.Builder();
    Iterator<String> keys = params.keySet().iterator();
    String key;
    while ( keys.hasNext() ) {
      key = keys.next();
      builder.add( key, params.get( key ) );
    }

    formBody = builder.build();

    // Tagging with this object lets ResponseCallback recover the HttpRequest from
    // response.request().tag().
    return new Request.Builder().url( url ).addHeader( "devinfo", buildDevInfo() ).post( formBody )
        .tag( this ).build();
  }

  public final void setParams(Map<String, String> map) {

    this.params = map;
  }

  public final void setUrl(String url) {

    this.url = url;
  }

  public final ResponseCallback getListener() {

    return listener;
  }

  public final void setListener(ResponseCallback listener) {

    this.listener = listener;
  }

  public final void execute() {

    HttpManager.Holder.instance.enqueue2( this );
  }

  /**
   * Builds {"req_ip":...,"ua":...}, where ua has the form
   * "CJPay-2.0.0-Android<release>-<channel>-<height>_<width>_<model>"; for a 1080x1920 screen the
   * size part is "1920_1080". Both failure paths return an empty string.
   */
  private static String buildDevInfo() {

    JSONObject devInfo = new JSONObject();

    try {
      devInfo.put( "req_ip", CJPayUtils.getIpAddress( CJPayHostManager.getInstance().getContext() ) );
      Context context = CJPayHostManager.getInstance().getContext();
      StringBuilder sb = new StringBuilder();
      sb.append( "CJPay" ).append( "-" ).append( "2.0.0" );
      // Android版本
      sb.append( "-" ).append( "Android" ).append( Build.VERSION.RELEASE );
      // 渠道号
      sb.append( "-" ).append( CJPayUtils.getChannel( context ) );
      // 屏幕尺寸
      sb.append( "-" ).append( CJPayUtils.getScreenSize( context ).y ).append( "_" );
      sb.append( CJPayUtils.getScreenSize( context ).x );
      // build名称
      sb.append( "_" ).append( Build.MODEL );
      devInfo.put( "ua", sb.toString() );
      try {
        // URL-encoding with UTF-8 turns the JSON's quotes, braces and spaces into %XX or '+'
        // before it goes into a header value.
        return URLEncoder.encode( devInfo.toString(), "UTF-8" );
      } catch ( UnsupportedEncodingException e ) {
        ThrowableExtension.printStackTrace( e );
        return "";
      }
    } catch ( JSONException e ) {
      ThrowableExtension.printStackTrace( e );
    }
    return "";
  }
}
