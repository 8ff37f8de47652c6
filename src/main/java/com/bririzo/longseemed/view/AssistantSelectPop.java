/*
 * Bottom popup with three choices. Each of the two option rows passes a PageType to the caller's
 * callback and then closes the popup, while cancel only closes it.
 */
package com.bririzo.longseemed.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;

import function.callback.ICallback1;

/*
 * 我的协管选择pop
 * */
public class AssistantSelectPop extends BottomPopupView {

    /**
     * May be null; then tapping either option does nothing, not even closing the popup, and only
     * cancel dismisses it.
     */
    private ICallback1 iCallback1 = null;

    public AssistantSelectPop(@NonNull Context context, ICallback1 iCallback1) {
        super(context);
        this.iCallback1 = iCallback1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Listeners are attached in onCreate because the rows are looked up in the popup's own
        // content layout, the one named by getImplLayoutId.
        findViewById(R.id.txt_my).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == iCallback1) return;
                iCallback1.callback(PageType.我的患者);
                // Dismissed after the callback, so the caller receives the choice first.
                dismiss();
            }
        });

        findViewById(R.id.txt_xg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == iCallback1) return;
                iCallback1.callback(PageType.协管患者);
                dismiss();
            }
        });

        findViewById(R.id.txt_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.assistant_select_pop;
    }


}
