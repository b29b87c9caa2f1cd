package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement of DSBridge (not served here): a WebView with a two-way JavaScript bridge.
 * <ul>
 * <li>Page to app: the page calls
 * {@code _dsbridge.call("namespace.method", JSON.stringify({data: arg, callback: "fnName"}))}; the
 * public {@link JavascriptInterface} method of that name on the object added under that namespace
 * with {@link #addJavascriptObject} runs with the argument (and, when it takes a second parameter,
 * a {@link CompletionHandler} whose answer calls {@code window[fnName](answer)}); the call returns
 * {@code {"code":0,"data":result}}, or code -1 when there is no such method.</li>
 * <li>App to page: {@link #callHandler} calls the page's function {@code window._dsf[name]} with
 * the arguments and hands its return value (a string, or JSON text for other values) to the
 * {@link OnReturnValue}.</li>
 * </ul>
 */
public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Lets the page call the object's JavascriptInterface methods under the namespace ("" for none). */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray arguments = new JSONArray(args == null ? Arrays.asList() : Arrays.asList(args));
        final String script = "(function(){var f=window._dsf&&window._dsf[" + JSONObject.quote(method)
                + "];return f?f.apply(null," + arguments + "):null})()";
        // The script is posted at once. The library holds calls until the page's bridge has
        // started, but here a call made before the page defines window._dsf gets null back.
        mainHandler.post(() -> evaluateJavascript(script, value -> {
            if (handler != null) {
                handler.onValue((T) decode(value));
            }
        }));
    }

    /** A string answer as the string itself, any other value as its JSON text, null for none. */
    private static String decode(String json) {
        if (json == null || "null".equals(json) || "undefined".equals(json)) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value instanceof String ? (String) value : json;
        } catch (JSONException e) {
            return json;
        }
    }

    private static String toJson(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
    }

    /** The object the page reaches as {@code _dsbridge}. */
    private class Bridge {

        @JavascriptInterface
        public String call(String name, String argsJson) {
            JSONObject reply = new JSONObject();
            try {
                int dot = name.lastIndexOf('.');
                Object target = javascriptObjects.get(dot < 0 ? "" : name.substring(0, dot));
                String methodName = name.substring(dot + 1);
                JSONObject args = argsJson == null ? new JSONObject() : new JSONObject(argsJson);
                Method method = target == null ? null : find(target, methodName);
                if (method == null) {
                    return reply.put("code", -1).toString();
                }
                Object data = args.opt("data");
                if (method.getParameterTypes()[0] == String.class && data != null) {
                    data = data.toString();
                }
                Object result;
                if (method.getParameterTypes().length == 2) {
                    final String callback = args.optString("callback", null);
                    result = method.invoke(target, data, (CompletionHandler<Object>) answer -> {
                        if (callback != null) {
                            String script = "window[" + JSONObject.quote(callback) + "](" + toJson(answer) + ")";
                            mainHandler.post(() -> evaluateJavascript(script, null));
                        }
                    });
                } else {
                    result = method.invoke(target, data);
                }
                return reply.put("code", 0).put("data", JSONObject.wrap(result)).toString();
            } catch (Exception e) {
                return "{\"code\":-1}";
            }
        }

        private Method find(Object target, String name) {
            for (Method method : target.getClass().getMethods()) {
                int parameters = method.getParameterTypes().length;
                if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                        && (parameters == 1 || (parameters == 2 && method.getParameterTypes()[1] == CompletionHandler.class))) {
                    return method;
                }
            }
            return null;
        }
    }
}
