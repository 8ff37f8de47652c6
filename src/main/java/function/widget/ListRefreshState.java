package function.widget;

/**
 * What the next list result is for: the first load, a pull-to-refresh (both replace the rows) or
 * a load-more (appends).
 */
public enum ListRefreshState {
    LS_INIT, LS_Refresh, LS_LoadMore
}
