/*
 * Binds the fragment's list, empty-state layout and send button from an inflated view, and
 * releases them again. The constructor looks each view up by id, where a missing id makes
 * ButterKnife throw, and routes debounced clicks on the send button to the fragment's
 * onViewClicked. unbind must run at most once after construction: it clears the fragment's view
 * fields and detaches the click listener.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class QuestionnaireVisitFragment_ViewBinding implements Unbinder {
    private QuestionnaireVisitFragment target;
    
    /**
     * Kept only so unbind can detach the click listener from the send button.
     */
    private View view7f090897;
    
    @UiThread
    public QuestionnaireVisitFragment_ViewBinding(final QuestionnaireVisitFragment target, View source) {
        this.target = target;
        
        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_emptyView = Utils.findRequiredViewAsType(source, R.id.ll_emptyView, "field 'll_emptyView'", LinearLayout.class);
        // Looked up as a plain View because only its click is needed, not a typed field.
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
        view7f090897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        QuestionnaireVisitFragment target = this.target;
        // A second unbind call ends here, because the first one nulled target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.recyclerView = null;
        target.ll_emptyView = null;
        
        view7f090897.setOnClickListener(null);
        view7f090897 = null;
    }
}
