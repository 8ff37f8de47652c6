/*
 * Keeps drafts in a static in-memory map, keyed first by the current user id from
 * SPUtils.getUserId() and then by patient id, so each user reads only their own drafts until
 * clearRoughDraft empties the map for every user.
 */
package com.bririzo.longseemed.tools;

import com.bririzo.longseemed.tools.SP.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class RoughDraftUtils {

    private static Map<String,Map<String,String>>  roughDraftMap = new HashMap<>();

    /**
     * 保存 此患者 草稿
     * @param pid
     * @param rp
     */
    public static void putRoughtDraft(String pid,String rp){
        Map<String, String> roughDraft;
        if(roughDraftMap.containsKey(SPUtils.getUserId())){
            roughDraft = roughDraftMap.get(SPUtils.getUserId());
        }else{
            roughDraft = new HashMap<String, String>();
        }
        roughDraft.put(pid,rp);
        // Storing back matters when the inner map was just created.
        roughDraftMap.put(SPUtils.getUserId(),roughDraft);
    }

    /**
     * 通过患者id 取出 草稿
     * @param pid
     * @return
     */
    public static String getRoughtDraftByPatientId(String pid){
        Map<String, String> roughDraft;
        if(roughDraftMap.containsKey(SPUtils.getUserId())){
            roughDraft = roughDraftMap.get(SPUtils.getUserId());
            if(roughDraft.containsKey(pid)){
                return roughDraft.get(pid);
            }
        }
        // A missing user or patient yields an empty string rather than null.
        return "";
    }

    /**
     * 清空草稿
     */
    public static void clearRoughDraft(){
        roughDraftMap.clear();
    }
}
