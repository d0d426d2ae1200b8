// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): lays the window out under a
// transparent status bar, sets the status bar colour and dark-font flag, and pads the title bar
// view by the status bar height so its content stays below the bar.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** One bar per activity or fragment, so with(x) returns the settings made earlier for x. */
    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();
    /** Title bar views already padded, with the padding added, so repeated init() pads once. */
    private static final Map<View, Integer> PADDED = new WeakHashMap<>();

    // Weak, so the bar kept in BARS does not keep its owner (the map's key) alive.
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;
    private WeakReference<View> titleBar = new WeakReference<>(null);
    private int titleBarId;
    private boolean statusBarFromTitleBar;
    private boolean darkFont;
    private float darkFontAlpha;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) BARS.put(activity, bar = new ImmersionBar(activity, null));
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        ImmersionBar bar = BARS.get(fragment);
        if (bar == null) BARS.put(fragment, bar = new ImmersionBar(null, fragment));
        return bar;
    }

    static void forget(Object owner) {
        BARS.remove(owner);
    }

    /** The view with this id (in the fragment's view, else the activity's) is the title bar. */
    public ImmersionBar titleBar(int viewId) {
        this.titleBarId = viewId;
        this.titleBar = new WeakReference<>(null);
        this.statusBarFromTitleBar = false;
        return this;
    }

    /** statusBarFlag: the status bar takes the title bar's background colour. */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        this.titleBar = new WeakReference<>(view);
        this.titleBarId = 0;
        this.statusBarFromTitleBar = statusBarFlag;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** alpha: how dark the status bar gets where the system cannot draw dark icons (below API 23). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        this.darkFont = isDarkFont;
        this.darkFontAlpha = alpha;
        return this;
    }

    /** Back to the defaults: no title bar, light font. */
    public ImmersionBar reset() {
        titleBar = new WeakReference<>(null);
        titleBarId = 0;
        statusBarFromTitleBar = false;
        darkFont = false;
        darkFontAlpha = 0f;
        return this;
    }

    public void init() {
        Activity activity = activity();
        if (activity == null) return;
        View bar = findTitleBar(activity);
        int color = Color.TRANSPARENT;
        if (statusBarFromTitleBar && bar != null && bar.getBackground() instanceof ColorDrawable) {
            color = ((ColorDrawable) bar.getBackground()).getColor();
        }
        applyToWindow(activity.getWindow(), color);
        if (bar != null) padTitleBar(bar, statusBarHeight(activity));
    }

    /** Forgets this bar's settings; call when the activity or fragment is destroyed. */
    public void destroy() {
        forget(fragment.get() != null ? fragment.get() : activity.get());
    }

    private Activity activity() {
        Fragment f = fragment.get();
        return f != null ? f.getActivity() : activity.get();
    }

    private View findTitleBar(Activity activity) {
        if (titleBarId == 0) return titleBar.get();
        Fragment f = fragment.get();
        View root = f != null ? f.getView() : null;
        View found = root != null ? root.findViewById(titleBarId) : null;
        return found != null ? found : activity.findViewById(titleBarId);
    }

    private void applyToWindow(Window window, int color) {
        if (window == null || Build.VERSION.SDK_INT < 21) return;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont) {
            color = blend(color, Color.BLACK, darkFontAlpha);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    private static int blend(int color, int over, float alpha) {
        float keep = 1f - alpha;
        int a = Math.round(Color.alpha(color) * keep + 255 * alpha);
        int r = Math.round(Color.red(color) * keep + Color.red(over) * alpha);
        int g = Math.round(Color.green(color) * keep + Color.green(over) * alpha);
        int b = Math.round(Color.blue(color) * keep + Color.blue(over) * alpha);
        return Color.argb(a, r, g, b);
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Adds the status bar height to the view's top padding, and to its height when fixed. */
    private static void padTitleBar(View view, int height) {
        if (PADDED.containsKey(view) || height <= 0) return;
        PADDED.put(view, height);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
