// Stand-in for LoadSir's LoadService (com.kingja.loadsir.core; not the vendor's code): puts a
// frame where the target was, with the target inside, and shows either the target (success) or
// one callback's view over it. Each service makes its own callback objects.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.kingja.loadsir.callback.Callback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View successView;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Class<? extends Callback> current;

    LoadService(Object target, Callback.OnReloadListener onReloadListener,
                List<Class<? extends Callback>> callbackTypes, Class<? extends Callback> defaultCallback) {
        ViewGroup parent;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            successView = parent.getChildAt(0);
        } else {
            successView = (View) target;
            parent = (ViewGroup) successView.getParent();
        }
        Context context = successView.getContext();
        loadLayout = new FrameLayout(context);
        int index = 0;
        ViewGroup.LayoutParams params = successView.getLayoutParams();
        if (parent != null) {
            index = parent.indexOfChild(successView);
            parent.removeView(successView);
        }
        loadLayout.addView(successView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent != null) parent.addView(loadLayout, index, params);
        for (Class<? extends Callback> type : callbackTypes) {
            try {
                Callback callback = type.newInstance();
                callback.setOnReloadListener(onReloadListener);
                callbacks.put(type, callback);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (defaultCallback != null) showCallback(defaultCallback);
    }

    public void showSuccess() {
        show(null);
    }

    public void showCallback(Class<? extends Callback> type) {
        if (!callbacks.containsKey(type)) throw new IllegalArgumentException("No callback " + type + " was added");
        show(type);
    }

    /**
     * LoadSir posts a state change to the main thread when it comes from another thread; this stub
     * changes the views on the calling thread.
     */
    private void show(Class<? extends Callback> type) {
        if (current != null) {
            Callback old = callbacks.get(current);
            old.onDetach();
            loadLayout.removeView(old.getRootView(loadLayout.getContext()));
        }
        current = type;
        successView.setVisibility(type == null ? View.VISIBLE : View.INVISIBLE);
        if (type != null) {
            Callback callback = callbacks.get(type);
            View view = callback.getRootView(loadLayout.getContext());
            loadLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            callback.onAttach(loadLayout.getContext(), view);
        }
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }
}
