/*
 * Handles JavaScript bridge messages from web pages. handleCommand compares each message's
 * function name against a long chain of cases, including payment, visibility, sharing, toasts,
 * download pause and resume, orientation, routing and page reporting, and writes any reply into
 * the result object. Names that match no case go first to the payment handlers and then to the
 * parent handler. The constructor records the current login state and registers for account
 * refreshes, so onAccountRefresh can push login and logout events to the page. destroy reverses
 * these registrations and releases the payment handlers, so it has to be called when the page goes
 * away.
 */
package com.ss.android.article.base.feature.app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;

import com.android.ttcjpaysdk.api.CJPayClient;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.service.core.ServiceManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.download.DownloadInitializer;
import com.ss.android.article.base.event.NotifyEvent;
import com.ss.android.article.base.feature.main.FeedContainer;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.article.base.feature.main.MainPageCallback;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.bus.event.ColorChangeEvent;
import com.ss.android.upload.event.StringListEvent;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.download.api.callback.status.DownloadStatusListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.helper.JsBridgeHandler;
import com.ss.android.newmedia.pay.PaySigner;
import com.ss.android.newmedia.util.MapUtils;
import com.ss.android.newmedia.util.UriOpenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides bridge messages, the class receives account-refresh and user-action callbacks. Its state
 * comes from two sources: the constructor sets it up, and the setters and page messages change it
 * afterwards.
 */
public class AppJsBridge extends JsBridgeHandler implements UserActionManager.ActionListener, AccountRefreshListener {
   /**
    * This is the only function name kept as a constant. handleCommand compares against it just
    * like the literal names.
    */
   private static final String REQUEST_CHANGE_ORIENTATION = "requestChangeOrientation";
   /**
    * Starts empty. This class only hands the list out through getPendingEvents and never adds to
    * it itself.
    */
   protected LinkedList<Pair<Long, String>> pendingEvents;
   /**
    * Created lazily by the first share_board_red_envelope message that has a live context, then
    * reused for later messages.
    */
   private PaymentItemView redEnvelopeHelper;
   /**
    * Set by registerAccountListener or markAccountRegistered and never cleared. It gates
    * reportPageState and the user-action listener removal in destroy.
    */
   private boolean accountRegistered;
   /**
    * Held weakly, so getListener returns null once the listener has been collected. Every use
    * checks for null first.
    */
   private WeakReference<ShareCallback> listener;
   /**
    * Cached login state. is_login answers from it, and onAccountRefresh compares against it so
    * events fire only when the state actually changes.
    */
   private boolean loggedIn;
   private String pageTitle2;
   private String schemeUrl;
   private SpipeData spipeData;
   /**
    * Fetched once in the constructor. handleCommand tries them in order for unmatched names, and
    * destroy releases each of them.
    */
   private List<PaymentManager.PaymentHandler> jsEventHandlers;
   private long groupId;

   /**
    * Reads the login state before registering as an account listener, so the first refresh is
    * compared against the real starting state. The registration made here is undone only in
    * destroy.
    */
   public AppJsBridge(Context context, DownloadStatusListener handler) {
      super(context, handler);
      this.pendingEvents = new LinkedList();
      this.loggedIn = false;
      this.accountRegistered = false;
      this.spipeData = SpipeData.getInstance();
      this.loggedIn = this.spipeData.isLogin();
      this.spipeData.registerAccountListener(this);
      this.jsEventHandlers = PaymentManager.getInstance().getPaymentHandlers(this);
   }

   /**
    * Convenience constructor that passes a null download status handler.
    */
   public AppJsBridge(Context context) {
      this(context, null);
   }

   public final String getSchemeUrl() {
      return this.schemeUrl;
   }

   /**
    * Passing null clears the listener. A non-null listener is wrapped weakly, so the caller must
    * keep its own strong reference or share messages stop reaching it.
    */
   public final void setListener(ShareCallback listener) {
      if(listener == null) {
         this.listener = null;
      } else {
         this.listener = new WeakReference(listener);
      }
   }

   private ShareCallback getListener() {
      return this.listener != null?(ShareCallback)this.listener.get():null;
   }

   @Override
   public void handleUri(Uri uri) {
      // A null uri is ignored. Any exception thrown while handling, including one from
      // super.handleUri, is swallowed.
      if(uri != null) {
         try {
            String host = uri.getHost();
            if(StringUtils.isEmpty(host)) {
               return;
            }

            // article_impression is also listed as a local command in the static block. It is
            // handled here and never reaches the parent.
            if("article_impression".equals(host)) {
               String groupIdStr = uri.getQueryParameter("groupid");
               String subjectId = uri.getQueryParameter("subjectid");
               String itemId = uri.getQueryParameter("item_id");
               String aggrType = uri.getQueryParameter("aggr_type");

               // Missing or unparsable ids become 0, and aggr_type defaults to 0. For example,
               // subjectid=abc parses to 0, so no impression is recorded.
               long subjectIdL = ParseUtils.parseLongOrZero(subjectId);
               long groupIdL = ParseUtils.parseLongOrZero(groupIdStr);
               long itemIdL = ParseUtils.parseLongOrZero(itemId);
               int aggrTypeL = ParseUtils.parseIntOrDefault(aggrType, 0);
               // Records an impression only when both the subject id and the group id are
               // positive; the item id may be zero. The method returns here whether or not it
               // recorded anything.
               if(subjectIdL > 0L && groupIdL > 0L) {
                  ImpressionHelper.getInstance().recordSubjectImpression(subjectIdL, groupIdL, itemIdL, aggrTypeL);
               }
               return;
            }

            super.handleUri(uri);
         } catch (Exception ignored) {
            ;
         }
      }
   }

   @Override
   protected void fillProtectedMethodNames(List<String> methods) {
      super.fillProtectedMethodNames(methods);
      methods.add("is_visible");
      methods.add("is_login");
      methods.add("gamePause");
      methods.add("gameContinue");
   }

   @Override
   protected void fillPublicMethodNames(List<String> methods) {
      super.fillPublicMethodNames(methods);
      methods.add("pay");
      methods.add("addEventListener");
      methods.add("page_state_change");
      methods.add("addChannel");
      methods.add("openHotsoon");
   }

   @Override
   protected final void fillLegacyMethodNames(List<String> methods) {
      super.fillLegacyMethodNames(methods);
      methods.add("pay");
   }


   @Override
   protected boolean handleCommand(JsBridgeHandler.JsMessage msg, JSONObject result) throws Exception {
      // Read once here and read again in the red-envelope branch. The addEventListener branch
      // passes it to registerAccountListener.
      Context m = null;
      if(this.contextRef != null) {
         m = (Context)this.contextRef.get();
      }

      // Reads way from params.data.data.trade_info. Any level missing stops the payment silently.
      if ("pay".equals(msg.funcName)) {
         JSONObject params = msg.params;
         String callbackId = msg.callbackId;
         Activity activity = null;
         Object object = null;
         // Only an Activity context can start a payment. Otherwise object stays null and nothing
         // happens.
         if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Activity) {
            object = contextRef.get();
            activity = (Activity)object;
         }
         int way = 0;
         if (object != null && params != null && params.optJSONObject("data") != null) {
            JSONObject optJSONObject = params.optJSONObject("data");
            JSONObject optJSONObject2;
            if ((optJSONObject2 = optJSONObject.optJSONObject("data")) != null && (optJSONObject = optJSONObject2.optJSONObject("trade_info")) != null) {
               way = optJSONObject.optInt("way", 0);
               // Only way 1 or way 2 proceeds, and it is folded into a flag: 1 keeps 1, which
               // means true, while 2 becomes 0, which means false. For example, way=2 leads to the
               // PayCallback flag and the pay call both getting false. Any other value skips the
               // payment.
               if (way == 1 || way == 2) {
                  way = (way == 1) ? 1 : 0;
                  PaySigner.getInstance();
                  JSONObject sdk_info = null;
                  if (optJSONObject2.has("sdk_info")) {
                     sdk_info = optJSONObject2.optJSONObject("sdk_info");
                  }
                  // The callback is given this bridge and the callbackId, so any result has to
                  // arrive later through it rather than through result.
                  PayCallback payCallback = new PayCallback(this, way == 1, callbackId);
                  // Payment starts only when sdk_info exists next to trade_info. Without it a
                  // callback object is built but never used.
                  if (object != null && sdk_info != null) {
                     CJPayClient.getInstance().setActivity(activity).setPayCallback(payCallback).pay(sdk_info, (way == 1));
                  }
               }
            }
         }
         // result is left empty in every pay case.
         return false;
      }

      if ("is_visible".equals(msg.funcName)) {
         // Visibility is false when there is no fragment or when the fragment does not implement
         // ActivityState.
         Fragment fragment = this.fragmentRef != null ?(Fragment)this.fragmentRef.get():null;
         boolean visible = false;
         if(fragment instanceof ActivityState) {
            ActivityState activity = (ActivityState)fragment;
            visible = activity.isActive();
         }

         if(!visible) {
            result.put("code", boolToInt(visible));
            return true;
         } else if(fragment instanceof PrimaryPageFragment) {
            PrimaryPageFragment activity1 = (PrimaryPageFragment)fragment;
            Activity activity2 = this.getActivity();
            if(activity2 instanceof MainPageCallback && !((MainPageCallback)activity2).isPrimaryPage(activity1)) {
               visible = false;
            }

            result.put("code", boolToInt(visible));
            return true;
         } else {
            result.put("code", boolToInt(visible));
            return true;
         }
      } else {
         String latitude1;
         JSONObject mapMessage3;
         // optString turns missing keys into empty strings, so missing coordinates reach the map
         // dialog as "". The dialog appears only when params exist and the context is still alive,
         // and the branch always returns true with an empty result.
         if("showMapDialog".equals(msg.funcName)) {
            latitude1 = null;
            String longitude = null;
            String Activity1 = null;
            mapMessage3 = msg.params;
            if(mapMessage3 != null) {
               latitude1 = mapMessage3.optString("latitude");
               longitude = mapMessage3.optString("longitude");
               Activity1 = mapMessage3.optString("destinationName");
            }

            if(mapMessage3 != null && this.contextRef != null && this.contextRef.get() != null) {
               MapUtils.showMapDialog((Context)this.contextRef.get(), latitude1, longitude, Activity1);
            }

            return true;
         } else if("is_login".equals(msg.funcName)) {
            // Answers from the cached flag kept up to date by onAccountRefresh, not from a fresh
            // session query.
            result.put("code", boolToInt(this.loggedIn));
            return true;
         } else {
            JSONObject longitude1;
            String value;
            Activity state1;
            // The id goes through optLongField, so a missing or non-numeric id gives 0 and the
            // reply is code 0. For example, id "123" with type "x" sends (123, "x") to the
            // listener and replies code 1. Code 1 is returned even when there is no listener.
            if("sharePanel".equals(msg.funcName)) {
               value = "";
               long Activity3 = 0L;
               longitude1 = msg.params;
               if(longitude1 != null) {
                  Activity3 = optLongField(longitude1, "id");
                  value = longitude1.optString("type");
               }

               if(Activity3 <= 0L) {
                  result.put("code", 0);
                  return true;
               } else {
                  state1 = this.getActivity();
                  if(this.getListener() != null) {
                     this.getListener().onShareCompletedWithMessage(Activity3, value);
                  }

                  result.put("code", 1);
                  return true;
               }
            } else if("slideableWidget".equals(msg.funcName)) {
               if(this.getListener() != null) {
                  ;
               }

               return false;
            } else {
               long mapMessage4;
               // Follows the same id rule as sharePanel, but the listener receives only the id.
               if("share_pgc".equals(msg.funcName)) {
                  mapMessage4 = 0L;
                  longitude1 = msg.params;
                  if(longitude1 != null) {
                     mapMessage4 = optLongField(longitude1, "id");
                  }

                  if(mapMessage4 <= 0L) {
                     result.put("code", 0);
                     return true;
                  } else {
                     state1 = this.getActivity();
                     if(this.getListener() != null) {
                        this.getListener().onShareCompleted(mapMessage4);
                     }

                     result.put("code", 1);
                     return true;
                  }
               } else if("share_board".equals(msg.funcName)) {
                  if(this.getListener() != null) {
                     BaseShareContent latitude2 = new BaseShareContent();
                     mapMessage3 = msg.params;
                     value = mapMessage3.optString("title");
                     String shareDesc = mapMessage3.optString("desc");
                     String shareImg = mapMessage3.optString("image");
                     boolean isMiniProgram = mapMessage3.optBoolean("mini_program_enable", false);
                     String miniPath = mapMessage3.optString("mini_program_path");
                     // The key is read under this exact spelling. A missing or empty array leaves
                     // the ignore set null rather than empty.
                     JSONArray array = mapMessage3.optJSONArray("ingore_list");
                     HashSet set = null;
                     if(array != null && array.length() > 0) {
                        set = new HashSet();

                        for(int latitude = 0; latitude < array.length(); ++latitude) {
                           String longitude2 = array.optString(latitude);
                           set.add(longitude2);
                        }
                     }

                     String Activity2 = msg.callbackId;
                     // An empty title is replaced by a fixed default title.
                     if(StringUtils.isEmpty(value)) {
                        value = "分享页面";
                     }

                     latitude2.setTitle(value);
                     latitude2.setCallbackId(Activity2);
                     // An empty description falls back to the url, and an empty image falls back
                     // to a fixed default image.
                     shareDesc = StringUtils.isEmpty(shareDesc)?mapMessage3.optString("url"):shareDesc;
                     latitude2.setText(shareDesc);
                     String targetUrl = mapMessage3.optString("url");
                     latitude2.setTargetUrl(targetUrl);
                     shareImg = StringUtils.isEmpty(shareImg)?"http://images.example/thumb/96a001eaaa24388a0d6":shareImg;
                     latitude2.setMedia(new ShareImageBean(shareImg));
                     latitude2.setIgnoredSet(set);
                     String extraPara = mapMessage3.optString("share_button_position", "");
                     String contentType = mapMessage3.optString("content_type", "");

                     // The mini-program path is set only when mini_program_enable is true, and it
                     // is passed together with content_type.
                     if(isMiniProgram) {
                        latitude2.setMiniProgramPath(miniPath, contentType);
                     }
                     // Stays "" unless both share_button_position and content_type are non-empty,
                     // in which case it becomes a JSON string holding both. For example, position
                     // "top" with an empty content type leaves it as "".
                     String bundle = "";
                     try {
                        if(!TextUtils.isEmpty(extraPara) && !TextUtils.isEmpty(contentType)) {
                           JSONObject value1 = new JSONObject();
                           value1.put("share_button_position", extraPara);
                           value1.put("content_type", contentType);
                           bundle = value1.toString();
                        }
                     } catch (Exception exception) {
                        ThrowableExtension.printStackTrace(exception);
                     }

                     this.getListener().onShareContentWithMessage(latitude2, bundle);
                     result.put("code", 1);
                  } else {
                     result.put("code", 0);
                  }

                  return false;
               } else {
                  String value1;
                  String latitude3;
                  if("share_board_red_envelope".equals(msg.funcName)) {
                     if(this.contextRef != null) {
                        m = (Context)this.contextRef.get();
                     }

                     // The reply is code 1 whenever a context is alive, whether or not a listener
                     // exists or the helper is already initialized.
                     if(m != null) {
                        if(this.redEnvelopeHelper == null) {
                           this.redEnvelopeHelper = new PaymentItemView(m);
                        }

                        if(this.getListener() != null && !this.redEnvelopeHelper.initialized) {
                           value = msg.params.optString("series_name");
                           value1 = msg.params.optString("join_num");
                           latitude3 = msg.params.optString("money");
                           String longitude3 = msg.params.optString("qrCode");
                           String state2 = msg.params.optString("title");
                           String content = msg.params.optString("desc");
                           String image = msg.params.optString("url");
                           String callback = msg.callbackId;
                           new RedEnvelopeShareCallback(this, state2, content, image, callback);
                        }

                        result.put("code", 1);
                     } else {
                        result.put("code", 0);
                     }

                     return false;
                  } else if("shareInfo".equals(msg.funcName)) {
                     if(msg.params != null && this.getListener() != null) {
                        BaseShareContent latitude4 = new BaseShareContent();
                        JSONObject longitude4 = msg.params;
                        value1 = longitude4.optString("title");
                        latitude3 = longitude4.optString("desc");
                        String state3 = longitude4.optString("image");
                        latitude4.setTitle(StringUtils.isEmpty(value1)?"分享页面":value1);
                        latitude3 = StringUtils.isEmpty(latitude3)?longitude4.optString("url"):latitude3;
                        latitude4.setText(latitude3);
                        latitude4.setTargetUrl(longitude4.optString("url"));
                        state3 = StringUtils.isEmpty(state3)?"http://images.example/thumb/96a001eaaa24388a0d6":state3;
                        latitude4.setMedia(new ShareImageBean(state3));
                        this.getListener().onShareContent(latitude4);
                     }

                     return false;
                  } else {
                     Activity rect3;
                     // Any event name gets code 1, but only page_state_change registers the
                     // user-action listener. If the context is gone, the registration is skipped
                     // and the reply is still 1.
                     if("addEventListener".equals(msg.funcName)) {
                        if(msg.params != null) {
                           value1 = msg.params.optString("name");
                        } else {
                           value1 = null;
                        }

                        if("page_state_change".equals(value1)) {
                           this.registerAccountListener(m);
                        }

                        result.put("code", 1);
                        return true;
                     } else {
                        int mapMessage5;
                        if("panelHeight".equals(msg.funcName)) {
                           JSONObject mapMessage6 = msg.params;
                           ShareCallback shareCallback = this.getListener();
                           if(mapMessage6 != null && shareCallback != null) {
                              mapMessage5 = mapMessage6.optInt("value");
                           }

                           return false;
                        } else if("displayRefreshTip".equals(msg.funcName)) {
                           JSONObject mapMessage7 = msg.params;
                           rect3 = this.getActivity();
                           if(mapMessage7 != null && rect3 != null && !StringUtils.isEmpty(mapMessage7.optString("refresh_tips"))) {
                              this.getListener();
                           }

                           return false;
                        } else if("refreshdone".equals(msg.funcName)) {
                           return false;
                        } else if("onLoaded".equals(msg.funcName)) {
                           return false;
                        } else if("toast".equals(msg.funcName)) {
                           JSONObject mapMessage8 = msg.params;
                           Activity rect1 = this.getActivity();
                           if(mapMessage8 != null && rect1 != null) {
                              try {
                                 value1 = mapMessage8.optString("text");
                                 latitude3 = mapMessage8.optString("icon_type");
                                 if(!StringUtils.isEmpty(value1)) {
                                    if(!StringUtils.isEmpty(latitude3)) {
                                       mapMessage5 = R.drawable.toast_icon_fail;
                                       if("icon_success".equals(latitude3)) {
                                          mapMessage5 = R.drawable.toast_icon_success;
                                       }

                                       ToastUtils.showToastWithIcon(rect1, value1, rect1.getResources().getDrawable(mapMessage5));
                                    } else {
                                       ToastUtils.showToastText(rect1, value1);
                                    }
                                 }
                              } catch (Exception ignored) {
                                 ;
                              }
                           }

                           return false;
                        } else if("gamePause".equals(msg.funcName)) {
                           value1 = null;
                           rect3 = this.getActivity();
                           JSONObject rect4 = msg.params;
                           if(rect4 == null) {
                              return false;
                           } else {
                              String mapMessage = rect4.optString("url");
                              if(rect3 != null && !StringUtils.isEmpty(mapMessage)) {
                                 DownloadModel result1 = DownloadInitializer.getDownloadManager().getDownloadHelper().queryDownloadInfo(mapMessage);
                                 if(result1 != null && (result1.status == 2 || result1.status == 1)) {
                                    DownloadInitializer.getDownloadManager().getDownloadHelper().handleStatusClick(rect3, result1.status, result1.id, null);

                                    try {
                                       JSONObject statusJson = new JSONObject();
                                       statusJson.put("status", 1);
                                       this.sendCallback(msg.callbackId, statusJson);
                                    } catch (Exception ignored) {
                                       ;
                                    }
                                 }
                              }

                              return false;
                           }
                        } else if ("gameContinue".equals(msg.funcName)) {
                           String mapMessage9 = null;
                           rect3 = this.getActivity();
                           JSONObject rect5 = msg.params;
                           if(rect5 == null) {
                              return false;
                           } else {
                              String result2 = rect5.optString("url");
                              if(rect3 != null && !StringUtils.isEmpty(result2)) {
                                 DownloadModel e3 = DownloadInitializer.getDownloadManager().getDownloadHelper().queryDownloadInfo(result2);
                                 if (e3 != null && e3.status == 4) {
                                    DownloadInitializer.getDownloadManager().getDownloadHelper().handleStatusClick(rect3, e3.status, e3.id, null);

                                    try {
                                       JSONObject statusJson = new JSONObject();
                                       statusJson.put("status", 2);
                                       this.sendCallback(msg.callbackId, statusJson);
                                    } catch (Exception ignored) {
                                       ;
                                    }
                                 } else if (e3 != null && (e3.status == 1 || e3.status == 2)) {
                                    try {
                                       JSONObject jsonObject = new JSONObject();
                                       jsonObject.put("status", 2);
                                       this.sendCallback(msg.callbackId, jsonObject);
                                    } catch (Exception ignored) {
                                       ;
                                    }
                                 }
                              }

                              return false;
                           }
                        } else if (REQUEST_CHANGE_ORIENTATION.equals(msg.funcName)) {
                           if (msg.params == null) {
                              return false;
                           }

                           int orientation = msg.params.optInt("orientation");
                           Context v = null;
                           if (orientation == 0 || orientation == 1) {
                              if (this.contextRef != null) {
                                 v = (Context)this.contextRef.get();
                              }

                              if (v != null && v instanceof BrowserActivity) {
                                 if (orientation == 0) {
                                    ((BrowserActivity)v).requestOrientation(1);
                                 } else if (orientation == 1) {
                                    ((BrowserActivity)v).requestOrientation(2);
                                 }
                              }
                           }

                           return false;
                        } else if("openCommodity".equals(msg.funcName)) {
                           JSONObject mapMessage10 = msg.params;
                           if(mapMessage10 != null) {
                              Context url = null;
                              if(this.contextRef != null) {
                                 url = (Context)this.contextRef.get();
                              }

                              if(url != null && mapMessage10.has("url")) {
                                 latitude3 = mapMessage10.optString("url");
                                 if(url != null && !StringUtils.isEmpty(latitude3)) {
                                    Activity url1 = null;
                                    if(url instanceof Activity) {
                                       url1 = (Activity)url;
                                    }

                                    if(url1 != null && ActivityUtils.isActivityAlive(url1)) {
                                       SchemaRouter.open(url1, latitude3, null, null);
                                    }
                                 }
                              }
                           }

                           return false;
                        } else if("adInfo".equals(msg.funcName)) {
                           result.put("cid", this.getContextData("cid", new Object[0]));
                           result.put("log_extra", this.getContextData("log_extra", new Object[0]));
                           return true;
                        } else if ("openHotsoon".equals(msg.funcName)) {
                           JSONObject para = msg.params;
                           if (para != null && this.contextRef != null && this.contextRef.get() != null) {
                              String type = para.optString("type");
                              String str;
                              UrlBuilder openUrl;
                              if ("room".equals(type)) {
                                 JSONObject args = para.optJSONObject("args");
                                 if (args != null) {
                                    str = args.optString("room_id");
                                    openUrl = new UrlBuilder("sslocal://huoshan");
                                    openUrl.addParam("room_id", str);
                                    SchemaRouter.open((Context)this.contextRef.get(), openUrl.build(), null, null);
                                 }
                              } else if ("charge".equals(type)) {
                                 if (SpipeData.getInstance().isLogin()) {
                                    openUrl = new UrlBuilder("sslocal://huoshancharge");
                                    SchemaRouter.open((Context)this.contextRef.get(), openUrl.build(), null, null);
                                 } else {
                                    ServiceManager.getInstance(AccountService.class).startLogin(this.getActivity());
                                 }
                              }
                           }

                           return true;
                        } else if("ugc_detail_list".equals(msg.funcName)) {
                           this.openUgcVideoList(msg.params);
                           return true;
                        }  else if("series_to_complete_url".equals(msg.funcName)) {
                           // Posts a NotifyEvent with no payload and does nothing else.
                           EventBus.post(new NotifyEvent());
                           return false;
                        } else if("reportPageEnterEvent".equals(msg.funcName) || "onPageInfoResult".equals(msg.funcName)) {
                           reportPageEvent(msg.params, "reportPageEnterEvent");
                           return true;
                        } else if("stayPageEnterEvent".equals(msg.funcName)) {
                           reportPageEvent(msg.params, "stayPageEnterEvent");
                           return true;
                        } else if("callNativePhone".equals(msg.funcName)) {
                           JSONObject mapMessage11 = msg.params;
                           value1 = mapMessage11.optString("tel_num");
                           if(!TextUtils.isEmpty(value1)) {
                              Context rect6 = this.getActivity();
                              SchemaRouter.open(rect6, "sslocal://tell?phone_num=" + value1, null, null);
                           }

                           return true;
                        } else if("passInvitedList".equals(msg.funcName)) {
                           handlePassInvitedList(msg.params);
                           return true;
                        } else if("inner_change".equals(msg.funcName)) {
                           JSONObject mapMessage12 = msg.params;
                           if(mapMessage12 != null) {
                              value1 = mapMessage12.optString("color");
                              latitude3 = mapMessage12.optString("sub_color");
                              EventBus.post(new ColorChangeEvent(value1, latitude3));
                           }

                           return true;
                        } else {
                           // Each handler returns a pair. The first value says whether it handled
                           // the message, and the second is the value to return. The loop stops at
                           // the first handler that handled the message; if none did, the parent
                           // decides.
                           Iterator handlerIterator = this.jsEventHandlers.iterator();
                           PaymentManager.PaymentHandler paymentHandler;

                           Pair handlerResult;
                           do {
                              if(!handlerIterator.hasNext()) {
                                 return super.handleCommand(msg, result);
                              }

                              paymentHandler = (PaymentManager.PaymentHandler)handlerIterator.next();
                              handlerResult = paymentHandler.handle(msg, result);
                           } while(!((Boolean)handlerResult.first).booleanValue());

                           return ((Boolean)handlerResult.second).booleanValue();
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Does nothing while the inherited sharedFlag is set. It stores params, page_id and sub_tab in
    * inherited fields. An enter report creates a fresh BasicEventHelper and reports a page view,
    * while a stay report needs a helper from an earlier enter. For example, a stay report before
    * any enter does nothing beyond storing the fields.
    */
   private void reportPageEvent(JSONObject params, String funcName) {
      if(!this.sharedFlag) {
         if(params == null) {
            return;
         }

         try {
            this.pageParams = params;
            this.pageId = params.optString("page_id");
            this.pageTab = params.optString("sub_tab");
            if("reportPageEnterEvent".equals(funcName)) {
               this.eventHelper = new BasicEventHelper();
               this.eventHelper.tryReportPV(this.pageId, this.pageTab, params);
               return;
            }

            if("stayPageEnterEvent".equals(funcName) && this.eventHelper != null) {
               this.eventHelper.tryReportDuration(this.pageId, this.pageTab, params);
               return;
            }
         } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
         }
      }

   }

   /**
    * Collects the uid of each object entry in data and skips entries that are not objects. A
    * StringListEvent is posted even when data is missing or empty, in which case it carries an
    * empty list. Any throwable is printed rather than thrown.
    */
   private static void handlePassInvitedList(JSONObject params) {
      if(params != null) {
         try {
            ArrayList list = new ArrayList();
            JSONArray arr = params.optJSONArray("data");
            if(arr != null && arr.length() > 0) {
               int len = arr.length();

               for(int i = 0; i < len; ++i) {
                  JSONObject item = arr.optJSONObject(i);
                  if(item != null) {
                     list.add(item.optString("uid"));
                  }
               }

               EventBus.post(new StringListEvent(list));
               return;
            }

            EventBus.post(new StringListEvent(list));
         } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
         }

      }
   }

   /**
    * Nothing happens without a non-empty open_url. The rest rebuilds the video list in a new
    * shape, stores it, and opens the scheme with a bundle that describes the current item.
    */
   private void openUgcVideoList(JSONObject videoListData) {
      if(videoListData != null) {
         String scheme = videoListData.optString("open_url");
         if(!TextUtils.isEmpty(scheme)) {
            int curIndex = videoListData.optInt("cur_index");
            String fixedVid = null;
            long fixedGid = -1L;
            long mediaId = -1L;
            JSONArray videoArray = videoListData.optJSONArray("video_list");
            JSONArray newVideoArray = null;
            int dataType;
            if(videoArray != null && videoArray.length() > 0) {
               newVideoArray = new JSONArray();
               dataType = videoArray.length();

               for(int i = 0; i < dataType; ++i) {
                  JSONObject object = videoArray.optJSONObject(i);
                  String vIdStr = object.optString("vid");
                  String logPb = object.optString("log_pb");
                  String uniqueId = object.optString("unique_id");
                  long gid = -1L;
                  long mid;

                  // If gid fails to parse, mid is set to -1 and gid stays -1. If gid parses but
                  // media_id fails, gid is kept and mid is -1. Either way the entry is dropped
                  // below.
                  try {
                     gid = Long.parseLong(object.optString("gid"));
                     mid = Long.parseLong(object.optString("media_id"));
                  } catch (Exception exception) {
                     ThrowableExtension.printStackTrace(exception);
                     mid = -1L;
                  }

                  // The entry at cur_index supplies vid, gid and item id for the bundle even if it
                  // is dropped from the list. If cur_index is out of range, they stay null, -1 and
                  // -1. For example, cur_index 2 on a two-item list gives vid null and gid -1.
                  if(i == curIndex) {
                     fixedVid = vIdStr;
                     fixedGid = gid;
                     mediaId = mid;
                  }

                  // Only entries with a non-empty vid and both ids parsed are copied, each renamed
                  // to item_id, group_id, video_id, logPb and unique_id.
                  if(!TextUtils.isEmpty(vIdStr) && gid != -1L && mid != -1L) {
                     JSONObject json = null;

                     try {
                        json = new JSONObject();
                        json.put("item_id", mid);
                        json.put("group_id", gid);
                        json.put("video_id", vIdStr);
                        json.put("logPb", logPb);
                        json.put("unique_id", uniqueId);
                     } catch (JSONException exception) {
                        ThrowableExtension.printStackTrace(exception);
                     }

                     if(json != null) {
                        newVideoArray.put(json);
                     }
                  }
               }
            }

            // Nothing is opened when no entry survived the filter.
            if(newVideoArray != null && newVideoArray.length() > 0) {
               // the list is stored under a timestamp key that is passed on as data_type
               long currentTimeMillis = System.currentTimeMillis();
               EventCenter.getInstance().put(String.valueOf(currentTimeMillis), newVideoArray.toString());
               String category = videoListData.optString("category");
               String ugcEnterFrom = videoListData.optString("ugc_enter_from");
               int sourceType = videoListData.optInt("source_type");
               String sort = videoListData.optString("sort");
               long activityId = videoListData.optLong("activity_id");
               int count = videoListData.optInt("count");
               int offset = videoListData.optInt("offset");
               // The top-level media_id goes into the bundle as a string under media_id, whereas
               // each entry's media_id became item_id.
               String uid = videoListData.optString("media_id");
               String userId = videoListData.optString("the_user_id");
               Bundle bundle = new Bundle();
               bundle.putString("vid", fixedVid);
               bundle.putLong("gid", fixedGid);
               bundle.putLong("item_id", mediaId);
               bundle.putLong("data_type", currentTimeMillis);
               bundle.putString("ugc_enter_from", ugcEnterFrom);
               bundle.putLong("activity_id", activityId);
               bundle.putString("sort", sort);
               bundle.putInt("count", count);
               bundle.putInt("offset", offset);
               bundle.putString("the_user_id", userId);
               bundle.putString("media_id", uid);
               // Load more is enabled, and source_type passed on, only when source_type is
               // non-zero.
               if(sourceType != 0) {
                  bundle.putInt("enable_load_more", 1);
                  bundle.putInt("source_type", sourceType);
               }

               bundle.putString("category", category);
               UriOpenUtils.openSchemeWithExtras(this.contextRef.get(), scheme, bundle);
            }
         }

      }
   }

   @Override
   protected final void onPrepareParams(JSONObject params) {
      super.onPrepareParams(params);
      ShareCallback listener = this.getListener();
      if(params != null && listener != null) {
         ;
      }

   }

   /**
    * Adds the listener at most once. A null context does nothing and leaves the flag false, so a
    * later call can still register.
    */
   public final void registerAccountListener(Context context) {
      if(!this.accountRegistered && context != null) {
         this.accountRegistered = true;
         UserActionManager.getInstance(context).addListener(this);
      }

   }

    @Override
    public void onUserLoaded(int actionType, BaseUser user) {
    }

    @Override
    public void onUserActionDone(int actionID, int errorCode, BaseUser user) {
    }

    /**
     * Ignores its arguments and rereads the session. It sends "login" or "logout" with code 1 only
     * when the state differs from the cached one. For example, a change from false to true sends
     * "login" once, and a second refresh while still logged in sends nothing.
     */
    @Override
    public void onAccountRefresh(boolean isLoggedIn, int messageId) {
       boolean loggedIn = this.spipeData.isLogin();
       if(loggedIn != this.loggedIn) {
          this.loggedIn = loggedIn;
          String eventName = loggedIn?"login":"logout";

          try {
             JSONObject data = new JSONObject();
             data.put("code", 1);
             this.sendEvent(eventName, data);
          } catch (Exception ignored) {
          }
       }

    }

   @Override
   public final void destroy() {
      super.destroy();
      Iterator handlerIterator = this.jsEventHandlers.iterator();

      while(handlerIterator.hasNext()) {
         PaymentManager.PaymentHandler paymentHandler = (PaymentManager.PaymentHandler)handlerIterator.next();
         paymentHandler.release();
      }

      Context m = null;
      if(this.contextRef != null) {
         m = (Context)this.contextRef.get();
      }

      // The user-action listener is removed only if it was registered and the context has not yet
      // been collected.
      if(m != null && this.accountRegistered) {
         UserActionManager.getInstance(m).removeListener(this);
      }

      if(this.spipeData != null) {
         this.spipeData.unregisterAccountListener(this);
      }

      EventCenter.getInstance().remove(this);
   }

   /**
    * Sends page_state_change only after registration, with a positive id and a non-null type. For
    * example, ("article", 5, 1) sends {"type":"article","id":5,"status":1}.
    */
   public final void reportPageState(String type, long id, int state) {
      if(id > 0L && type != null && this.accountRegistered) {
         try {
            JSONObject data = new JSONObject();
            data.put("type", type);
            data.put("id", id);
            data.put("status", state);
            this.sendEvent("page_state_change", data);
         } catch (Exception ignored) {
         }
      }

   }

   @Override
   public final boolean isTrustedUrl(String url) {
      // URLs under the app's bundled article asset folder are accepted here; every other url goes
      // to the parent.
      return url != null && url.startsWith("file:///android_asset/article/")?true:super.isTrustedUrl(url);
   }

   @Override
   protected boolean isBrowserContext(Context context) {
      // The context counts as a browser when its class has the given canonical name or is a
      // FeedContainer. Otherwise the parent decides.
      return context != null && (context.getClass().getCanonicalName().equals("com.ss.android.article.base.feature.search.BaseDiscoverActivity") || context instanceof FeedContainer)?true:super.isBrowserContext(context);
   }

   public final void setPageTitle2(String pageTitle2) {
      this.pageTitle2 = pageTitle2;
   }

   /**
    * Parses the value as a string, so a numeric string or a number both work. A null json returns
    * 0, and a missing key gives "", which fails parsing and also returns 0. Negative values pass
    * through, for example "-5" gives -5, and callers reject these with their <= 0 checks.
    */
   public static long optLongField(JSONObject json, String key) {
      if(json == null) {
         return 0L;
      } else {
         String str = json.optString(key);

         long value;
         try {
            value = Long.valueOf(str);
         } catch (NumberFormatException ignored) {
            return 0L;
         }

         return value;
      }
   }

   public final void setGroupId(long groupId) {
      this.groupId = groupId;
   }

   /**
    * Sets the flag without adding a listener. reportPageState is then enabled, and destroy will
    * try to remove the listener.
    */
   public final void markAccountRegistered() {
      this.accountRegistered = true;
   }

   public final LinkedList<Pair<Long, String>> getPendingEvents() {
      return this.pendingEvents;
   }

   /**
    * Produces the 0 or 1 codes used in replies.
    */
   public static int boolToInt(boolean value) {
      return value?1:0;
   }

   @Override
   protected final String getCustomAppName() {
      // Fixed app name returned to the parent.
      return "autoprice";
   }

   static {
      // Runs once at class load and adds to the inherited map shared by all instances, so
      // handleUri's article_impression case is treated as a local command.
      LOCAL_COMMAND_MAP.put("article_impression", Boolean.valueOf(true));
   }
}
