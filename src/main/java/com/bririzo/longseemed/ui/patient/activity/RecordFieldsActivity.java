/*
 * Base for the case-record field screens. A subclass supplies a title, labels, starting values and
 * a way to build the result. This class builds the whole layout in code, with one label and one
 * multi-line input per entry, and a save button that returns the trimmed texts through result().
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;

/**
 * 写病历的一个分项（主诉、既往史、检查指标……）：每项一个输入框，点“保存”把填好的内容交回病历页
 */
public abstract class RecordFieldsActivity extends BaseActivity {

    /**
     * One input per label, in label order; save() reads them back by the same index.
     */
    private EditText[] inputs;

    /** 页面标题 */
    protected abstract String title();

    /** 各输入框的名称 */
    protected abstract String[] labels();

    /** 各输入框现在的内容 */
    protected abstract String[] values();

    /** 保存时交回病历页的结果 */
    protected abstract Intent result(String[] texts);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleCommonLayout titlebar = new TitleCommonLayout(this);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, title());
        titlebar.setTitleRight2(true, 0, "保存");
        titlebar.getLl_titlebar_right2().setOnClickListener(v -> save());
        root.addView(titlebar);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        // Converts 12 dp to pixels, e.g. a density of 2.0 gives 24 px of padding.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        fields.setPadding(pad, pad, pad, pad);
        String[] labels = labels();
        // values() must return at least as many entries as labels(), indexed the same way; a null
        // entry shows as an empty input.
        String[] values = values();
        inputs = new EditText[labels.length];
        for (int i = 0; i < labels.length; i++) {
            TextView label = new TextView(this);
            label.setText(labels[i]);
            fields.addView(label);
            inputs[i] = new EditText(this);
            inputs[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            inputs[i].setText(values[i] == null ? "" : values[i]);
            fields.addView(inputs[i]);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(fields);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty because the layout and the save click are set up in onCreate.
     */
    @Override
    public void initWidgets() {
    }

    @Override
    public void listeners() {
    }

    private void save() {
        String[] texts = new String[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            texts[i] = inputs[i].getText().toString().trim();
        }
        // texts has exactly one trimmed entry per label, in label order, so subclasses can read it
        // by fixed index.
        setResult(RESULT_OK, result(texts));
        finish();
    }
}
