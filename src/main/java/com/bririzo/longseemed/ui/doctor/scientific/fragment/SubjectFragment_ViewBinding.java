/*
 * Binds the views of SubjectFragment's layout to its fields and sends clicks on txt_all,
 * btn_reset, btn_confirm and view_transport to onViewClicked. The constructor does every lookup
 * and listener hookup against a root view. It also keeps the four clickable views in fields so
 * that unbind can detach their listeners. A binding is single-use: unbind clears the fragment's
 * fields and throws if it is called again.
 */
package com.bririzo.longseemed.ui.doctor.scientific.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

import function.utils.customtext.ClearEditText;

public class SubjectFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private SubjectFragment target;

    /**
     * Kept only so that unbind can remove listeners; reset, confirm and view_transport have no
     * fragment fields.
     */
    private View txtAllClickView;
    private View btnResetClickView;
    private View btnConfirmClickView;
    private View viewTransportClickView;

    @UiThread
    public SubjectFragment_ViewBinding(final SubjectFragment target, final View view) {
        this.target = target;

        // Each required lookup fails with the quoted field or method text in its message when the
        // id is missing from the layout or the view has another type.
        target.edtSearch = Utils.findRequiredViewAsType(view, R.id.edt_search, "field 'edtSearch'",
                ClearEditText.class);
        // txt_all is both a field and a click target, so it is found once, then cast and also
        // given a listener.
        View txtAllView = Utils.findRequiredView(view, R.id.txt_all, "field 'txtAll' and method 'onViewClicked'");
        target.txtAll = Utils.castView(txtAllView, R.id.txt_all, "field 'txtAll'", TextView.class);
        txtAllClickView = txtAllView;
        // DebouncingOnClickListener drops clicks that come in quick succession before forwarding
        // the view to onViewClicked.
        txtAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onViewClicked(view);
            }
        });
        target.radioGroupSex = Utils.findRequiredViewAsType(view, R.id.radioGroup_sex, "field 'radioGroupSex'",
                RadioGroup.class);
        target.etStartAge = Utils.findRequiredViewAsType(view, R.id.et_startAge, "field 'etStartAge'", EditText.class);
        target.etEndAge = Utils.findRequiredViewAsType(view, R.id.et_endAge, "field 'etEndAge'", EditText.class);
        target.llSearchBottom = Utils
                .findRequiredViewAsType(view, R.id.ll_search_bottom, "field 'llSearchBottom'", LinearLayout.class);
        // The radio buttons get fields only; their selection reaches the fragment through the
        // group listener set in initView.
        target.radioButtonMan = Utils
                .findRequiredViewAsType(view, R.id.radioButton_man, "field 'radioButtonMan'", RadioButton.class);
        target.radioButtonWoman = Utils
                .findRequiredViewAsType(view, R.id.radioButton_woman, "field 'radioButtonWoman'", RadioButton.class);

        // Each click forwards the view itself, so onViewClicked can switch on its id.
        View view1 = Utils.findRequiredView(view, R.id.btn_reset, "method 'onViewClicked'");
        btnResetClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onViewClicked(view);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.btn_confirm, "method 'onViewClicked'");
        btnConfirmClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onViewClicked(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.view_transport, "method 'onViewClicked'");
        viewTransportClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectFragment target = this.target;
        // The target is checked first and set to null before anything else is cleared, so a second
        // call fails without touching any view.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.edtSearch = null;
        target.txtAll = null;
        target.radioGroupSex = null;
        target.etStartAge = null;
        target.etEndAge = null;
        target.llSearchBottom = null;
        target.radioButtonMan = null;
        target.radioButtonWoman = null;

        // Removing the listeners drops the references from the views back to this binding and the
        // fragment.
        txtAllClickView.setOnClickListener(null);
        txtAllClickView = null;
        btnResetClickView.setOnClickListener(null);
        btnResetClickView = null;
        btnConfirmClickView.setOnClickListener(null);
        btnConfirmClickView = null;
        viewTransportClickView.setOnClickListener(null);
        viewTransportClickView = null;
    }
}
