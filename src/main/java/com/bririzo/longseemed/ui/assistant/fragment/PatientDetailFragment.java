/*
 * A four-tab pager of patient records: "病历资料" (medical records), "随访计划" (follow-up plan), "检查单"
 * (exam orders) and "检查报告" (exam reports). Each tab is a PatientDetailItemFragment created with a
 * type from 1 to 4 in the same order, and getCurrentIndex reports which tab the pager shows.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import androidx.fragment.app.Fragment;

import function.base.fragment.BaseTabPagerFragment;

import java.util.ArrayList;

public class PatientDetailFragment extends BaseTabPagerFragment{

    private String[] titles;

    public PatientDetailFragment() {

    }

    public static PatientDetailFragment newInstance(){
        return new PatientDetailFragment ();
    }

    private ArrayList<Fragment> arrayList =new ArrayList<Fragment>();
    @Override
    protected String[] getTitles() {
        // The array is stored in the field as well as returned.
        titles = new String[]{"病历资料","随访计划","检查单","检查报告"};
        return titles;
    }


    @Override
    protected ArrayList<Fragment> fragmentClasses() {
        // The type is one more than the tab index: tab 0 gets type 1, and tab 3 gets type 4.
        PatientDetailItemFragment patientDetailItemFragment1 = PatientDetailItemFragment.newInstance(1);
        PatientDetailItemFragment patientDetailItemFragment2 = PatientDetailItemFragment.newInstance(2);
        PatientDetailItemFragment patientDetailItemFragment3 = PatientDetailItemFragment.newInstance(3);
        PatientDetailItemFragment patientDetailItemFragment4 = PatientDetailItemFragment.newInstance(4);
        arrayList.add(patientDetailItemFragment1);
        arrayList.add(patientDetailItemFragment2);
        arrayList.add(patientDetailItemFragment3);
        arrayList.add(patientDetailItemFragment4);
        return arrayList;
    }


    /**
     * Returns the zero-based page, so the medical records tab reads 0 and the exam reports tab
     * reads 3.
     */
    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }
}
