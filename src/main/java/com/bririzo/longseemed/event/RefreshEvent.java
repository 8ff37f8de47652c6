/*
 * Carries the PageType a refresh concerns plus an optional untyped payload; the one-argument
 * constructor leaves that payload null.
 */
package com.bririzo.longseemed.event;

import com.bririzo.longseemed.enums.PageType;

public class RefreshEvent {

    private PageType pageType;

    private Object   object;

    public RefreshEvent(PageType pageType) {
        this.pageType = pageType;
    }

    public RefreshEvent(PageType pageType, Object object) {
        this.pageType = pageType;
        this.object = object;
    }

    /**
     * Readers must cast the payload to whatever type the sender supplied.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }
}
