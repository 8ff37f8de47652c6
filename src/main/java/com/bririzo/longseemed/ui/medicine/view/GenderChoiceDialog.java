/*
 * Shows a full-width dialog anchored to the bottom of the screen, with two radio buttons for
 * choosing a gender. Selecting a button reports "男" or "女" to the registered GenderChangeListener
 * and closes the dialog at once. setGenderString preselects a button from the same two strings.
 * The constructor inflates and sets the content view before initWindow adjusts the window.
 */
package com.bririzo.longseemed.ui.medicine.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.bririzo.longseemed.R;

/**
 * @Description 这是推荐患者性别的选择器
 */
public class GenderChoiceDialog extends Dialog{

    private View view;
    private RadioButton rb_man;
    private RadioButton rb_woman;
    private RadioGroup rg_genderchoice;
    private GenderChangeListener  genderChangeListener;

    public GenderChoiceDialog(Context context) {
        super(context,R.style.custom_dialog);
        intiView();
        initWindow();

    }

    /**
     * 初始化显示的控件
     */
    private void intiView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gender, null);
        rb_man = view.findViewById(R.id.rb_recommend_man);
        rb_woman = view.findViewById(R.id.rb_recommend_woman);
        rg_genderchoice = view.findViewById(R.id.rg_sexchoice);

        rg_genderchoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any checked id other than the man button is reported as "女". The listener is
                // optional; with none set, the dialog still dismisses.
                if(checkedId == R.id.rb_recommend_man){
                    if(genderChangeListener != null){
                        genderChangeListener.onGenderChange("男");
                    }
                }else{
                    if(genderChangeListener != null){
                        genderChangeListener.onGenderChange("女");
                    }
                }

                dismiss();
            }
        });

        setContentView(view);
    }

    private void initWindow() {
        // MATCH_PARENT width and BOTTOM gravity make the dialog span the screen and sit at its
        // bottom edge. Tapping outside it cancels the dialog.
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(params);
    }

    /**
     * RadioGroup.check fires the change listener when the checked id changes. So calling this with
     * a gender different from the current one also notifies the listener and dismisses the dialog.
     * Other strings, including null, leave the selection unchanged.
     */
    public void setGenderString(String gender){
        if("男".equals(gender)){
            rg_genderchoice.check(R.id.rb_recommend_man);
        }else if("女".equals(gender)){
            rg_genderchoice.check(R.id.rb_recommend_woman);
        }
    }

    public  interface GenderChangeListener{
        void onGenderChange(String gender);
    }


    /**
     * May be set after construction. The check listener reads this field on every change, so the
     * newest listener receives later changes.
     */
    public void setGenderChangeListener(GenderChangeListener genderChangeListener) {
        this.genderChangeListener = genderChangeListener;
    }


}
