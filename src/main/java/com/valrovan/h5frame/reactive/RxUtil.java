/*
 * Dispatches H5 requests to registered objects. register maps each target object to its WebView.
 * post then runs on the main thread and invokes every public method of every target whose name
 * equals the request's funcName and which carries ValroVanJavascriptInterface. Each argument is
 * chosen by its parameter type. String parameters take the request params in order. Other
 * parameters get a new instance of a ValroVanJavascriptCallback class nested in the target, bound
 * to that WebView and function name.
 */
package com.valrovan.h5frame.reactive;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valrovan.h5frame.dto.CallNativeRequest;
import com.valrovan.h5frame.logic.CallJsHandler;
import com.valrovan.h5frame.reactive.annotation.ValroVanJavascriptCallback;
import com.valrovan.h5frame.reactive.annotation.ValroVanJavascriptInterface;
import com.valrovan.h5frame.view.BaseWebView;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 将 H5 的请求分发到已注册对象中同名且标记了 {@link ValroVanJavascriptInterface} 的方法
 */
public class RxUtil {

    private static final String TAG = RxUtil.class.getSimpleName();
    private static RxUtil sInstance;
    /**
     * LinkedHashMap keeps registration order, so targets are tried in that order. Registering the
     * same target again replaces its WebView, since keys compare by the target's equals.
     */
    private final Map<Object, BaseWebView> mTargets = new LinkedHashMap<>();

    public static synchronized RxUtil get() {
        if (sInstance == null) {
            sInstance = new RxUtil();
        }
        return sInstance;
    }

    public synchronized void register(BaseWebView webView, Object target) {
        mTargets.put(target, webView);
    }

    public synchronized void unregister(Object target) {
        mTargets.remove(target);
    }

    public void post(final CallNativeRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<Object, BaseWebView> targets;
                synchronized (RxUtil.this) {
                    // The map is copied under the lock, so a register or unregister from another
                    // thread, or from inside an invoked method, cannot disturb the loop.
                    targets = new LinkedHashMap<>(mTargets);
                }
                for (Map.Entry<Object, BaseWebView> entry : targets.entrySet()) {
                    for (Method method : entry.getKey().getClass().getMethods()) {
                        // Every match is invoked, so several targets, or several annotated
                        // overloads of one name, all run for one request.
                        if (method.getName().equals(request.getFuncName())
                                && method.isAnnotationPresent(ValroVanJavascriptInterface.class)) {
                            invoke(entry.getKey(), entry.getValue(), method, request);
                        }
                    }
                }
            }
        });
    }

    private void invoke(Object target, BaseWebView webView, Method method, CallNativeRequest request) {
        // Null params count as none.
        String[] params = request.getParams() == null ? new String[0] : request.getParams();
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        try {
            for (int i = 0; i < types.length; i++) {
                if (types[i] == String.class) {
                    // String parameters take params left to right, whatever their position. E.g.
                    // params ["a","b"] for (String, Callback, String) give "a", a handler and "b";
                    // a third String would get null, and extra params are dropped.
                    args[i] = next < params.length ? params[next++] : null;
                    continue;
                }
                // Only classes declared directly in the target's own class are searched, and the
                // first assignable one wins. A parameter with no match stays null. The cast and
                // constructor call need the class to extend CallJsHandler and have a no-arg
                // constructor.
                for (Class<?> callback : target.getClass().getDeclaredClasses()) {
                    if (callback.isAnnotationPresent(ValroVanJavascriptCallback.class) && types[i].isAssignableFrom(callback)) {
                        CallJsHandler handler = (CallJsHandler) callback.getDeclaredConstructor().newInstance();
                        handler.init(webView, request.getFuncName());
                        args[i] = handler;
                        break;
                    }
                }
            }
            method.invoke(target, args);
        } catch (Exception e) {
            Log.e(TAG, "post " + request.getFuncName() + " failed", e);
        }
    }
}
