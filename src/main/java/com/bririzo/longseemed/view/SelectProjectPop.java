/*
 * A bottom popup offering two project lists. Tapping one passes the matching PageType to the
 * callback and closes the popup, while cancel closes it without calling back.
 */
package com.bririzo.longseemed.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.lxj.xpopup.core.BottomPopupView;

import function.callback.ICallback1;

/*
 * 我的项目/协管项目选择pop
 * */
public class SelectProjectPop extends BottomPopupView {

    /**
     * A raw ICallback1, which is why select suppresses the unchecked warning; it may be null.
     */
    private final ICallback1 iCallback1;

    public SelectProjectPop(@NonNull Context context, ICallback1 iCallback1) {
        super(context);
        this.iCallback1 = iCallback1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.txt_my).setOnClickListener(v -> select(PageType.我的项目));
        findViewById(R.id.txt_xg).setOnClickListener(v -> select(PageType.协管项目));
        findViewById(R.id.txt_cancel).setOnClickListener(v -> dismiss());
    }

    @SuppressWarnings("unchecked")
    private void select(PageType pageType) {
        // The callback runs before dismiss, and a null callback still lets the popup close.
        if (iCallback1 != null) {
            iCallback1.callback(pageType);
        }
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.select_project_pop;
    }
}
