/*
 * Tracks the app's downloadable plugins, maps start-request hosts to plugin packages, and opens a
 * plugin for a caller once it is installed. initPlugin must run first: it wraps the framework's
 * reporter, reads the framework's plugin states into the plugins map, and loads every plugin that
 * is built in or already installed; checkUpdate and startPlugin log an error and stop until then.
 * Framework state callbacks move each PluginInfo through downloading, installing, failed and
 * installed, keep a retry list that a five-minute main-thread task downloads again, and then serve
 * waiting start requests and loaded listeners. When every plugin is loaded and none waits for a
 * retry, the network receiver and the state listener are removed.
 */
package com.ss.android.auto.plugin;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.refactor.PluginRegistry;
import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.core.PluginState;
import com.bytedance.morpheus.core.StateListener;
import com.bytedance.morpheus.internal.report.DefaultReporter;
import com.bytedance.morpheus.internal.report.Reporter;
import com.bytedance.morpheus.internal.report.ReporterManager;
import com.bytedance.morpheus.internal.update.UpdateManager;
import com.bytedance.plugin.PluginLoader;
import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.device.listener.DeviceConfigListener;
import com.ss.android.device.register.DeviceRegister;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public final class PluginManager {
   /**
    * Maps the host of a start request to the plugin package it needs. It is filled once in the
    * static block, and startPlugin relies on it alone to turn a host into a package.
    */
   private static final Map<String, String> hostToPackage = new ConcurrentHashMap<>(8);
   /**
    * Volatile so the double-checked locking in getInstance never hands another thread a partly
    * built manager.
    */
   private static volatile PluginManager instance = null;
   /**
    * Written only by checkAllPluginsLoaded; isAllLoaded reads it under the same lock.
    */
   private boolean allLoaded;
   private Application application;
   /**
    * Bound to the main looper, so runOnMainThread posts, the retry task and install timeout checks
    * all run on the main thread.
    */
   Handler handler;
   private boolean initialized;
   /**
    * A copy-on-write list, so notifyPluginLoaded can iterate while addListener or removeListener
    * change it.
    */
   private List<PluginManager.PluginLoadedListener> listeners;
   /**
    * Counts plugins loaded by loadPlugins plus installs reported by the state listener.
    * checkAllPluginsLoaded compares it for equality with plugins.size().
    */
   private int loadedCount;
   private BroadcastReceiver networkReceiver;
   private PluginManager.PluginStateListener stateListener;
   /**
    * Lookup tables for framework status codes and error codes. They are used only to label
    * failures in the log.
    */
   private SparseArray<String> statusNames;
   private SparseArray<String> errorNames;
   /**
    * Keyed by host, so at most one start request waits per host. onPluginInstallResult drains the
    * entries whose package matches.
    */
   Map<String, PluginManager.PendingStart> pendingStarts;
   /**
    * Keyed by package name. PluginInfo.status uses local codes: 0 uninstalled, 1 installed, 2
    * downloading, 3 download failed, 4 installing.
    */
   Map<String, PluginManager.PluginInfo> plugins;
   /**
    * Plugins whose download failed. The retry task downloads them again, and an entry leaves the
    * list only when its install callback arrives.
    */
   List<PluginManager.PluginInfo> retryList;
   /**
    * Set when checkUpdate could not run, so that a later device-id change triggers checkUpdate
    * again.
    */
   boolean shouldCheckUpdate;
   Runnable startTask;

   static {
      // The only host mapping. Any other host makes startPlugin fail with an unknown-host result.
      hostToPackage.put("ugc_post", "com.ss.android.auto.ugc.video.media");
   }

   private PluginManager() {
      this.plugins = new HashMap<>(4);
      this.retryList = new ArrayList<>(4);
      this.pendingStarts = new HashMap<>();
      this.statusNames = new SparseArray<>(10);
      this.errorNames = new SparseArray<>(11);
      // Always uses the main looper, even when getInstance first runs on a background thread.
      this.handler = new PluginStartHandler(this, Looper.getMainLooper());
      this.listeners = new CopyOnWriteArrayList<>();
      this.application = BaseApplication.getApplication();
      this.stateListener = new PluginManager.PluginStateListener();
      // Subscribes to plugin state changes. Without a device id, it also listens for device
      // registration so a deferred update check can run once an id arrives.
      Morpheus.addStateListener(this.stateListener);
      if (TextUtils.isEmpty(AppLog.getDeviceId())) {
         DeviceRegister.addListener(this.stateListener);
      }

      this.networkReceiver = new NetworkChangeReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      // Registered on the application context. releaseResources unregisters it once every plugin
      // is loaded.
      this.application.registerReceiver(this.networkReceiver, filter);
      // Every five minutes, forces a new download of the plugins that failed
      Runnable retryTask = new Runnable() {
         public void run() {
            // With an empty retry list, or with no network, nothing is downloaded this round, but
            // the task still reschedules itself below.
            if (!CollectionUtils.isEmpty(PluginManager.this.retryList)) {
               Context context = BaseApplication.getApplication();
               if (NetworkUtils2.isNetworkAvailable(context)) {
                  Iterator<PluginManager.PluginInfo> iterator = PluginManager.this.retryList.iterator();

                  while(iterator.hasNext()) {
                     PluginManager.PluginInfo info = (PluginManager.PluginInfo)iterator.next();
                     // The entry stays in retryList after a forced download. Only an install
                     // callback removes it, so a failing plugin is retried on every round.
                     Morpheus.forceDownload(info.packageName);
                     (new ShowEvent()).obj_id("retry_download_plugin").demand_id("102517").addSingleParam("plugin_id", info.packageName).addSingleParam("plugin_name", info.packageName).report();
                     LogHelper.logDebug("AutoPluginManager", "retry task: force download plugin, packageName=" + info.packageName);
                  }
               }
            }

            // Reposts itself 300000 ms later after every run, including runs that did nothing.
            PluginManager.this.handler.postDelayed(this, 300000L);
         }
      };
      this.startTask = retryTask;
      // The first retry round runs five minutes after the manager is built.
      this.handler.postDelayed(retryTask, 300000L);
      // Names for framework state codes, as used by lookupStatusName. The framework's installed
      // state is code 5, which differs from the local installed code 1.
      this.statusNames.put(0, "UNKNOWN");
      this.statusNames.put(1, "PENDING");
      this.statusNames.put(2, "DOWNLOADING");
      this.statusNames.put(3, "DOWNLOADED");
      this.statusNames.put(4, "INSTALLING");
      this.statusNames.put(5, "INSTALLED");
      this.statusNames.put(6, "FAILED");
      this.statusNames.put(7, "CANCELED");
      this.statusNames.put(8, "REQUIRES_USER_CONFIRMATION");
      this.statusNames.put(9, "CANCELING");
      // Framework error codes are zero or negative. lookupErrorName falls back to an empty string
      // for any code missing from this table.
      this.errorNames.put(0, "NO_ERROR");
      this.errorNames.put(-1, "ACTIVE_SESSIONS_LIMIT_EXCEEDED");
      this.errorNames.put(-2, "MODULE_UNAVAILABLE");
      this.errorNames.put(-3, "INVALID_REQUEST");
      this.errorNames.put(-4, "SESSION_NOT_FOUND");
      this.errorNames.put(-5, "API_NOT_AVAILABLE");
      this.errorNames.put(-6, "NETWORK_ERROR");
      this.errorNames.put(-7, "ACCESS_DENIED");
      this.errorNames.put(-8, "INCOMPATIBLE_WITH_EXISTING_SESSION");
      this.errorNames.put(-9, "SERVICE_DIED");
      this.errorNames.put(-100, "INTERNAL_ERROR");
   }

   /**
    * Package-level access to the private statusName mapping of local status codes.
    */
   static String statusText(int status) {
      return statusName(status);
   }

   /**
    * For example, ("a.b", 3) gives "Plugin a.b version 3". The log lines use this prefix.
    */
   private static String describePlugin(String packageName, int version) {
      StringBuilder builder = new StringBuilder();
      builder.append("Plugin ");
      builder.append(packageName);
      builder.append(" version ");
      builder.append(version);
      return builder.toString();
   }

   /**
    * The first call builds the manager, which registers listeners and a network receiver and
    * starts the retry timer. Calling it therefore has side effects beyond returning an object.
    */
   public static PluginManager getInstance() {
      if (instance == null) {
         synchronized(PluginManager.class) {
            if (instance == null) {
               instance = new PluginManager();
            }
         }
      }

      return instance;
   }

   public static String getPackageForHost(String host) {
      // A null host returns null up front, because ConcurrentHashMap.get would throw on a null
      // key.
      return host == null ? null : (String)hostToPackage.get(host);
   }

   public static boolean isPluginHost(String host) {
      // Has no null check, so host must be non-null: ConcurrentHashMap.containsKey throws on null.
      return hostToPackage.containsKey(host);
   }

   /**
    * Turns a local status code into a report label: 0 uninstalled, 1 installed, 2 downloading, 3
    * download_fail, 4 installing, 7 retry, and anything else unknown. For example, the -1 that
    * getPluginStatus returns for an unknown package gives "unknown".
    */
   private static String statusName(int status) {
      String name;
      if (status != 0) {
         if (status != 1) {
            if (status != 2) {
               if (status != 3) {
                  if (status != 4) {
                     if (status != 7) {
                        name = "unknown";
                     } else {
                        name = "retry";
                     }
                  } else {
                     name = "installing";
                  }
               } else {
                  name = "download_fail";
               }
            } else {
               name = "downloading";
            }
         } else {
            name = "installed";
         }
      } else {
         name = "uninstalled";
      }

      return name;
   }

   /**
    * The list change always runs on the main thread. Called from another thread, the listener is
    * added only when the handler runs the posted task.
    */
   public final synchronized void addListener(final PluginManager.PluginLoadedListener listener) {
      this.runOnMainThread(new Runnable() {
         public void run() {
            PluginManager.this.listeners.add(listener);
         }
      });
   }

   /**
    * Runs on the main thread and does nothing before initPlugin. It needs both a network and a
    * device id; otherwise it sets shouldCheckUpdate so a later device-id change retries. Every
    * attempt is reported with the caller's reason in from.
    */
   public final void checkUpdate(final String from) {
      this.runOnMainThread(new Runnable() {
         public void run() {
            if (PluginManager.this.checkInit()) {
               Context context = BaseApplication.getApplication();
               boolean networkAvailable = NetworkUtils2.isNetworkAvailable(context);
               boolean didEmpty = TextUtils.isEmpty(AppLog.getDeviceId());
               if (networkAvailable && !didEmpty) {
                  // Cleared on success so that a later device-id change does not start a second
                  // check.
                  PluginManager.this.shouldCheckUpdate = false;
                  UpdateManager.getInstance().checkUpdate();
                  (new ShowEvent()).obj_id("publisher_update").demand_id("102517").addSingleParam("update_trigger_reason", from).addSingleParam("whether_allow_check_update", "true").addSingleParam("failure_reason", "").report();
                  LogHelper.logDebug("AutoPluginManager", "checkUpdate: success! from=" + from);
               } else {
                  LogHelper.logDebug("AutoPluginManager", "checkUpdate: failed! networkAvailable=" + networkAvailable + ", did empty=" + didEmpty + ", from=" + from);
                  // Marks the check as deferred. checkUpdateOnDidChange runs it again only while
                  // this flag is set.
                  if (!PluginManager.this.shouldCheckUpdate) {
                     PluginManager.this.shouldCheckUpdate = true;
                  }

                  String failureReason;
                  // With a network present, the failure must come from the missing device id, so
                  // it is reported as "did". Without a network it is reported as "network", even
                  // if the id is also missing.
                  if (networkAvailable) {
                     failureReason = "did";
                  } else {
                     failureReason = "network";
                  }

                  (new ShowEvent()).obj_id("publisher_update").demand_id("102517").addSingleParam("update_trigger_reason", from).addSingleParam("whether_allow_check_update", "false").addSingleParam("failure_reason", failureReason).report();
               }
            }

         }
      });
   }

   /**
    * Synchronized with initPlugin so the flag is read consistently. It logs an error on every call
    * made before initialization.
    */
   final synchronized boolean checkInit() {
      if (!this.initialized) {
         LogHelper.logError("AutoPluginManager", "checkInit: Must call initPlugin first");
      }

      return this.initialized;
   }

   /**
    * Refreshes version and lifecycle from the plugin registry into the stored PluginInfo objects
    * before collecting them. The returned list therefore holds the same objects as the map, and
    * plugins without a registry attribute keep their previous values.
    */
   public final List<PluginManager.PluginInfo> getPlugins() {
      ArrayList<PluginManager.PluginInfo> result = new ArrayList<>();
      PluginRegistry registry = PluginRegistry.getInstance();
      Iterator<PluginManager.PluginInfo> iterator = this.plugins.values().iterator();

      while(iterator.hasNext()) {
         PluginManager.PluginInfo info = (PluginManager.PluginInfo)iterator.next();
         PluginAttribute attribute = registry.getPluginAttribute(info.packageName);
         if (attribute != null) {
            info.version = attribute.mVersionCode;
            info.lifeCycle = attribute.mLifeCycle.toString();
         }

         result.add(info);
      }

      return result;
   }

   public final int getPluginStatus(String packageName) {
      PluginManager.PluginInfo info = (PluginManager.PluginInfo)this.plugins.get(packageName);
      // Returns -1 for a package that is not tracked, and a local status code otherwise.
      return info != null ? info.status : -1;
   }

   public final Set<String> getPluginNames() {
      // Returns the map's own key-set view, not a snapshot.
      return this.plugins.keySet();
   }

   /**
    * Runs at most once, because initialized guards it under the instance lock. Later calls do
    * nothing.
    */
   public final synchronized void initPlugin() {
      if (!this.initialized) {
         LogHelper.logDebug("AutoPluginManager", "======= initPlugin begin ======");
         ReporterManager.init();
         Reporter current = ReporterManager.getReporter();
         Reporter reporter = current;
         if (current == null) {
            reporter = new DefaultReporter();
         }

         // Wraps whichever reporter is current, or a default one, so every framework report also
         // passes through EventReporter's analytics mapping.
         ReporterManager.setReporter(new PluginManager.EventReporter(reporter));

         try {
            Map<String, PluginState> states = Morpheus.getStates();
            // With no framework states, only the default plugin is tracked, as uninstalled and
            // external.
            if (states != null && !states.isEmpty()) {
               Iterator<PluginState> iterator = states.values().iterator();

               while(iterator.hasNext()) {
                  PluginState state = (PluginState)iterator.next();
                  // Keyed by package name, so a later state for the same package replaces the
                  // earlier entry.
                  this.plugins.put(state.getPackageName(), new PluginManager.PluginInfo(state));
                  StringBuilder message = new StringBuilder();
                  message.append("Read config ");
                  message.append(describePlugin(state.getPackageName(), state.getVersionCode()));
                  message.append(" status ");
                  message.append(statusName(state.getStatus()));
                  LogHelper.logDebug("AutoPluginManager", message.toString());
               }
            } else {
               this.addDefaultPlugin();
            }
         } catch (Exception e) {
            LogHelper.logError("AutoPluginManager", "loadPluginConfig: Open plugins.json fail ! reason=" + e.getMessage());
            this.addDefaultPlugin();
         }

         // Loading happens before initialized is set. If loadPlugins finds everything loaded,
         // releaseResources runs during this call.
         this.loadPlugins();
         this.initialized = true;
         LogHelper.logDebug("AutoPluginManager", "====== initPlugin end ======");
      }

   }

   public final synchronized boolean isAllLoaded() {
      return this.allLoaded;
   }

   /**
    * Like addListener, the removal runs on the main thread and is deferred when called from
    * elsewhere.
    */
   public final synchronized void removeListener(final PluginManager.PluginLoadedListener listener) {
      this.runOnMainThread(new Runnable() {
         public void run() {
            PluginManager.this.listeners.remove(listener);
         }
      });
   }

   /**
    * An empty host or a null listener is only logged, and no listener callback happens. Before
    * init the listener gets a failure with code 3; an unknown host or package gets code 2. An
    * installed plugin gets onSuccess on the main thread. Any other plugin registers a pending
    * start that the install callback later serves.
    */
   public final void startPlugin(final String host, final PluginManager.PluginStartListener listener) {
      boolean hostEmpty = TextUtils.isEmpty(host);
      boolean listenerNull = false;
      if (hostEmpty || listener == null) {
         StringBuilder message = new StringBuilder();
         message.append("checkPlugin: failed! reason= host:");
         message.append(host);
         message.append(", loadListener is null ? ");
         if (listener == null) {
            listenerNull = true;
         }

         message.append(listenerNull);
         LogHelper.logError("AutoPluginManager", message.toString());
      } else if (!this.checkInit()) {
         this.reportStartFailure(listener, 3, host);
         LogHelper.logError("AutoPluginManager", "checkPlugin: failed! reason=checkInit failed!");
      } else {
         // A host outside hostToPackage yields null here, which takes the unknown-host branch.
         final String packageName = (String)hostToPackage.get(host);
         if (TextUtils.isEmpty(packageName)) {
            (new ClickEvent()).obj_id("start_plugin").demand_id("102517").addSingleParam("plugin_id", host).addSingleParam("plugin_name", host).addSingleParam("plugin_status", "unknown").report();
            this.reportStartFailure(listener, 2, host);
            LogHelper.logError("AutoPluginManager", "checkPlugin: failed! reason=unknown host " + host);
         } else {
            final PluginManager.PluginInfo info = (PluginManager.PluginInfo)this.plugins.get(packageName);
            if (info == null) {
               (new ClickEvent()).obj_id("start_plugin").demand_id("102517").addSingleParam("plugin_id", packageName).addSingleParam("plugin_name", packageName).addSingleParam("plugin_status", "unknown").report();
               this.reportStartFailure(listener, 2, host);
               LogHelper.logError("AutoPluginManager", "checkPlugin: failed! reason=unknown packageName " + packageName);
            } else {
               (new ClickEvent()).obj_id("start_plugin").demand_id("102517").addSingleParam("plugin_id", packageName).addSingleParam("plugin_name", packageName).addSingleParam("plugin_status", statusName(info.status)).report();
               // Local status 1 means installed, so success is reported at once with a use_time of
               // "0".
               if (info.status == 1) {
                  this.runOnMainThread(new Runnable() {
                     public void run() {
                        listener.onSuccess();
                        (new ShowEvent()).obj_id("success_start_plugin").demand_id("102517").addSingleParam("plugin_id", info.packageName).addSingleParam("plugin_name", info.packageName).addSingleParam("use_time", "0").report();
                     }
                  });
                  LogHelper.logDebug("AutoPluginManager", "checkPlugin: success, packageName=" + info.packageName + ", status= STATUS_INSTALLED!");
               } else {
                  this.runOnMainThread(new Runnable() {
                     public void run() {
                        // Only the first waiting request per host is stored. A second startPlugin
                        // for the same host while one waits keeps the first listener, and the new
                        // listener is never called.
                        PluginManager.PendingStart pending = (PluginManager.PendingStart)PluginManager.this.pendingStarts.get(host);
                        if (pending == null) {
                           // Held weakly, so a waiting entry does not keep its listener alive. If
                           // the listener is collected, onPluginInstallResult only logs.
                           pending = new PluginManager.PendingStart(host, packageName, new WeakReference<PluginManager.PluginStartListener>(listener));
                           // The start time lets the success report compute use_time when the
                           // install finally arrives.
                           pending.startTime = System.currentTimeMillis();
                           PluginManager.this.pendingStarts.put(host, pending);
                        }

                        // When a download (2) or install (4) is already under way, the code waits
                        // for the state callback. For status 0 (uninstalled) or 3 (failed), it
                        // forces a download.
                        if (info.status != 2 && info.status != 4) {
                           StringBuilder message = new StringBuilder();
                           message.append("checkPlugin: forceRetry! status=");
                           message.append(PluginManager.statusName(info.status));
                           LogHelper.logDebug("AutoPluginManager", message.toString());
                           PluginManager.this.runOnMainThread(new Runnable() {
                              public void run() {
                                 // Already on the main thread, so runOnMainThread runs this
                                 // inline. The status is checked again just before forcing a
                                 // download.
                                 if (info.status != 2) {
                                    Morpheus.forceDownload(info.packageName);
                                 }

                              }
                           });
                        }

                     }
                  });
               }
            }
         }
      }
   }

   static final void notifyFailure(PluginManager.PluginStartListener listener) {
      listener.onFailure();
   }

   /**
    * Hands the listener and the result code to PluginStartTask on the main thread. The analytics
    * event always says unknown_plugin, including for the not-initialized case.
    */
   private void reportStartFailure(PluginManager.PluginStartListener listener, int sign, String host) {
      PluginStartTask task = new PluginStartTask(listener, sign);
      this.runOnMainThread(task);
      (new ShowEvent()).obj_id("fail_start_plugin").demand_id("102517").addSingleParam("plugin_id", host).addSingleParam("plugin_name", host).addSingleParam("failure_reason", "unknown_plugin").addSingleParam("plugin_status", "unknown").report();
   }

   private void runOnMainThread(Runnable runnable) {
      // Inline on the main thread, so callers already there see the effect before the call
      // returns. Other threads get an asynchronous post.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         runnable.run();
      } else {
         this.handler.post(runnable);
      }
   }

   private void addDefaultPlugin() {
      // Created as external with status 0, so loadPlugins skips it and it waits for a framework
      // install.
      PluginManager.PluginInfo info = new PluginManager.PluginInfo("com.ss.android.auto.ugc.video.media");
      this.plugins.put(info.packageName, info);
   }

   private synchronized boolean checkAllPluginsLoaded() {
      boolean loaded;
      // Example: one tracked plugin, loadedCount 1 and an empty retry list give true. If a failure
      // is still waiting for retry, the result is false even when the counts match.
      if (this.plugins.size() == this.loadedCount && this.retryList.isEmpty()) {
         loaded = true;
      } else {
         loaded = false;
      }

      this.allLoaded = loaded;
      StringBuilder message = new StringBuilder();
      message.append("isAllPluginLoaded: ");
      message.append(this.allLoaded);
      LogHelper.logDebug("AutoPluginManager", message.toString());
      return this.allLoaded;
   }

   /**
    * Loads at once each built-in plugin and each plugin already installed, sets it to status 1 and
    * counts it. It then reports which packages were loaded and which are tracked, and releases
    * listeners if nothing is left to wait for.
    */
   private void loadPlugins() {
      Set<Entry<String, PluginManager.PluginInfo>> entries = this.plugins.entrySet();
      ArrayList<String> installed = new ArrayList<>(2);
      ArrayList<String> required = new ArrayList<>(2);
      Iterator<Entry<String, PluginManager.PluginInfo>> iterator = entries.iterator();

      while(iterator.hasNext()) {
         Entry<String, PluginManager.PluginInfo> entry = iterator.next();
         PluginManager.PluginInfo info = (PluginManager.PluginInfo)entry.getValue();
         if (info != null) {
            // A non-external plugin is loaded here even when its status is not installed. An
            // external plugin is loaded only when status is 1.
            if (!info.external || info.status == 1) {
               installed.add(info.packageName);
               StringBuilder message = new StringBuilder();
               message.append(describePlugin(info.packageName, info.version));
               message.append(" load");
               LogHelper.logDebug("AutoPluginManager", message.toString());
               PluginLoader.loadPlugin(info.packageName);
               info.status = 1;
               ++this.loadedCount;
               this.notifyPluginLoaded(info.packageName);
               (new ShowEvent()).obj_id("load_plugin").demand_id("102517").addSingleParam("plugin_name", info.packageName).addSingleParam("plugin_id", info.packageName).addSingleParam("plugin_status", statusName(1)).report();
               message = new StringBuilder();
               message.append("loadPlugin: packageName=");
               message.append(info.packageName);
               message.append(", plugin is external=");
               message.append(info.external);
               LogHelper.logDebug("AutoPluginManager", message.toString());
            }

            // Every tracked plugin goes into the required list, including the ones just loaded.
            required.add(info.packageName);
         }
      }

      (new ShowEvent()).obj_id("publisher_plugin_conf").demand_id("102517").addSingleParam("install_plugin_list", Arrays.toString(installed.toArray())).addSingleParam("require_plugin_list", Arrays.toString(required.toArray())).report();
      // When everything is loaded at init, the state listener is removed right away, and no later
      // install callbacks are handled.
      if (this.checkAllPluginsLoaded()) {
         this.releaseResources();
      }

   }

   private void releaseResources() {
      // The null check keeps a second call from unregistering the receiver twice.
      if (this.networkReceiver != null) {
         this.application.unregisterReceiver(this.networkReceiver);
         this.networkReceiver = null;
      }

      Morpheus.removeStateListener(this.stateListener);
      this.stateListener = null;
   }

   /**
    * Listeners are always called on the main thread, once per loaded package.
    */
   private synchronized void notifyPluginLoaded(final String packageName) {
      this.runOnMainThread(new Runnable() {
         public void run() {
            for (PluginManager.PluginLoadedListener listener : PluginManager.this.listeners) {
               listener.onPluginLoaded(packageName);
            }
         }
      });
   }

   // Only the first live, not cancelled start request waiting for this package is opened
   static void onPluginInstallResult(PluginManager manager, String packageName, PluginManager.PluginInfo info) {
      // Matching entries are collected first and removed afterwards, so the map is not changed
      // while its entry set is being iterated.
      List<PluginManager.PendingStart> matching = new ArrayList<>(8);
      Iterator<Entry<String, PluginManager.PendingStart>> entries = manager.pendingStarts.entrySet().iterator();

      while(entries.hasNext()) {
         Entry<String, PluginManager.PendingStart> entry = entries.next();
         PluginManager.PendingStart pending = (PluginManager.PendingStart)entry.getValue();
         if (TextUtils.equals(packageName, pending.packageName)) {
            matching.add(pending);
         }
      }

      if (!CollectionUtils.isEmpty(matching)) {
         boolean started = false;
         Iterator<PluginManager.PendingStart> iterator = matching.iterator();

         while(iterator.hasNext()) {
            PluginManager.PendingStart pending = (PluginManager.PendingStart)iterator.next();
            // Every matching entry is removed, including the ones after a successful open. Those
            // requests are dropped without any callback.
            manager.pendingStarts.remove(pending.host);
            if (!started) {
               PluginManager.PluginStartListener listener = (PluginManager.PluginStartListener)pending.listener.get();
               // A collected or cancelled listener does not count as a start, so the next matching
               // request still gets a chance to open the plugin.
               if (listener == null) {
                  StringBuilder message = new StringBuilder();
                  message.append("onPluginInstallResult: Plugin packageName=");
                  message.append(info.packageName);
                  message.append(", listener is null!");
                  LogHelper.logDebug("AutoPluginManager", message.toString());
               } else if (listener.isCancelled()) {
                  (new ShowEvent()).obj_id("cancel_start_plugin").demand_id("102517").addSingleParam("plugin_id", info.packageName).addSingleParam("plugin_name", info.packageName).report();
                  StringBuilder message = new StringBuilder();
                  message.append("onPluginInstallResult: Plugin packageName=");
                  message.append(info.packageName);
                  message.append(", user is cancel!");
                  LogHelper.logDebug("AutoPluginManager", message.toString());
               } else {
                  // use_time is the time in milliseconds since startPlugin recorded this request.
                  listener.onSuccess();
                  started = true;
                  (new ShowEvent()).obj_id("success_start_plugin").demand_id("102517").addSingleParam("plugin_id", info.packageName).addSingleParam("plugin_name", info.packageName).addSingleParam("use_time", String.valueOf(System.currentTimeMillis() - pending.startTime)).report();
                  StringBuilder message = new StringBuilder();
                  message.append("onPluginInstallResult: Plugin packageName=");
                  message.append(info.packageName);
                  message.append(", schema=");
                  message.append(pending.host);
                  message.append(", user is success open Plugin!");
                  LogHelper.logDebug("AutoPluginManager", message.toString());
               }
            }
         }
      }
   }

   static String lookupStatusName(PluginManager manager, PluginState state) {
      if (state != null) {
         // A code missing from the table gives an empty string, not null.
         return (String)manager.statusNames.get(state.getStatus(), "");
      }
      return "";
   }

   static String lookupErrorName(PluginManager manager, PluginState state) {
      if (state != null) {
         // Looks up the state's status code in errorNames. A null state or an absent code gives an
         // empty string.
         return (String)manager.errorNames.get(state.getStatus(), "");
      }
      return "";
   }

   static void reportDownloadStatus(String packageName, String status) {
      (new ClickEvent()).obj_id("plugin_download").demand_id("102517").addSingleParam("plugin_name", packageName).addSingleParam("plugin_id", packageName).addSingleParam("plugin_status", status).report();
   }

   static void checkUpdateOnDidChange(PluginManager manager) {
      // Runs only after init, and only when an earlier checkUpdate was deferred.
      if (manager.checkInit() && manager.shouldCheckUpdate) {
         manager.checkUpdate("did_change");
      }
   }

   /**
    * Converts framework codes to local status. Framework 2 becomes downloading, 3 becomes
    * installing plus a 60-second timeout check, 4 becomes installing, and 5 becomes installed and
    * loaded. Codes 1, 8 and 9 change nothing. Every other code marks the plugin failed and queues
    * it for retry.
    */
   final class PluginStateListener implements StateListener, DeviceConfigListener {
      public final void onStateChanged(PluginState state) {
         switch(state.getStatus()) {
         case 1:
            break;
         case 2:
         case 3: {
            // Framework codes 2 and 3 share this block. Code 2 handles the download start and
            // leaves the block here.
            if (state.getStatus() == 2) {
               String packageName = state.getPackageName();
               PluginManager.PluginInfo info = (PluginManager.PluginInfo)PluginManager.this.plugins.get(packageName);
               if (info != null) {
                  info.version = state.getVersionCode();
                  // Only the first downloading callback for a plugin logs and reports. Repeated
                  // progress callbacks leave the status as it is.
                  if (info.status != 2) {
                     info.status = 2;
                     PluginManager.reportDownloadStatus(packageName, "downloading");
                     StringBuilder message = new StringBuilder();
                     message.append(PluginManager.describePlugin(packageName, info.version));
                     message.append(" download start");
                     LogHelper.logDebug("AutoPluginManager", message.toString());
                  }
               }
               break;
            }

            String packageName = state.getPackageName();
            PluginManager.PluginInfo info = (PluginManager.PluginInfo)PluginManager.this.plugins.get(packageName);
            if (info != null) {
               // A finished download is treated as installing. The delayed task forces a new
               // download if the plugin is still installing after 60000 ms.
               info.status = 4;
               PluginManager.reportDownloadStatus(packageName, "download_end");
               PluginManager.this.handler.postDelayed(new PluginManager.InstallTimeoutTask(packageName), 60000L);
            }

            StringBuilder message = new StringBuilder();
            message.append(PluginManager.describePlugin(packageName, state.getVersionCode()));
            message.append(" download end");
            LogHelper.logDebug("AutoPluginManager", message.toString());
            break;
         }
         case 4: {
            LogHelper.logDebug("AutoPluginManager", "Plugin " + state.getPackageName() + " version " + state.getVersionCode() + " onPluginInstalling");
            PluginManager.PluginInfo info = (PluginManager.PluginInfo)PluginManager.this.plugins.get(state.getPackageName());
            if (info != null) {
               info.status = 4;
            }
            break;
         }
         case 5: {
            String packageName = state.getPackageName();
            int version = state.getVersionCode();
            (new ShowEvent()).obj_id("install_finished").demand_id("102517").addSingleParam("plugin_name", packageName).addSingleParam("plugin_id", packageName).addSingleParam("plugin_version", String.valueOf(version)).addSingleParam("plugin_status", "installed").report();
            String description = PluginManager.describePlugin(packageName, version);
            StringBuilder message = new StringBuilder();
            message.append(description);
            message.append(" load");
            LogHelper.logDebug("AutoPluginManager", message.toString());
            // The plugin is loaded and counted even when its package is not in the plugins map.
            PluginLoader.loadPlugin(packageName);
            message = new StringBuilder();
            message.append(description);
            message.append(" installed");
            LogHelper.logDebug("AutoPluginManager", message.toString());
            ++PluginManager.this.loadedCount;
            PluginManager.PluginInfo info = (PluginManager.PluginInfo)PluginManager.this.plugins.get(packageName);
            if (info != null) {
               info.status = 1;
               // Leaving retryList lets checkAllPluginsLoaded succeed once the counts match.
               PluginManager.this.retryList.remove(info);
               // Waiting start requests are served before the loaded listeners are notified.
               PluginManager.onPluginInstallResult(PluginManager.this, packageName, info);
               PluginManager.this.notifyPluginLoaded(packageName);
            }

            if (PluginManager.this.checkAllPluginsLoaded()) {
               PluginManager.this.releaseResources();
            }
            break;
         }
         case 8: {
            StringBuilder message = new StringBuilder();
            message.append("Plugin ");
            message.append(state.getPackageName());
            message.append(" version ");
            message.append(state.getVersionCode());
            message.append(" onStateChanged: REQUIRES_USER_CONFIRMATION ");
            LogHelper.logDebug("AutoPluginManager", message.toString());
            break;
         }
         case 9:
            break;
         // Catches framework codes such as 0, 6 and 7. The plugin gets local status 3, and the
         // retry task picks it up.
         default: {
            String packageName = state.getPackageName();
            PluginManager.PluginInfo info = (PluginManager.PluginInfo)PluginManager.this.plugins.get(packageName);
            if (info != null) {
               info.status = 3;
               // The contains check keeps repeated failure callbacks from adding the same
               // PluginInfo twice.
               if (!PluginManager.this.retryList.contains(info)) {
                  PluginManager.this.retryList.add(info);
               }
            }

            String statusName = PluginManager.lookupStatusName(PluginManager.this, state);
            String errorName = PluginManager.lookupErrorName(PluginManager.this, state);
            StringBuilder message = new StringBuilder();
            message.append(PluginManager.describePlugin(packageName, state.getVersionCode()));
            message.append(" status ");
            message.append(statusName);
            message.append(" error code ");
            message.append(errorName);
            LogHelper.logError("AutoPluginManager", message.toString());
            break;
         }
         }

      }

      /**
       * A device id change is the trigger for running a checkUpdate that was deferred for lack of
       * an id.
       */
      public final void onDeviceRegistrationInfoChanged(String did, String installId) {
         StringBuilder message = new StringBuilder();
         message.append("onDeviceRegistrationInfoChanged: did=");
         message.append(did);
         LogHelper.logDebug("AutoPluginManager", message.toString());
         PluginManager.checkUpdateOnDidChange(PluginManager.this);
      }

      public final void onLocalLoaded(boolean success) {
      }

      public final void onConfigUpdated(boolean success, boolean noPreviousDid) {
      }
   }

   /**
    * Called on the main thread, once for each package as it is loaded.
    */
   public interface PluginLoadedListener {
      void onPluginLoaded(String packageName);
   }

   /**
    * isCancelled is checked only when a waiting request is served after an install. An immediate
    * start does not check it.
    */
   public interface PluginStartListener {
      boolean isCancelled();

      void onFailure();

      void onSuccess();
   }

   public static final class PluginInfo {
      public boolean external;
      public String lifeCycle;
      public String packageName;
      public int status;
      public int version;

      /**
       * Used for the default plugin: external, uninstalled, version 0, no lifecycle.
       */
      PluginInfo(String packageName) {
         this.packageName = packageName;
         this.external = true;
         this.status = 0;
      }

      PluginInfo(PluginState state) {
         this.packageName = state.getPackageName();
         this.version = state.getVersionCode();
         // Framework code 5 means installed, which maps to local code 1. Every other framework
         // code starts as 0.
         if (state.getStatus() == 5) {
            this.status = 1;
         } else {
            this.status = 0;
         }

         PluginAttribute attribute = PluginRegistry.getInstance().getPluginAttribute(this.packageName);
         // external becomes true only for plugin type 2. Without a registry attribute it stays
         // false, so loadPlugins loads the plugin at once.
         if (attribute != null) {
            this.external = attribute.mPluginType == 2;
         }
      }
   }

   // Forces a new download when a plugin is still installing after the timeout
   static final class InstallTimeoutTask implements Runnable {
      private String packageName;

      InstallTimeoutTask(String packageName) {
         this.packageName = packageName;
      }

      /**
       * Acts only if the framework still reports code 3 or 4 and the local status is still 4. A
       * plugin that installed in the meantime has status 1 and is left alone.
       */
      public final void run() {
         PluginState state = Morpheus.getState(this.packageName);
         PluginManager.PluginInfo info = (PluginManager.PluginInfo)PluginManager.getInstance().plugins.get(this.packageName);
         // The non-short-circuit | evaluates both checks. The body runs only when neither state
         // nor info is null.
         if (!(state == null | info == null)) {
            int status = state.getStatus();
            if ((status == 3 || status == 4) && info.status == 4) {
               Morpheus.forceDownload(this.packageName);
               // Records the timeout in the exception monitor, along with the forced download.
               ExceptionMonitor.ensureNotReachHere("Plugin " + this.packageName + " version " + info.version + "  install timeout");
            }
         }

      }
   }

   /**
    * A start request waiting for its plugin to install, kept in pendingStarts under its host.
    */
   static final class PendingStart {
      long startTime;
      String host;
      String packageName;
      WeakReference<PluginManager.PluginStartListener> listener;

      PendingStart(String host, String packageName, WeakReference<PluginManager.PluginStartListener> listener) {
         this.host = host;
         this.packageName = packageName;
         this.listener = listener;
      }

      public final boolean equals(Object other) {
         // Two requests are equal when their hosts match. Package, listener and start time are
         // ignored.
         return other instanceof PluginManager.PendingStart && TextUtils.equals(this.host, ((PluginManager.PendingStart)other).host);
      }
   }

   /**
    * Forwards every report to the wrapped reporter first, then turns selected event codes into
    * analytics events.
    */
   static final class EventReporter implements Reporter {
      private Reporter delegate;

      EventReporter(Reporter delegate) {
         this.delegate = delegate;
      }

      private static void reportDownloadFailure(String packageName, int version) {
         (new ClickEvent()).obj_id("plugin_download").demand_id("102517").addSingleParam("plugin_name", packageName).addSingleParam("plugin_id", packageName).addSingleParam("plugin_version", String.valueOf(version)).addSingleParam("plugin_status", "download_fail").report();
         LogHelper.logInfo("AutoPluginManager", "Plugin " + packageName + " version " + version + " download fail");
      }

      private static void reportInstallFinished(String packageName, int version, String status) {
         (new ShowEvent()).obj_id("install_finished").demand_id("102517").addSingleParam("plugin_name", packageName).addSingleParam("plugin_id", packageName).addSingleParam("plugin_version", String.valueOf(version)).addSingleParam("plugin_status", status).report();
      }

      private static void reportPluginLoaded(String packageName, int version, String status) {
         (new ShowEvent()).obj_id("load_plugin").demand_id("102517").addSingleParam("plugin_name", packageName).addSingleParam("plugin_id", packageName).addSingleParam("plugin_version", String.valueOf(version)).addSingleParam("plugin_status", status).report();
      }

      public final void report(int eventCode, @NonNull String packageName, int version, long duration, int extraCode, @Nullable Throwable throwable, long timestamp) {
         if (this.delegate != null) {
            this.delegate.report(eventCode, packageName, version, duration, extraCode, throwable, timestamp);
         }

         // Event code 12000 always counts as a download failure. The method stops here.
         if (eventCode == 12000) {
            reportDownloadFailure(packageName, version);
            return;
         }

         // A BaseException counts as a download failure only when 11100 plus its error code equals
         // the event code; for example, error code 5 matches event 11105. Any BaseException ends
         // the method, skipping the install and load checks.
         if (throwable instanceof BaseException) {
            if (11100 + ((BaseException)throwable).getErrorCode() == eventCode) {
               reportDownloadFailure(packageName, version);
            }
            return;
         }

         // 22000 to 22998 are install failures, 31000 is a loaded plugin, 32000 to 32999 are load
         // failures, and 21000 is a finished install. Any other code is only forwarded.
         if (eventCode >= 22000 && eventCode < 22999) {
            reportInstallFinished(packageName, version, "installed_fail");
         } else if (eventCode == 31000) {
            reportPluginLoaded(packageName, version, "installed");
         } else if (eventCode >= 32000 && eventCode <= 32999) {
            reportPluginLoaded(packageName, version, "load_fail");
         } else if (eventCode == 21000) {
            reportInstallFinished(packageName, version, "installed");
         }

      }

      /**
       * Batches go to the delegate only and produce no analytics events.
       */
      public final void reportBatch(@NonNull JSONArray events, long timestamp) {
         if (this.delegate != null) {
            this.delegate.reportBatch(events, timestamp);
         }

      }
   }
}
