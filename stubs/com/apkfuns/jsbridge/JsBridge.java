// Outside library (JsBridge, calls between a page's JavaScript and Java modules; served by no
// registry): working replacement of its JsBridge. injectJs() defines window.<protocol> in the page,
// with one function per marked method of the loaded modules; a call reaches Java through the page's
// prompt(), which the web view hands to callJsPrompt(). Arguments arrive by the method's parameter
// types (String, numbers, booleans, JBMap for objects, JBCallback for functions).
package com.apkfuns.jsbridge;

import com.apkfuns.jsbridge.common.IPromptResult;
import com.apkfuns.jsbridge.common.IWebView;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsBridge {
    private static final String MARK = "jsbridge://call?";

    private final Map<String, Method> mMethods = new LinkedHashMap<>();
    private final Map<String, Object> mTargets = new LinkedHashMap<>();
    private final String mProtocol;
    private IWebView mWebView;

    private JsBridge(String protocol) {
        mProtocol = protocol;
    }

    public static JsBridge loadModule(Class<?>... modules) {
        JsBridge bridge = new JsBridge(JsBridgeConfig.getSetting().getProtocol());
        for (Class<?> module : modules) {
            Object target;
            try {
                target = module.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create module " + module, e);
            }
            for (Method method : module.getMethods()) {
                if (method.isAnnotationPresent(JSBridgeMethod.class)) {
                    bridge.mMethods.put(method.getName(), method);
                    bridge.mTargets.put(method.getName(), target);
                }
            }
        }
        return bridge;
    }

    public void injectJs(IWebView webView) {
        mWebView = webView;
        if (webView == null) {
            return;
        }
        if (webView instanceof android.view.View) {
            for (Object target : mTargets.values()) {
                if (target instanceof JsStaticModule) {
                    ((JsStaticModule) target).mContext = ((android.view.View) webView).getContext();
                }
            }
        }
        StringBuilder js = new StringBuilder();
        js.append("javascript:(function(){var P='").append(mProtocol).append("';")
                .append("if(window[P]&&window[P].__ready)return;var cbs={},seq=0;")
                .append("function call(m,args){var a=[];for(var i=0;i<args.length;i++){var v=args[i];")
                .append("if(typeof v==='function'){var id='cb'+(++seq);cbs[id]=v;a.push({__cb:id});}else{a.push(v);}}")
                .append("return prompt('").append(MARK).append("'+JSON.stringify({method:m,args:a}));}")
                .append("var o={__ready:true,__callback:function(id,args){var f=cbs[id];if(f){f.apply(null,args);}}};");
        for (String name : mMethods.keySet()) {
            js.append("o['").append(name).append("']=function(){return call('").append(name).append("',arguments);};");
        }
        js.append("window[P]=o;})();");
        webView.loadUrl(js.toString());
    }

    /** Handles a prompt() from the page; tells whether it was a bridge call. */
    public boolean callJsPrompt(String message, IPromptResult result) {
        if (message == null || !message.startsWith(MARK)) {
            return false;
        }
        String answer = "";
        try {
            JSONObject call = new JSONObject(message.substring(MARK.length()));
            String name = call.optString("method");
            Method method = mMethods.get(name);
            if (method != null) {
                JSONArray args = call.optJSONArray("args");
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(types[i], args != null ? args.opt(i) : null);
                }
                Object returned = method.invoke(mTargets.get(name), values);
                answer = returned != null ? String.valueOf(returned) : "";
            }
        } catch (Exception e) {
            answer = "";
        }
        if (result != null) {
            result.confirm(answer);
        }
        return true;
    }

    private Object convert(Class<?> type, Object value) {
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (type == JBCallback.class) {
            String id = value instanceof JSONObject ? ((JSONObject) value).optString("__cb", null) : null;
            return id != null ? new JBCallback(this, id) : null;
        }
        if (type == JBMap.class) {
            return value instanceof JSONObject ? new JBMap((JSONObject) value) : null;
        }
        if (type == String.class) {
            return value != null ? String.valueOf(value) : null;
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : (type == int.class ? 0 : null);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : (type == long.class ? 0L : null);
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : (type == double.class ? 0d : null);
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : (type == boolean.class ? Boolean.FALSE : null);
        }
        return value;
    }

    /** Calls the page's function id with args. */
    public void callback(String id, Object... args) {
        IWebView webView = mWebView;
        if (webView == null || id == null) {
            return;
        }
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg != null ? arg : JSONObject.NULL);
            }
        }
        webView.loadUrl("javascript:(function(){var o=window['" + mProtocol + "'];if(o){o.__callback("
                + JSONObject.quote(id) + "," + array + ");}})();");
    }

    public void release() {
        mWebView = null;
        mMethods.clear();
        mTargets.clear();
    }
}
