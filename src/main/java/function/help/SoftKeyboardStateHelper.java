/*
 * Tracks the soft keyboard in two independent ways through global layout callbacks. An instance
 * watches a root view and compares its height with the visible window frame, then tells registered
 * listeners when the keyboard opens or closes. Separately, attach hangs a KeyboardStatusListener
 * on the activity content view. That listener measures keyboard height from changes in visible
 * display height, keeps it in a static field shared process-wide, and pushes a clamped panel
 * height and show/hide changes to an IPanelHeightTarget. detach must be given the listener that
 * attach returned, and static helpers show and hide the keyboard through InputMethodManager.
 */
package function.help;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import function.utils.DimensUtils;
import function.utils.UiUtil;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements OnGlobalLayoutListener {

    /**
     * Last keyboard height in px, shared by every listener in the process. It stays 0 until a
     * height is saved or getKeyboardHeight falls back to the minimum panel height.
     */
    private static int LAST_SAVE_KEYBOARD_HEIGHT;
    /**
     * These three fields lazily cache the pixel values for 300 dp, 92 dp and 56 dp, with 0 meaning
     * not yet computed. The first Resources passed in fixes each value for the rest of the
     * process.
     */
    private static int MAX_PANEL_HEIGHT;
    private static int MIN_PANEL_HEIGHT;
    private static int MIN_KEYBOARD_HEIGHT;
    private final View activityRootView;
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
    /**
     * State for the instance path. It flips only when heightDiff crosses 100 px, so repeated
     * layouts in the same state notify nobody.
     */
    private boolean isSoftKeyboardOpened;
    /**
     * Written on open only, so after a close it still holds the last opened height.
     */
    private int lastSoftKeyboardHeightInPx;

    // check the keyboard height, if over than this. save it.
    private static boolean saveKeyboardHeight(Context context, int keyboardHeight) {
        // Returns true only when a new, non-negative height is stored, which lets
        // calculateKeyboardHeight skip refreshing the panel when the height repeats; context is
        // not read.
        if (LAST_SAVE_KEYBOARD_HEIGHT == keyboardHeight) {
            return false;
        }

        if (keyboardHeight < 0) {
            return false;
        }
        LAST_SAVE_KEYBOARD_HEIGHT = keyboardHeight;

        return true;
    }

    public static int getKeyboardHeight(Context context) {
        // With nothing saved, the 92 dp minimum is written into the saved slot itself. A later
        // measured keyboard of exactly that height is then treated as a repeat by
        // saveKeyboardHeight.
        if (LAST_SAVE_KEYBOARD_HEIGHT == 0 && LAST_SAVE_KEYBOARD_HEIGHT == 0) { // cannot get keyboard's height by some reason
            LAST_SAVE_KEYBOARD_HEIGHT = getMinPanelHeight(context.getResources());
        }
        return LAST_SAVE_KEYBOARD_HEIGHT;
    }

    public static int getValidPanelHeight(Context context) {
        // Clamps the saved keyboard height between the minimum and maximum panel heights. With
        // those bounds at 184 and 600 px, a 700 px keyboard gives min(600, max(184, 700)) = 600,
        // and a 120 px one gives 184.
        return Math.min(getMaxPanelHeight(context.getResources()),
                Math.max(getMinPanelHeight(context.getResources()), getKeyboardHeight(context)));
    }

    public static int getMaxPanelHeight(Resources resources) {
        if(MAX_PANEL_HEIGHT == 0){
            MAX_PANEL_HEIGHT = (int) DimensUtils.dipToPx(resources, 300);
        }
        return MAX_PANEL_HEIGHT;
    }

    public static int getMinPanelHeight(Resources resources) {
        if(MIN_PANEL_HEIGHT == 0){
            MIN_PANEL_HEIGHT = (int) DimensUtils.dipToPx(resources, 92);
        }
        return MIN_PANEL_HEIGHT;
    }

    public static int getMinKeyboardHeight(Context context) {
        // Measured keyboard heights at or below this are dropped, and showing detection uses it as
        // its margin.
        if (MIN_KEYBOARD_HEIGHT == 0) {
            MIN_KEYBOARD_HEIGHT = (int) DimensUtils.dipToPx(context.getResources(), 56);
        }
        return MIN_KEYBOARD_HEIGHT;
    }

    /**
     * The window flags and the default display height are read once here and frozen in the
     * listener. After switching fullscreen or status bar mode, call detach and attach again.
     */
    public static OnGlobalLayoutListener attach(Activity activity, IPanelHeightTarget panelHeightTarget) {
        final ViewGroup contentView = activity.findViewById(android.R.id.content);
        boolean isFullScreen = UiUtil.isFullScreen(activity);
        boolean isTranslucentStatus = UiUtil.isTranslucentStatus(activity);
        boolean isFitsSystemWindows = UiUtil.isFitsSystemWindows(activity);

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        defaultDisplay.getSize(size);
        int screenHeight = size.y;
        OnGlobalLayoutListener listener = new KeyboardStatusListener(isFullScreen, isTranslucentStatus, isFitsSystemWindows,
                contentView, panelHeightTarget, screenHeight);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }

    /**
     * Needs the very listener object attach returned. removeOnGlobalLayoutListener exists from API
     * 16, which the annotation marks.
     */
    @TargetApi(16)
    public static void detach(Activity activity, OnGlobalLayoutListener listener) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    private static boolean isHandleByPlaceholder(boolean isFullScreen, boolean isTranslucentStatus, boolean isFitSystemWindows) {
        // In this mode both calculations measure against the content view parent's own height, not
        // against the previous display height.
        return isFullScreen || (isTranslucentStatus && !isFitSystemWindows);
    }

    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        // Registers itself immediately. Pass true if the keyboard is already up; otherwise the
        // first layout reports it as a new open.
        this.activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        // r will be populated with the coordinates of your view
        // that area still visible.
        this.activityRootView.getWindowVisibleDisplayFrame(r);

        // Root view height minus visible frame height. For example, a 2000 px root with a 1200 px
        // visible frame gives 800, which counts as open.
        final int heightDiff = this.activityRootView.getRootView()
                .getHeight() - (r.bottom - r.top);
        // A difference of exactly 100 px matches neither branch, so the state holds there.
        if (!isSoftKeyboardOpened && heightDiff > 100) { // if more than
            // 100 pixels, its
            // probably a
            // keyboard...
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < 100) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    /**
     * Overrides the tracked state without notifying any listener.
     */
    public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    /**
     * Default value is zero (0)
     *
     * @return last saved keyboard height in px
     */
    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        // The height is stored before listeners run, so they can already read it through
        // getLastSoftKeyboardHeightInPx.
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;

        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public static void hideSoftKeyboard(View fromView) {
        if (fromView == null) {
            return;
        }

        /**
         * Do your best to check view and context
         * When view is from an activity content view, this will get null, fromView.getContext() might work
         */
        Context context = fromView.getContext();
        // When the view's context is an Activity, its currently focused view replaces fromView. If
        // nothing has focus, the method returns without hiding.
        if (context != null && context instanceof Activity) {
            fromView = ((Activity) context).getCurrentFocus();
        }

        if (fromView == null) {
            return;
        }

        fromView.clearFocus();

        InputMethodManager mgr = (InputMethodManager) fromView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
        mgr.hideSoftInputFromWindow(fromView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void closeKeyboard(EditText textField) {
        // Unlike hideSoftKeyboard, this uses the given field directly without looking up focus. It
        // needs textField to be non-null.
        textField.clearFocus();
        InputMethodManager imm = (InputMethodManager) textField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textField.getWindowToken(), 0);
    }

    public static void openKeyboard(View sender) {
        InputMethodManager imm = (InputMethodManager) sender.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling it while the keyboard is visible
        // hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }

        // The view is made focusable and given focus before showSoftInput, which acts on the view
        // holding input focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        if (!view.isFocused()) {
            view.requestFocus();
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * getPanelHeight lets calculateKeyboardHeight skip refreshHeight when the value is unchanged.
     * onKeyboardShowing is called only when the computed state changes.
     */
    public interface IPanelHeightTarget {

        int getPanelHeight();

        void refreshHeight(int panelHeight);

        void onKeyboardShowing(boolean showing);
    }

    /**
     * Per-activity listener created by attach. Each layout pass computes a display height, then
     * derives the keyboard height from it and then the showing state.
     */
    private static class KeyboardStatusListener implements OnGlobalLayoutListener {
        private static final String TAG = "KeyboardStatusListener";
        private final int screenHeight;
        private final ViewGroup contentView;
        private final IPanelHeightTarget panelHeightTarget;
        private final boolean isFullScreen, isTranslucentStatus, isFitSystemWindows;
        private final int statusBarHeight;
        /**
         * Zero marks that no layout has been measured yet; calculateKeyboardHeight uses this to
         * seed the value and skip measuring.
         */
        private int previousDisplayHeight = 0;
        private boolean lastKeyboardShowing;
        /**
         * Largest overlay height seen in non-placeholder mode. A display height more than 56 dp
         * below it counts as keyboard showing.
         */
        private int maxOverlayLayoutHeight;

        // whether the overlay layout's visible display height already includes the status bar
        private boolean isOverlayLayoutDisplayHContainStatusBar = false;

        KeyboardStatusListener(boolean isFullScreen, boolean isTranslucentStatus, boolean isFitSystemWindows, ViewGroup contentView,
                               IPanelHeightTarget panelHeightTarget, int screenHeight) {
            this.contentView = contentView;
            this.panelHeightTarget = panelHeightTarget;
            this.isFullScreen = isFullScreen;
            this.isTranslucentStatus = isTranslucentStatus;
            this.isFitSystemWindows = isFitSystemWindows;
            // Status bar height is read once, when the listener is built.
            statusBarHeight = UiUtil.getStatusBarHeight(contentView.getContext());
            this.screenHeight = screenHeight;
        }

        @TargetApi(13)
        @Override
        public void onGlobalLayout() {
            View contentChild = this.contentView.getChildAt(0);
            View actionBarOverlayLayout = (View) contentView.getParent();
            Rect rect = new Rect();
            int displayHeight;
            // Without translucent status, the content child's visible frame is used. With it, the
            // overlay layout's frame is used, and the status bar height is added back unless a
            // frame has ever matched the screen height. For example, with a 2000 px screen, 60 px
            // status bar and 1940 px frame, the result is 2000.
            if (!isTranslucentStatus) {
                contentChild.getWindowVisibleDisplayFrame(rect);
                displayHeight = rect.bottom - rect.top;
            } else {
                actionBarOverlayLayout.getWindowVisibleDisplayFrame(rect);
                displayHeight = rect.bottom - rect.top;
                if (!isOverlayLayoutDisplayHContainStatusBar) {
                    // Latches true: once a frame equals the screen height, the status bar is never
                    // added again.
                    isOverlayLayoutDisplayHContainStatusBar = (displayHeight == screenHeight);
                }
                if (!isOverlayLayoutDisplayHContainStatusBar) {
                    displayHeight += statusBarHeight;
                }
            }

            // calculateKeyboardHeight must run before previousDisplayHeight is overwritten,
            // because it compares against the value from the last layout.
            calculateKeyboardHeight(displayHeight);
            calculateKeyboardShowing(displayHeight);

            previousDisplayHeight = displayHeight;
        }

        /**
         * 1.compare with the pre layout change, get the different layout height as keyboard height;
         * 2.save keyboard height if is valid then refresh panel height to keyboard height than refresh
         * 3.total container height contain keyboard height ,so Substitute action bar height + statue bar on new android version
         */
        private void calculateKeyboardHeight(int displayHeight) {
            // First layout only: it seeds previousDisplayHeight and gives the target the clamped
            // saved height, which falls back to 92 dp if nothing is saved.
            if (previousDisplayHeight == 0) {
                previousDisplayHeight = displayHeight;
                panelHeightTarget.refreshHeight(getValidPanelHeight(getContext()));
                return;
            }
            int keyboardHeight;
            // Placeholder mode subtracts from the parent's full height. Otherwise the code takes
            // the absolute change between layouts: 1800 then 1100 gives 700, and the closing step
            // from 1100 back to 1800 also gives 700.
            if (isHandleByPlaceholder(isFullScreen, isTranslucentStatus, isFitSystemWindows)) {
                keyboardHeight = ((View) contentView.getParent()).getHeight() - displayHeight;
                Log.d(TAG, String.format("action bar over layout %s display height: %s",
                        ((View) contentView.getParent()).getHeight(), displayHeight));
            } else {
                keyboardHeight = Math.abs(displayHeight - previousDisplayHeight);
            }

            // Drops heights of 56 dp or less, so small layout shifts are never saved as a
            // keyboard.
            if (keyboardHeight <= getMinKeyboardHeight(getContext())) {
                // such as reappear keyboard panel when reentry activity, it will get wrong keyboard height
                return;
            }

            Log.d(TAG, String.format("pre display height: %s display height: %s keyboard: %s ",
                    previousDisplayHeight, displayHeight, keyboardHeight));
            // A change equal to the status bar height is taken as the status bar, not the
            // keyboard, and nothing is saved.
            if (keyboardHeight == statusBarHeight) {
                Log.e(TAG, String.format("On global layout change get keyboard height just equal statusBar height %s", keyboardHeight));
                return;
            }
            // Only a newly saved height triggers a refresh, and only when the target's current
            // panel height differs from the clamped value.
            if (saveKeyboardHeight(getContext(), keyboardHeight)) {
                int validPanelHeight = getValidPanelHeight(getContext());
                if (panelHeightTarget.getPanelHeight() != validPanelHeight) {
                    panelHeightTarget.refreshHeight(validPanelHeight);
                }
            }
        }

        private void calculateKeyboardShowing(int displayHeight) {
            boolean lastKeyboardShowing;

            View actionBarOverlayLayoutView = (View) contentView.getParent();
            // include statusBarHeight
            int actionBarOverlayLayoutHeight = actionBarOverlayLayoutView.getHeight() - actionBarOverlayLayoutView.getPaddingTop();

            // Placeholder mode counts the keyboard as showing when the overlay height exceeds the
            // display height. The exception is a non-translucent window whose gap equals the
            // status bar height exactly; there the previous state is kept.
            if (isHandleByPlaceholder(isFullScreen, isTranslucentStatus, isFitSystemWindows)) {
                if (isTranslucentStatus || (actionBarOverlayLayoutHeight - displayHeight) != statusBarHeight) {
                    lastKeyboardShowing = actionBarOverlayLayoutHeight > displayHeight;
                } else {
                    lastKeyboardShowing = this.lastKeyboardShowing;
                }
                // when get focus at EditText not hide soft input, and than press home key the PhoneWindow will invisible
                // but the start soft keyboard status not refreshed and will cause space
            } else {
                // judge the keyboard visibility
                // if action bar can scroll up through the rootViewVisibleHeight, that say keyboard is showing
                // solution: action bar can't scroll up through the rootViewVisibleHeight with transparent statusBar
                int screenHeight = contentView.getResources().getDisplayMetrics().heightPixels;
                // A non-translucent window whose overlay equals the full display height is skipped
                // with no state change.
                if (!isTranslucentStatus && screenHeight == actionBarOverlayLayoutHeight) {
                    Log.e(TAG, String.format("skip the keyboard status calculate, the current activity is paused. " +
                                    "and phone-display-height %d, root-height+actionbar-height %d",
                            screenHeight, actionBarOverlayLayoutHeight));
                    return;
                }

                // The first layout keeps the previous state. After that, the keyboard is showing
                // when the display height falls more than 56 dp below the tallest overlay seen:
                // with a 1900 px maximum and a 112 px margin, a 1100 px display height is below
                // 1788, so it counts as showing.
                if (maxOverlayLayoutHeight == 0) { // first layout
                    lastKeyboardShowing = this.lastKeyboardShowing;
                } else { // the max action bar height may be keyboard show
                    if (displayHeight < maxOverlayLayoutHeight - getMinKeyboardHeight(getContext())) {
                        lastKeyboardShowing = true;
                    } else {
                        lastKeyboardShowing = false;
                    }
                }
                // Updated after the comparison, so the first layout only records the maximum.
                maxOverlayLayoutHeight = Math.max(maxOverlayLayoutHeight, actionBarOverlayLayoutHeight);
            }

            // The target hears only about changes, while the field is updated every pass.
            if (this.lastKeyboardShowing != lastKeyboardShowing) {
                Log.d(TAG, String.format("displayHeight %s actionBarOverlayLayoutHeight %s keyboard status change: %s",
                        displayHeight, actionBarOverlayLayoutHeight, lastKeyboardShowing));
                panelHeightTarget.onKeyboardShowing(lastKeyboardShowing);
            }
            this.lastKeyboardShowing = lastKeyboardShowing;
        }

        private Context getContext() {
            return contentView.getContext();
        }
    }
}
