/*
 * Shows a list of form field beans in a RecyclerView, one row per field, with the row layout
 * picked from the field's type string: 1 date, 2 single input with optional unit, 3 input, 4
 * radio, 5 checkbox, 6 text. Binding copies each bean's label and stored answer or choice flags
 * into the views. It then attaches listeners that write user edits straight back into those same
 * bean objects, so the list handed to update also holds the filled-in form. Text rows keep one
 * watcher per holder, removed before new text is set. Radio and checkbox rows rebuild their
 * buttons from the choice list on every bind. Date rows pass the tapped field's bean to one
 * calendar dialog built in the constructor.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.scientific.model.FormBean;
import com.bririzo.longseemed.view.CalendarViewDialog;

import java.util.List;

public class FormAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate row layouts and to create the radio buttons, checkboxes and edit texts
     * that are added at bind time.
     */
    private Activity context;
    /**
     * Source of every position, count and view type; its beans are changed in place by the
     * listeners set in onBindViewHolder.
     */
    private List<FormBean.FieldsBean> list;

    /**
     * One dialog is shared by all date rows; each tap passes its own bean to it instead of
     * creating a new dialog.
     */
    CalendarViewDialog dialog;

    public FormAdapter(Activity context) {
        // The context is stored before initDialog runs because the dialog is constructed with it.
        this.context = context;
        initDialog();
    }

    /**
     * Swaps the list reference only; the adapter keeps this list, and later edits land in its
     * beans.
     */
    public void update(List<FormBean.FieldsBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // view types: 1 date, 2 single input, 3 input, 4 radio, 5 checkbox, 6 text
        switch (viewType) {
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.view_item_text, parent, false);
                return new TextViewHolder(view);
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.view_item_date, parent, false);
                return new DateViewHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.view_item_single_input, parent, false);
                return new SingleInputViewHolder(view);
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.view_item_input, parent, false);
                return new InputViewHolder(view);
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.view_item_radio, parent, false);
                return new RadioViewHolder(view);
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.view_item_checkbox, parent, false);
                return new CheckBoxViewHolder(view);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.view_item_text, parent, false);
                return new RadioViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch below reads the holder's view type, which getItemViewType derived from this
        // same bean's type string, so each cast matches the holder built in onCreateViewHolder.
        final FormBean.FieldsBean bean = list.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                DateViewHolder dateViewHolder = (DateViewHolder) holder;
                dateViewHolder.tv_title.setText(bean.getLabel());
                if (TextUtils.isEmpty(bean.getAnswer())) {
                    // An empty or null answer shows a placeholder prompt instead of a blank date.
                    dateViewHolder.tv_date.setText("选择日期");
                } else {
                    dateViewHolder.tv_date.setText(bean.getAnswer());
                }
                // The bean travels on the view's tag so the click handler reads the bean bound at
                // click time, even after the holder is rebound to another position.
                dateViewHolder.tv_date.setTag(bean);
                dateViewHolder.tv_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.show(v, (FormBean.FieldsBean) v.getTag());
                    }
                });
                break;
            case 2:
                SingleInputViewHolder singleInputViewHolder = (SingleInputViewHolder) holder;
                if (!TextUtils.isEmpty(bean.getUnit())) {
                    // With label "Weight" and unit "kg" the title becomes the label, six spaces,
                    // the unit caption and "kg"; an empty unit leaves just the label.
                    singleInputViewHolder.tv_title.setText(bean.getLabel() + "      单位：" + bean.getUnit());
                } else {
                    singleInputViewHolder.tv_title.setText(bean.getLabel());
                }
                // The old watcher still writes into the previous bean, and setText fires
                // onTextChanged, so it must be detached first or the new text would overwrite the
                // old field's answer.
                singleInputViewHolder.et_single_input.removeTextChangedListener(singleInputViewHolder.watcher);
                singleInputViewHolder.et_single_input.setText(bean.getAnswer());
                // A fresh watcher is built per bind so it captures this position's bean; it is
                // stored on the holder so the next bind can remove exactly this one.
                singleInputViewHolder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every keystroke stores the full current text as the answer, so the bean
                        // always matches what is on screen.
                        bean.setAnswer(s + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                singleInputViewHolder.et_single_input.addTextChangedListener(singleInputViewHolder.watcher);
                break;
            case 3:
                InputViewHolder inputViewHolder = (InputViewHolder) holder;
                inputViewHolder.tv_title.setText(bean.getLabel());
                // Same reason as the single input row: remove the old watcher before setText so a
                // recycled row does not write this text into the bean it showed before.
                inputViewHolder.et_input.removeTextChangedListener(inputViewHolder.watcher);
                inputViewHolder.et_input.setText(bean.getAnswer());
                inputViewHolder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        bean.setAnswer(s + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                inputViewHolder.et_input.addTextChangedListener(inputViewHolder.watcher);
                break;
            case 4:
                RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
                radioViewHolder.tv_title.setText(bean.getLabel());
                // Clearing the listener first keeps the checks set while rebuilding the buttons
                // from reporting back into the bean captured by an earlier bind.
                radioViewHolder.radioGroup.setOnCheckedChangeListener(null);
                radioViewHolder.radioGroup.removeAllViews();
                List<FormBean.FieldsBean.ChoicesBean> list = bean.getChoices();
                for (int i = 0; i < list.size(); i++) {
                    final FormBean.FieldsBean.ChoicesBean choicesBean = list.get(i);
                    RadioButton tempButton = new RadioButton(context);
                    tempButton.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tempButton.setTag(choicesBean);
                    // Button ids are the choice indices 0, 1, 2 and so on; the listener later
                    // resolves checkedId back to a button with findViewById and reads its tagged
                    // choice.
                    tempButton.setId(i);
                    tempButton.setText(choicesBean.getLabel());
                    if (choicesBean.isSelected()) {
                        tempButton.setChecked(true);
                    }
                    radioViewHolder.radioGroup.addView(tempButton);
                    // A choice of type "1" gets an extra edit text placed right after its button
                    // in the group, holding free text in that choice's otherValue.
                    if ("1".equals(choicesBean.getType())) {
                        EditText editText = new EditText(context);
                        editText.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        editText.setHint("请输入其他内容");
                        if (!TextUtils.isEmpty(choicesBean.getOtherValue())) {
                            editText.setText(choicesBean.getOtherValue());
                        }
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Free text is saved on the choice itself, whether or not that
                                // choice is the selected one.
                                choicesBean.setOtherValue(s + "");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        radioViewHolder.radioGroup.addView(editText);
                    }
                    radioViewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Guards against an id with no matching child, for example -1 when the
                            // group's check is cleared, which would otherwise fail on getTag.
                            if (group.findViewById(checkedId) == null) {
                                return;
                            }
                            // Radio choices are exclusive: all flags are reset, then only the
                            // tagged choice is marked. With choices A (id 0) and Other (id 1),
                            // checking id 1 leaves A false and Other true.
                            for (FormBean.FieldsBean.ChoicesBean choicesBean : bean.getChoices()) {
                                choicesBean.setSelected(false);
                            }

                            FormBean.FieldsBean.ChoicesBean mChoicesBean =
                                    (FormBean.FieldsBean.ChoicesBean) group.findViewById(checkedId).getTag();
                            mChoicesBean.setSelected(true);
                        }
                    });
                }
                break;
            case 5:
                CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) holder;
                checkBoxViewHolder.tv_title.setText(bean.getLabel());
                // Boxes from the previous bind are dropped so a recycled row shows only this
                // field's choices.
                checkBoxViewHolder.ll_checkBox.removeAllViews();
                for (final FormBean.FieldsBean.ChoicesBean temp : bean.getChoices()) {
                    CheckBox tempBox = new CheckBox(context);
                    tempBox.setTag(temp);
                    tempBox.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tempBox.setText(temp.getLabel());
                    // The state is set while the box has no listener yet, so restoring it does not
                    // write back into the bean.
                    if (temp.isSelected()) {
                        tempBox.setChecked(true);
                    } else {
                        tempBox.setChecked(false);
                    }
                    tempBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The choice is read from the box's tag, so each box updates only its
                            // own choice; several can be selected at once.
                            if (isChecked) {
                                ((FormBean.FieldsBean.ChoicesBean) buttonView.getTag()).setSelected(true);
                            } else {
                                ((FormBean.FieldsBean.ChoicesBean) buttonView.getTag()).setSelected(false);
                            }
                        }
                    });
                    checkBoxViewHolder.ll_checkBox.addView(tempBox);
                }
                break;
            case 6:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.tv_title.setText(bean.getLabel());
                // Text rows show only the label; the second text view is hidden on every bind.
                textViewHolder.tv_text.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A list that CollectionUtil.isBlank reports as blank gives a count of 0, so no rows are
        // created or bound.
        return !CollectionUtil.isBlank(list) ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (!CollectionUtil.isBlank(list)) {
            // The type string is turned into the int that selects both the layout in
            // onCreateViewHolder and the cast in onBindViewHolder; a value outside 1 to 6 falls to
            // the default branch.
            return StringUtils.toInt(list.get(position).getType());
        }
        return 0;
    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field label; the row's clickable value goes in tv_date.
         */
        TextView tv_title;
        TextView tv_date;

        DateViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    class SingleInputViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        EditText et_single_input;
        /**
         * The watcher currently attached to et_single_input, kept so the next bind can detach it.
         */
        TextWatcher watcher;

        SingleInputViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            et_single_input = (EditText) itemView.findViewById(R.id.et_single_input);
        }
    }

    class InputViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        EditText et_input;
        /**
         * The watcher currently attached to et_input, kept so the next bind can detach it.
         */
        TextWatcher watcher;

        InputViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            et_input = (EditText) itemView.findViewById(R.id.et_input);
        }
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        /**
         * Filled at bind time with one radio button per choice, plus an edit text after each
         * choice of type "1".
         */
        RadioGroup radioGroup;

        RadioViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
        }
    }

    class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        /**
         * Container that receives one checkbox per choice on each bind.
         */
        LinearLayout ll_checkBox;

        CheckBoxViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_checkBox = (LinearLayout) itemView.findViewById(R.id.ll_checkBox);
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_text;


        TextViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    /**
     * Builds the shared date dialog; its confirm button here only closes it.
     */
    public void initDialog() {
        dialog = new CalendarViewDialog(context) {
            @Override
            public void confirmBtn() {
                dismiss();
            }
        };
    }

}
