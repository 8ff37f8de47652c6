package function.listener;

/**
 * Callback for keyboard height changes, plus a query for whether the keyboard shows.
 */
public interface KeyBoardHeightChangeListener {
    /**
     * 键盘高度回调
     * @param height 高度
     * @param orientation 方向
     */
    void onKeyBoardHeightChanged(int height, int orientation);

    /**
     * 键盘是否显示
     */
    boolean isSoftInputShowed();
}
