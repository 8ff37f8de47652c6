/*
 * Composes and sends a batch text message to patients, optionally carrying a questionnaire. The
 * recipient choice is held in currentType together with patientGroupBeenList (types 2 and 3) or
 * currentChoosePatientBean (type 4). It is filled from a resend record in the launching intent (on
 * first window focus), from the addressee picker (result code 1) or from a history record (result
 * code 2). Three POST requests run here: the remaining-send quota that enables or disables the
 * send button, the full group list used to drop history groups that no longer exist, and the send
 * itself, which on success resets the form, opens the history screen and finishes.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.DateUtils;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.utils.IMCreateJsonUtil;
import com.bririzo.longseemed.ui.patient.model.PatientGroupBean;
import com.bririzo.longseemed.ui.scientific.model.MassHistoryBean;
import com.bririzo.longseemed.ui.scientific.model.QuestionnaireInfoBean;
import com.bririzo.longseemed.ui.scientific.parse.Parse2PatientGroupBean;
import com.bririzo.longseemed.ui.scientific.view.AddresseeTextShowView;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class NewGroupSendActivity extends BaseActivity {
    private LinearLayout ll_addressee;
    private TextView tv_doctor_advice_time, tv_send_remind, tv_send, tv_addressee, tv_doctor_advice_num, tv_question_show;
    private EditText et_doctor_advice_content;
    private TitleCommonLayout xc_id_model_titlebar;
    private RelativeLayout rl_addressee, rl_question;
    /**
     * Shown date text; replaced by the server's currentTime formatted as month and day in
     * initBaseInfo.
     */
    private String sendTime = "1月6日";
    /**
     * Remaining sends taken from the server's "lastNum"; initBaseInfo enables the send button only
     * while it is above zero.
     */
    private int sendNum = 3;
    /**
     * Chosen groups or tags; types 2 and 3 share this one list, and sendMsg joins their ids into
     * "groupIds".
     */
    private List<PatientGroupBean> patientGroupBeenList = new ArrayList<>();
    /**
     * Every group known to the server, filled by requestPatientGroupList; only the result-code-2
     * path reads it, to filter history groups.
     */
    private List<PatientGroupBean> allPatientGroupBeenList = new ArrayList<>();
    /**
     * Individually chosen patients for type 4; sendMsg joins getUserPatient().getPatientId() of
     * each into "patientIds".
     */
    private List<ChatModel> currentChoosePatientBean = new ArrayList<>();

    private MassHistoryBean massHistoryBean;
    private int currentType = 0;// 0----默认 1全部；2-----分组；3-----标签；4------患者
    /**
     * Raw server time string; empty makes initBaseInfo show "无数据" instead of a date.
     */
    private String currentTime = "";
    private int totalNum = 3;
    private int editMaxNum = 180;// 编辑框字数限制
    /**
     * Trimmed editor text kept current by the TextWatcher; this is what gets sent and what
     * onBackPressed saves as a draft.
     */
    private String editContext = "";
    private QuestionnaireInfoBean questionnaireInfoBean;
    private String questionName = "";
    /**
     * Questionnaire id sent as "bizId" and passed as "QA_ID"; 0 when no questionnaire is attached.
     */
    private int questionId = 0;
    /**
     * Guards initSendAgain so it runs only once per activity instance.
     */
    private boolean sendAgainApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so questionName already holds the title when the widgets are
        // bound and tv_question_show is filled.
        questionnaireInfoBean = (QuestionnaireInfoBean) getIntent().getSerializableExtra("QA_MODEL");
        if (null != questionnaireInfoBean) {
            questionName = questionnaireInfoBean.getName();
            questionId = questionnaireInfoBean.getId();
        }
        setContentView(R.layout.activity_new_group_send);
        super.onCreate(savedInstanceState);
        // The editor fields are used right after super.onCreate, so they must already be bound by
        // then; the caret goes to the end of the trimmed text, which is 0 for an empty editor.
        et_doctor_advice_content.setSelection(et_doctor_advice_content.getText().toString().trim().length());
        // Counter shows untrimmed length over the limit, e.g. "0/180" for an empty editor with the
        // default limit.
        tv_doctor_advice_num.setText(et_doctor_advice_content.getText().toString().length() + "/" + editMaxNum);
        // Both requests are asynchronous; the quota fills the header when it arrives, and the
        // group list must arrive before a history record is picked, or all its groups will be
        // filtered out.
        requstBaseInfo();
        requestPatientGroupList(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain, so when FROM_FLAG is "1" the history record in the
        // intent is applied once and later edits to recipients and message text are kept.
        if (hasFocus && !sendAgainApplied) {
            sendAgainApplied = true;
            initSendAgain();
        }
    }

    /**
     * Applies a resend record from the launching intent only when FROM_FLAG is "1". A receiveType
     * of "1" to "4" becomes currentType, and any other value leaves currentType unchanged. Unlike
     * the result-code-2 path, the groups are taken as stored in the record, without matching them
     * against allPatientGroupBeenList.
     */
    private void initSendAgain() {
        printi("http", "=========initSendAgain==========");
        if ("1".equals(getIntent().getStringExtra("FROM_FLAG"))) {
            // tv_addressee starts GONE in initWidgets; it becomes visible here because it is
            // re-added as the "all patients" label.
            tv_addressee.setVisibility(View.VISIBLE);
            // Clearing first also detaches tv_addressee, which is later passed to addView again; a
            // view that still has a parent cannot be added.
            ll_addressee.removeAllViews();
            massHistoryBean = (MassHistoryBean) getIntent().getSerializableExtra("MassHistoryBean");
            if (null != massHistoryBean) {//给再次发送的数据进行赋值
                if ("1".equals(massHistoryBean.getReceiveType())) {
                    currentType = 1;
                } else if ("2".equals(massHistoryBean.getReceiveType())) {
                    currentType = 2;
                } else if ("3".equals(massHistoryBean.getReceiveType())) {
                    currentType = 3;
                } else if ("4".equals(massHistoryBean.getReceiveType())) {
                    currentType = 4;
                }

                if (1 == currentType) {
                    ll_addressee.addView(tv_addressee);
                } else if (2 == currentType) {
                    patientGroupBeenList.clear();
                    patientGroupBeenList.addAll(massHistoryBean.getPatientGroupBeanList());
                    // An empty group list falls back to type 1 (all patients) so the message is
                    // not sent as type 2 with no groupIds.
                    if (patientGroupBeenList.size() == 0) {
                        currentType = 1;
                        ll_addressee.addView(tv_addressee);
                    } else {
                        AddresseeTextShowView.settingAddresseeTextShow(this, patientGroupBeenList, ll_addressee, currentType);
                    }
                } else if (3 == currentType) {
                    // Tags use the same list and fallback as groups; only the type passed to the
                    // display helper differs.
                    patientGroupBeenList.clear();
                    patientGroupBeenList.addAll(massHistoryBean.getPatientGroupBeanList());
                    if (patientGroupBeenList.size() == 0) {
                        currentType = 1;
                        ll_addressee.addView(tv_addressee);
                    } else {
                        AddresseeTextShowView.settingAddresseeTextShow(this, patientGroupBeenList, ll_addressee, currentType);
                    }
                } else if (4 == currentType) {
                    currentChoosePatientBean.clear();
                    // Type 4 has no empty-list fallback; an empty choice stays type 4 and sendMsg
                    // then omits "patientIds".
                    currentChoosePatientBean.addAll(massHistoryBean.getChoosePatientBeanList());
                    AddresseeTextShowView.settingAddresseeTextShow(this, currentChoosePatientBean, ll_addressee, currentType);
                }
                // An empty stored message clears the editor so text from an earlier selection does
                // not stay.
                if (!TextUtils.isEmpty(massHistoryBean.getMsgContent())) {
                    et_doctor_advice_content.setText(massHistoryBean.getMsgContent());
                    et_doctor_advice_content.setSelection(et_doctor_advice_content.getText().toString().trim().length());
                } else {
                    et_doctor_advice_content.setText("");
                }
                questionName = massHistoryBean.getEduTitle();
                // A blank eduId becomes 0; a non-numeric one makes Integer.valueOf throw
                // NumberFormatException.
                questionId = Integer.valueOf(StringUtils.isBlank(massHistoryBean.getEduId()) ? "0" : massHistoryBean.getEduId());
                tv_question_show.setText(questionName);
                // A questionnaire model is created when none came with the intent, so the JSON
                // built in sendMsg carries the resent record's id and title.
                if(null == questionnaireInfoBean){
                    questionnaireInfoBean = new QuestionnaireInfoBean();
                }
                questionnaireInfoBean.setId(questionId);
                questionnaireInfoBean.setName(questionName);
            }
        }
    }

    @Override
    public void initWidgets() {
        xc_id_model_titlebar = getViewById(R.id.xc_id_model_titlebar);
        xc_id_model_titlebar.setTitleCenter(true, "新建群发");
        xc_id_model_titlebar.setTitleLeft(true, "");
        xc_id_model_titlebar.setTitleRight2(true, R.mipmap.mass_history, "");
        tv_doctor_advice_time = getViewById(R.id.tv_doctor_advice_time);
        et_doctor_advice_content = getViewById(R.id.et_doctor_advice_content);
        rl_addressee = getViewById(R.id.rl_addressee);
        ll_addressee = getViewById(R.id.ll_addressee);
        tv_addressee = getViewById(R.id.tv_addressee);
        tv_addressee.setVisibility(View.GONE);
        tv_doctor_advice_num = getViewById(R.id.tv_doctor_advice_num);
        tv_send_remind = getViewById(R.id.tv_send_remind);
        tv_send = getViewById(R.id.tv_send);
        rl_question = getViewById(R.id.rl_question);
        tv_question_show = (TextView) getViewById(R.id.tv_question_show);
        // questionName is already set in onCreate, so a questionnaire passed in the intent shows
        // at once.
        tv_question_show.setText(questionName);
        //设置编辑框默认提示语
        et_doctor_advice_content.setHint(GlobalSPUtils.getDefaultMsg());
        // The limit comes from global settings before the LengthFilter is built, so the filter and
        // the counter use the same number.
        editMaxNum = GlobalSPUtils.getLimitValue("batchMessageContent", 0, 180);
        // LengthFilter cuts typed or pasted text that would pass editMaxNum characters.
        et_doctor_advice_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editMaxNum)});// 设置最大输入框
        tv_doctor_advice_num.setText(et_doctor_advice_content.getText().toString().length() + "/" + editMaxNum);
    }

    @Override
    public void listeners() {
        rl_question.setOnClickListener(this);
        xc_id_model_titlebar.getLl_titlebar_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Request code 0 is also used for the addressee picker, so onActivityResult tells the two
        // apart only by result code.
        xc_id_model_titlebar.getLl_titlebar_right2().setOnClickListener(v -> {
            myStartActivityForResult(MassHistoryActivity.class, 0);
        });
        rl_addressee.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        et_doctor_advice_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter counts untrimmed characters to match LengthFilter, while editContext
                // is trimmed: "  hi " shows 5 but sends "hi".
                tv_doctor_advice_num.setText(et_doctor_advice_content.getText().length() + "/" + editMaxNum);
                editContext = et_doctor_advice_content.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                sendMsg();
                break;
            case R.id.rl_addressee:
                //判断是否有患者可以进行群发
                String patientSum = SPUtils.getPatientSum();
                if (StringUtils.toInt(patientSum, 0) == 0) {
                    shortToast("群发需要至少添加一个患者，请先添加患者再进行群发");
                    return;
                }
                Intent intent = new Intent();
                // The current type and selection are passed so the picker can start from what is
                // already chosen; type 1 needs no list.
                intent.putExtra("type", currentType);
                if (1 == currentType) {
                    // 选择的全部患者
                } else if (2 == currentType) {
                    // 选择的是分组
                    intent.putExtra("patientGroupBeanList", (Serializable) patientGroupBeenList);
                } else if (3 == currentType) {
                    // 选择的是标签
                    intent.putExtra("patientGroupBeanList", (Serializable) patientGroupBeenList);
                } else if (4 == currentType) {
                    // 选择的是自选
                    intent.putExtra("currentChoosePatientBeanList", (Serializable) currentChoosePatientBean);
                }
                intent.setClass(NewGroupSendActivity.this, AddresseeActivity.class);
                myStartActivityForResult(intent, 0);
                break;
            case R.id.rl_question:
                Intent questionIntent = new Intent();
                // QA_ID is 0 when no questionnaire is attached.
                questionIntent.putExtra("QA_ID", questionId);
                questionIntent.putExtra("type", 1);
                questionIntent.setClass(NewGroupSendActivity.this, QuestionnaireDetailsActivity.class);
                startActivity(questionIntent);
                break;
            default:
                break;
        }
        // Runs after the switch, but the zero-patient branch returns early and skips it.
        super.onClick(v);
    }

    /**
     * Builds the form map and posts it. "message" is the chat JSON, "receiveType" is currentType,
     * and the recipient ids depend on the type. On success, the quota is refreshed, the form
     * reset, the history screen opened and the activity finished. On failure only a toast is shown
     * and the form is kept.
     */
    private void sendMsg() {
        //判断是否有患者可以进行群发
        String patientSum = SPUtils.getPatientSum();
        // Same guard as the addressee row: no stored patients means nothing is posted.
        if (StringUtils.toInt(patientSum, 0) == 0) {
            shortToast("群发需要至少添加一个患者，请先添加患者再进行群发");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        ChatModel chatModel = new ChatModel();
        chatModel.getUserPatient().setPatientId("1");
        long currentTimeMillis = System.currentTimeMillis();
        // The send time is the device clock in milliseconds, as a string.
        chatModel.setMsgTime(currentTimeMillis + "");
        chatModel.getUserDoctor().setDoctorSelfId(SPUtils.getUserId());
        chatModel.setMsgType("1");//1代表文字
        chatModel.setMessageText(editContext);
        // questionnaireInfoBean is null when no questionnaire was ever attached; the JSON helper
        // receives it as is.
        map.put("message", IMCreateJsonUtil.createQuestionJson(chatModel, questionnaireInfoBean));
        // If the user never chose recipients, currentType is still 0 and is sent as "0".
        map.put("receiveType", currentType + "");
        // An int turned into a string is never blank, so "bizId" is always sent, "0" when no
        // questionnaire is attached.
        if (!StringUtils.isBlank(questionId + "")) {
            map.put("bizId", questionId + "");
        }
        if (2 == currentType || 3 == currentType) {
            // 分组 或者标签
            if (patientGroupBeenList.size() > 0) {
                String groupId = "";
                // Comma-joins ids with no trailing comma: ids 12, 15, 20 give "12,15,20". An empty
                // list leaves the key out.
                for (int i = 0; i < patientGroupBeenList.size(); i++) {
                    if (i == patientGroupBeenList.size() - 1) {
                        groupId = groupId + patientGroupBeenList.get(i).getId();
                    } else {
                        groupId = groupId + patientGroupBeenList.get(i).getId() + ",";
                    }
                }
                map.put("groupIds", groupId);
            }
        } else if (4 == currentType) {
            // 自选
            if (currentChoosePatientBean.size() > 0) {
                String patientId = "";
                // Same join for single patients, using each chat model's patient id.
                for (int i = 0; i < currentChoosePatientBean.size(); i++) {
                    if (i == currentChoosePatientBean.size() - 1) {
                        patientId = patientId + currentChoosePatientBean.get(i).getUserPatient().getPatientId();
                    } else {
                        patientId = patientId + currentChoosePatientBean.get(i).getUserPatient().getPatientId() + ",";
                    }
                }
                map.put("patientIds", patientId);
            }
        }

        OkHttpUtil.post().url(AppConfig.getHostUrl("/batch/message/send")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                shortToast("发送失败");
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "getAuditList------->" + response);
                try {
                    ParseUtils parse = ParseUtils.parse(response);
                    if (GeneralReqExceptionProcess.checkCode(NewGroupSendActivity.this, parse.getCode(), parse.getMsg())) {
                        EHPJSONObject data = new EHPJSONObject(response);
                        EHPJSONArray addMessageListModelArray = data.getJSONArray("data");
                        // The form is reset only when the success code comes with a non-empty
                        // "data" array; otherwise no toast is shown and nothing changes.
                        if (addMessageListModelArray != null && addMessageListModelArray.length() > 0) {
                            // A non-numeric count throws inside the try, which skips the reset and
                            // leaves the form as it was.
                            totalNum = Integer.valueOf(addMessageListModelArray.getIndex(0).getString("totalNum"));
                            sendNum = Integer.valueOf(addMessageListModelArray.getIndex(0).getString("lastNum"));
                            currentTime = addMessageListModelArray.getIndex(0).getString("currentTime");

                            initBaseInfo();

                            // The reset runs even though the activity finishes right after; the
                            // "all patients" label is re-added after removeAllViews, as elsewhere.
                            et_doctor_advice_content.setText("");
                            ll_addressee.removeAllViews();
                            ll_addressee.addView(tv_addressee);
                            patientGroupBeenList.clear();
                            currentChoosePatientBean.clear();
                            currentType = 1;
                            shortToast("发送成功");
                            myStartActivity(MassHistoryActivity.class);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the remaining send quota with an empty form; failure shows the no-network layout and
     * leaves the defaults (3 sends, date "1月6日") on screen.
     */
    private void requstBaseInfo() {
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtil.post().url(AppConfig.getHostUrl("/batch/message/count/num")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                showNoNetLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "getAuditList------->" + response);
                try {
                    ParseUtils parse = ParseUtils.parse(response);
                    if (GeneralReqExceptionProcess.checkCode(NewGroupSendActivity.this, parse.getCode(), parse.getMsg())) {
                        EHPJSONObject data = new EHPJSONObject(response);
                        EHPJSONArray addMessageListModelArray = data.getJSONArray("data");
                        if (addMessageListModelArray != null && addMessageListModelArray.length() > 0) {
                            // Same parsing as sendMsg's success branch: the first element of
                            // "data" supplies totalNum, lastNum and currentTime.
                            totalNum = Integer.valueOf(addMessageListModelArray.getIndex(0).getString("totalNum"));
                            sendNum = Integer.valueOf(addMessageListModelArray.getIndex(0).getString("lastNum"));
                            currentTime = addMessageListModelArray.getIndex(0).getString("currentTime");

                            initBaseInfo();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pushes the quota fields into the header and the send button; called after each successful
     * quota or send response.
     */
    private void initBaseInfo() {
        // 初始化信息
        if (!TextUtils.isEmpty(currentTime)) {
            sendTime = DateUtils.DateFormat(currentTime, "MM月dd日");
            tv_doctor_advice_time.setText(sendTime);
        } else {
            tv_doctor_advice_time.setText("无数据");
        }
        if (sendNum > 0) {
            // The green template gets %s replaced by the count: with sendNum 3, "%s" becomes "3".
            // A template without %s leaves the reminder text unchanged.
            if (GlobalSPUtils.getGreenMsg().contains("%s")) {
                tv_send_remind.setText(GlobalSPUtils.getGreenMsg().replace("%s", sendNum + ""));
            }
            // setOnClickListener makes a view clickable, so a disabled button must be set here,
            // after listeners ran; this call comes later from the network response.
            tv_send.setClickable(true);
            tv_send.setTextColor(getResources().getColor(R.color.c_white_ffffff));
        } else {
            // At zero or below, the red message is shown and taps on the send button stop reaching
            // onClick.
            tv_send_remind.setText(GlobalSPUtils.getRedMsg());
            tv_send.setClickable(false);
            tv_send.setTextColor(getResources().getColor(R.color.c_f6cecd));
        }
        tv_send.setText("发送消息");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both requests use code 0, so the branch is picked by resultCode alone: 1 carries a
        // picker selection, 2 carries a history record.
        if (1 == resultCode) {
            if (data != null) {
                tv_addressee.setVisibility(View.VISIBLE);
                ll_addressee.removeAllViews();
                // A missing "type" gives 0, which matches no branch and leaves the recipient row
                // empty.
                currentType = data.getIntExtra("type", 0);
                if (1 == currentType) {
                    ll_addressee.addView(tv_addressee);
                    // 选择的全部患者
                } else if (2 == currentType) {
                    // 选择的是分组
                    patientGroupBeenList.clear();
                    // The picker must send the list extra for types 2 to 4; a null extra would
                    // make addAll throw.
                    patientGroupBeenList.addAll((List<PatientGroupBean>) data.getSerializableExtra("patientGroupBeanList"));
                    AddresseeTextShowView.settingAddresseeTextShow(this, patientGroupBeenList, ll_addressee, currentType);
                } else if (3 == currentType) {
                    // 选择的是标签
                    patientGroupBeenList.clear();
                    patientGroupBeenList.addAll((List<PatientGroupBean>) data.getSerializableExtra("patientGroupBeanList"));
                    AddresseeTextShowView.settingAddresseeTextShow(this, patientGroupBeenList, ll_addressee, currentType);
                } else if (4 == currentType) {
                    // 选择的是自选
                    currentChoosePatientBean.clear();
                    currentChoosePatientBean.addAll((List<ChatModel>) data.getSerializableExtra("currentChoosePatientBeanList"));
                    AddresseeTextShowView.settingAddresseeTextShow(this, currentChoosePatientBean, ll_addressee, currentType);
                }
            }
        } else if (2 == resultCode) {
            // Shown before the data check, so it is visible even when no record arrives.
            tv_addressee.setVisibility(View.VISIBLE);
            printi("http", "resultCode==2");
            if (data != null) {
                ll_addressee.removeAllViews();
                massHistoryBean = (MassHistoryBean) data.getSerializableExtra("MassHistoryBean");
                if (null != massHistoryBean) {//给再次发送的数据进行赋值
                    if ("1".equals(massHistoryBean.getReceiveType())) {
                        currentType = 1;
                    } else if ("2".equals(massHistoryBean.getReceiveType())) {
                        currentType = 2;
                    } else if ("3".equals(massHistoryBean.getReceiveType())) {
                        currentType = 3;
                    } else if ("4".equals(massHistoryBean.getReceiveType())) {
                        currentType = 4;
                    }

                    if (1 == currentType) {
                        ll_addressee.addView(tv_addressee);
                    } else if (2 == currentType) {
                        patientGroupBeenList.clear();

                        // Keeps only history groups whose id still exists: history [A, B] against
                        // current [B, C] keeps [B]. Ids must be non-null, and an id listed twice
                        // in allPatientGroupBeenList adds the bean twice.
                        List<PatientGroupBean> addPatientGroupBeenList = massHistoryBean.getPatientGroupBeanList();
                        for (PatientGroupBean bean1 : addPatientGroupBeenList) {
                            for (PatientGroupBean bean2 : allPatientGroupBeenList) {
                                if (bean2.getId().equals(bean1.getId())) {
                                    patientGroupBeenList.add(bean1);
                                }
                            }
                        }

                        // If none survive, including when the group list has not loaded yet, the
                        // selection falls back to all patients.
                        if (patientGroupBeenList.size() == 0) {
                            currentType = 1;
                            ll_addressee.addView(tv_addressee);
                        } else {
                            AddresseeTextShowView.settingAddresseeTextShow(NewGroupSendActivity.this, patientGroupBeenList, ll_addressee, currentType);
                        }
                        // 选择的是分组
                    } else if (3 == currentType) {
                        // 选择的是标签
                        patientGroupBeenList.clear();

                        // Tags are filtered against the same group list as groups.
                        List<PatientGroupBean> addPatientGroupBeenList = massHistoryBean.getPatientGroupBeanList();
                        for (PatientGroupBean bean1 : addPatientGroupBeenList) {
                            for (PatientGroupBean bean2 : allPatientGroupBeenList) {
                                if (bean2.getId().equals(bean1.getId())) {
                                    patientGroupBeenList.add(bean1);
                                }
                            }
                        }

                        if (patientGroupBeenList.size() == 0) {
                            currentType = 1;
                            ll_addressee.addView(tv_addressee);
                        } else {
                            AddresseeTextShowView.settingAddresseeTextShow(NewGroupSendActivity.this, patientGroupBeenList, ll_addressee, currentType);
                        }
                    } else if (4 == currentType) {
                        currentChoosePatientBean.clear();
                        currentChoosePatientBean.addAll(massHistoryBean.getChoosePatientBeanList());
                        AddresseeTextShowView.settingAddresseeTextShow(NewGroupSendActivity.this, currentChoosePatientBean, ll_addressee, currentType);
                    }
                    if (!TextUtils.isEmpty(massHistoryBean.getMsgContent())) {
                        et_doctor_advice_content.setText(massHistoryBean.getMsgContent());
                        et_doctor_advice_content.setSelection(et_doctor_advice_content.getText().toString().trim().length());
                    } else {
                        et_doctor_advice_content.setText("");
                    }
                    questionName = massHistoryBean.getEduTitle();
                    // Blank eduId gives 0, and a non-numeric one throws, as in initSendAgain.
                    questionId = Integer.valueOf(StringUtils.isBlank(massHistoryBean.getEduId()) ? "0" : massHistoryBean.getEduId());
                    if(null == questionnaireInfoBean){
                        questionnaireInfoBean = new QuestionnaireInfoBean();
                    }
                    questionnaireInfoBean.setId(questionId);
                    questionnaireInfoBean.setName(questionName);
                    tv_question_show.setText(questionName);
                }
            }
        }
    }

    /**
     * 群发再请求一下分组数据，用来匹配一下当前是否存在以前选择的信息
     */
    public void requestPatientGroupList(boolean isShow) {
        // The isShow argument is not read; the request posts an empty form.
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_group_list)).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                showNoNetLayout();
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "requestPatientGroupList------->" + response);
                try {
                    ParseUtils parse = ParseUtils.parse(response);
                    // The cached list is replaced only on a success code; on a failed or broken
                    // response it keeps its earlier content, empty at first.
                    if (GeneralReqExceptionProcess.checkCode(NewGroupSendActivity.this, parse.getCode(), parse.getMsg())) {
                        Parse2PatientGroupBean parse2PatientGroupBean = new Parse2PatientGroupBean();
                        allPatientGroupBeenList.clear();
                        allPatientGroupBeenList.addAll(parse2PatientGroupBean.parse(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Also reached from the title bar's back button; the trimmed text is saved as a draft
        // through SPUtils before myFinish runs.
        super.onBackPressed();
        SPUtils.setGroupSendText(editContext);
        myFinish();
    }
}
