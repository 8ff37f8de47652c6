/*
 * Turns the app bar's raw vertical offset into one of three states (expanded, collapsed or
 * between) and reports to the subclass only when the state differs from the last one seen.
 */
package function.listener;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    //当前状态 展开
    public static final int EXPANDED = 1;
    //当前状态 收缩
    public static final int COLLAPSED = 3;
    //当期状态 不展开也不收缩
    public static final int MIDDLE = 2;
    //定义当前的状态
    private int mCurrentState;

    /**
     * An offset of 0 means fully expanded, and an offset whose magnitude reaches the total scroll
     * range means collapsed. With a range of 300, -300 gives COLLAPSED and -150 gives MIDDLE.
     * mCurrentState starts at 0, which matches none of the states, so the first callback always
     * reports.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (mCurrentState != EXPANDED) {//状态变化时才回调
                onStateChanged(appBarLayout, EXPANDED);//展开
            }
            mCurrentState = EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != COLLAPSED) {//状态变化时才回调
                onStateChanged(appBarLayout, COLLAPSED);//收缩
            }
            mCurrentState = COLLAPSED;
        } else {
            if (mCurrentState != MIDDLE) {//状态变化时才回调
                onStateChanged(appBarLayout, MIDDLE);//不展开也不收缩
            }
            mCurrentState = MIDDLE;
        }
    }

    /**
     * 折叠状态的改变
     *
     * @param appBarLayout 控件
     * @param state        当前的状态
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, int state);
}
