package com.bririzo.longseemed.ui.medicine.model;

/**
 * 新开的处方（还没有内容，等初始化接口填）
 */
public class RecommendInfoV2 extends RecommendInfo {
}
