/*
 * Parses the response to submitting a recommendation: the first element of its data array supplies
 * message, session, record, timing and consult fields, which are written into the result bean
 * given to the constructor.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.parse.Parse2Bean;
import com.bririzo.longseemed.ui.medicine.model.RecommendMedicineResultBean;

/**
 * 描述：提交推荐流式返回
 */

public class Parser2RecomMedResultBean  extends Parse2Bean {

    /**
     * Target of parseJson; the parser writes into this instance rather than creating one, so the
     * object passed in is the one that holds the result.
     */
    private RecommendMedicineResultBean resultBean;

    public Parser2RecomMedResultBean(RecommendMedicineResultBean resultBean){
        this.resultBean = resultBean;
    }

    @Override
    public void parseJson(EHPJSONObject jsonObject) {
         if(jsonObject != null) {
             try {
                 EHPJSONArray data = jsonObject.getJSONArray("data");
                 // An empty data array, like a null argument, leaves the bean untouched; a throw
                 // part way through keeps only the fields already set.
                 if (data.length() > 0) {
                     resultBean.setMessageId(data.getIndex(0).getString("messageId"));
                     resultBean.setCheckingStatus(data.getIndex(0).getString("checkingStatus"));
                     resultBean.setSessionId(data.getIndex(0).getString("sessionId"));
                     resultBean.setBeginTime(data.getIndex(0).getString("beginTime"));
                     resultBean.setSendTime(data.getIndex(0).getString("sendTime"));
                     resultBean.setRecordId(data.getIndex(0).getString("recordId"));
                     resultBean.setRecordId(data.getIndex(0).getString("recordId"));
                     resultBean.setConsultPayType(data.getIndex(0).getString("consultPayType"));
                     resultBean.setConsultSourceType(data.getIndex(0).getString("consultSourceType"));

                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
    }
}
