/*
 * Singleton that coordinates one cash-desk payment. Callers set the context, config and listener,
 * then call startTrade, which posts a trade_create form request whose TradeCallback hands the JSON
 * to TradeResultTask on the main thread. That task stores the parsed config in payResult and
 * either opens the checkout activity or sets status 3 and calls notifyResult. notifyResult gives
 * the shared CashDeskParams to the listener and then drops it. reset clears all of this state and
 * cancels pending HTTP calls.
 */
package com.android.ttcjpaysdk.cashdesk;

import android.content.Context;

import com.android.ttcjpaysdk.cjdata.CashdeskConfig;
import com.android.ttcjpaysdk.cjdata.CreatePayRequest;
import com.android.ttcjpaysdk.cjutils.CJPayUtils;
import com.android.ttcjpaysdk.cjutils.EventReporter;
import com.android.ttcjpaysdk.cjutils.WxPayManager;
import com.android.ttcjpaysdk.http.HttpManager;
import com.android.ttcjpaysdk.http.RequestBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CJPayHostManager {

  /**
   * Static parsed trade-create config, written by TradeResultTask before its code is checked and
   * cleared by reset.
   */
  public static CashdeskConfig payResult;
  /**
   * 外部监听器
   */
  private ResultListener listener;

  /**
   * The context is held weakly, so the manager does not keep it from being collected; every use
   * checks both the reference and its referent for null.
   */
  WeakReference<Context> contextRef;

  /**
   * Result object, created lazily by setParams, setStatus or notifyResult and set to null after
   * each notifyResult, so each delivery starts again from the default status.
   */
  private volatile CashDeskParams params;

  private String sessionId;

  private CashDeskSettings config;

  private boolean cancelled = false;

  private boolean inProgress = false;

  /**
   * The holder class is initialized only on first access to getInstance, and the JVM's class-init
   * rules make that creation happen once.
   */
  private static final class Holder {

    private static CJPayHostManager instance = new CJPayHostManager();
  }

  private CJPayHostManager() {} // 保证单例模式

  public static CJPayHostManager getInstance() {

    return Holder.instance;
  }

  public final CJPayHostManager setListener(ResultListener listener) {

    this.listener = listener;
    return this;
  }

  public final CJPayHostManager setContext(Context context) {

    this.contextRef = new WeakReference<Context>( context );
    return this;
  }

  public final Context getContext() {
    if ( contextRef == null || contextRef.get() == null ) {
      return null;
    }
    return contextRef.get();
  }

  /**
   * Replaces only the map inside the current result object and keeps any status already set.
   */
  public final CJPayHostManager setParams(Map<String, String> params) {
    if ( this.params == null ) {
      this.params = new CashDeskParams();
    }
    this.params.setParams( params );
    return this;
  }

  public final CJPayHostManager setStatus(int status) {
    if ( this.params == null ) {
      this.params = new CashDeskParams();
    }
    this.params.setStatus( status );
    return this;
  }

  public final CashDeskParams getParams() {
    return this.params;
  }

  /**
   * With nothing set beforehand, the listener receives status 2. Params are cleared even when no
   * listener is registered, so in that case the result is dropped.
   */
  public final void notifyResult() {
    if ( this.params == null ) {
      this.params = new CashDeskParams();
      this.params.setStatus( 2 );
    }
    if ( listener != null ) {
      listener.onResult( this.params );
    }
    this.params = null;
  }

  public final CJPayHostManager setConfig(CashDeskSettings config) {

    this.config = config;
    return this;
  }

  public final CashDeskSettings getConfig() {

    return config;
  }

  public final void markCancelled() {
    this.cancelled = true;
  }

  public final boolean isCancelled() {
    return cancelled;
  }

  public final void clearInProgress() {
    this.inProgress = false;
  }

  public final boolean isInProgress() {
    return inProgress;
  }

  /**
   * The call returns silently without a live context or a config. The request runs asynchronously,
   * and its outcome arrives later through TradeCallback.
   */
  public final void startTrade() {
    if ( contextRef == null || contextRef.get() == null || config == null ) {
      return;
    }

    CreatePayRequest req = new CreatePayRequest();
    // Holder.instance is this singleton, so this reads the config set by setConfig.
    req.params = Holder.instance.config;

    Map<String, String> params = new HashMap<String, String>();
    params.put( "method", "tp.cashdesk.trade_create" );
    params.put( "format", "JSON" );
    params.put( "charset", "utf-8" );
    params.put( "version", "2.0.0" );
    params.put( "biz_content", req.toJsonString() );

    TradeCallback tradeCallback = new TradeCallback(this);

    new RequestBuilder.CJPayRequestBuilder().setListener( tradeCallback ).resetCancelable()
        .setParams( params ).setUrl( "https://tp-pay.snssdk.com/gateway-u" ).build().execute();
  }

  public final void submitSdkInfo(JSONObject jsonObject, boolean isWeixin) {
    if ( contextRef == null || contextRef.get() == null || jsonObject == null ) {
      return;
    }
    // inProgress is set before the payload is built and is cleared only by clearInProgress or
    // reset.
    inProgress = true;
    String appId = "";
    JSONObject newData = new JSONObject();
    JSONObject response = new JSONObject();
    try {
      appId = jsonObject.optString( "appid" );
      newData.put( "sdk_info", jsonObject );
      // pay_way is 1 for the Weixin path and 2 otherwise; the final payload is
      // {"data":{"sdk_info":<input>,"pay_way":n}}.
      newData.put( "pay_way", isWeixin ? 1 : 2 );
      response.put( "data", newData );
      WxPayManager wxPayManager = new WxPayManager( contextRef.get(), "10000", appId,
          response );
      wxPayManager.pay();
    } catch ( JSONException e ) {
      ThrowableExtension.printStackTrace( e );
    }
  }

  public final void reset() {
    this.listener = null;
    this.params = null;
    this.sessionId = null;
    payResult = null;

    this.config = null;

    this.cancelled = false;
    this.inProgress = false;

    // HTTP calls are cancelled only while the context is still alive and in the main process.
    // contextRef is nulled last because this check reads it.
    if ( HttpManager.getInstance() != null && contextRef != null && contextRef.get() != null
        && CJPayUtils.isMainProcess( contextRef.get() ) ) {
      HttpManager.getInstance().cancelAll2();
    }

    contextRef = null;
  }

  /**
   * Reports the apply-exception event with the app channel as "source"; nothing is sent without a
   * live context.
   */
  static void reportApplyException(CJPayHostManager hostManager) {
    if ( hostManager.contextRef == null || hostManager.contextRef.get() == null ) {
      return;
    }
    Map<String, String> params = new HashMap<String, String>();
    String channel = CJPayUtils.getChannel( hostManager.contextRef.get() );
    params.put( "source", channel );
    EventReporter.getInstance();
    EventReporter.reportEvent( "native_pay_apply_exception_imp", params );
  }
}
