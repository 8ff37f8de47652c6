/*
 * Fills a LinearLayout with small text tags for the recipients of a mass message, cutting the row
 * short with an ellipsis when space runs out. The list's element type depends on type:
 * PatientGroupBean for CAN_RECEIVE and CANNOT_RECEIVE, ChatModel for INDIVIDUAL, and the last two
 * put an unstyled lead label before the tags. Any other type, or a null list, adds nothing. Free
 * space is taken from the layout's measured width, so an unmeasured layout, with width 0, swaps
 * the very first tag for the ellipsis.
 */
package com.bririzo.longseemed.ui.scientific.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.patient.model.PatientGroupBean;
import com.bririzo.longseemed.ui.scientific.model.AddresseeInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AddresseeTextShowView
 * @Description: 群发-收件人显示
 */
public class AddresseeTextShowView {

    /**
     * Minimum free width, in pixels, that must remain after a tag; when less is left, that tag is
     * replaced by the ellipsis.
     */
    private static final int POINT_WEIGHT = 80;

    /**
     * Existing children are not removed, and new tags are inserted at positions 0, 1, 2 and so on,
     * ahead of any views already there.
     */
    public static void settingAddresseeTextShow(Context context, List<?> list, LinearLayout linearLayout, int type) {
        if (AddresseeInfoBean.CAN_RECEIVE == type && null != list) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 2, 10, 2);
            // Running widths of the tags added so far. Each measured width includes the tag's
            // padding but not the 10-pixel side margins from params.
            List<Integer> intList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                TextView text = new TextView(context);
                text.setPadding(15, 3, 15, 3);
                text.setTextSize(14);
                text.setTextColor(0xFF989898);

                text.setBackgroundResource(R.drawable.dd_bg_name);
                // Each item in the list must be a PatientGroupBean, or this cast throws.
                text.setText(((PatientGroupBean) list.get(i)).getGroupName());
                linearLayout.addView(text, i, params);

                // UNSPECIFIED with size 0 measures the tag at its natural width, independent of
                // the layout's size.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                text.measure(w, h);
                intList.add(text.getMeasuredWidth());

                int size = 0;
                for (Integer info : intList) {
                    size += info;
                }

                // Example: with a layout 600 wide and tags measuring 200, 250 and 120, the third
                // tag brings size to 570 and leaves 30, which is below 80, so that tag is removed
                // and the ellipsis added.
                int tWidth = (linearLayout.getMeasuredWidth() - size);
                if (tWidth < POINT_WEIGHT) {
                    linearLayout.removeView(text);
                    TextView text1 = new TextView(context);
                    text1.setTextSize(14);
                    text1.setTextColor(0xFF989898);
                    text1.setText("···");
                    // Added without an index, so the ellipsis goes after every current child,
                    // including any views that were there before the call.
                    linearLayout.addView(text1, params);
                    text1.measure(w, h);
                    int t1Width = text1.getMeasuredWidth();

                    // size still includes the width of the tag just removed. In the example this
                    // gives 30 again, and an ellipsis measuring 25 fails 30 < 45, so the tag
                    // before it, the 250 one, is removed too.
                    tWidth = linearLayout.getMeasuredWidth() - size;
                    // Index count minus 2 is the view just before the ellipsis; the check keeps it
                    // at 0 or above.
                    if (tWidth < (t1Width + 20) && (linearLayout.getChildCount() - 2) >= 0) {
                        linearLayout.removeViewAt(linearLayout.getChildCount() - 2);
                    }
                    // Stops at the first overflow, so the remaining entries are never shown.
                    break;
                }
            }
        } else if (AddresseeInfoBean.CANNOT_RECEIVE == type && null != list) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 2, 10, 2);
            List<Integer> intList = new ArrayList<>();
            List<PatientGroupBean> beans = new ArrayList<>();
            PatientGroupBean bean = new PatientGroupBean();
            bean.setGroupName("除去");
            beans.add(bean);
            // The list must hold PatientGroupBean items, or reading a group name below throws.
            beans.addAll((List<PatientGroupBean>) list);

            for (int i = 0; i < beans.size(); i++) {
                TextView text = new TextView(context);
                text.setPadding(15, 3, 15, 3);
                text.setTextSize(14);
                text.setTextColor(0xFF989898);
                // The lead label at index 0 gets no tag background, so it reads as plain text
                // before the tags.
                if (i != 0) {
                    text.setBackgroundResource(R.drawable.dd_bg_name);
                }

                text.setText(beans.get(i).getGroupName());
                linearLayout.addView(text, i, params);

                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                text.measure(w, h);
                intList.add(text.getMeasuredWidth());

                int size = 0;
                for (Integer info : intList) {
                    size += info;
                }

                int tWidth = (linearLayout.getMeasuredWidth() - size);
                // Logs each remaining width under the "http" tag.
                Log.e("http", "差值---->" + tWidth);
                if (tWidth < POINT_WEIGHT) {
                    linearLayout.removeView(text);
                    TextView text1 = new TextView(context);
                    text1.setTextSize(14);
                    text1.setTextColor(0xFF989898);
                    text1.setText("···");
                    linearLayout.addView(text1, params);
                    text1.measure(w, h);
                    int t1Width = text1.getMeasuredWidth();


                    tWidth = linearLayout.getMeasuredWidth() - size;
                    // Same trimming rule as the first branch, with the lead label counted in size
                    // like any tag.
                    if (tWidth < (t1Width + 20) && (linearLayout.getChildCount() - 2) >= 0) {
                        linearLayout.removeViewAt(linearLayout.getChildCount() - 2);
                    }
                    break;
                }
            }
        } else if (AddresseeInfoBean.INDIVIDUAL == type && null != list) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 2, 10, 2);
            List<ChatModel> chatModels = new ArrayList<>();
            ChatModel model = new ChatModel();
            // The lead label is a blank ChatModel with only its patient name set.
            model.getUserPatient().setPatientName("指定");
            chatModels.add(model);
            chatModels.addAll((List<ChatModel>) list);

            List<Integer> intList = new ArrayList<>();
            for (int i = 0; i < chatModels.size(); i++) {
                TextView text = new TextView(context);
                text.setPadding(15, 3, 15, 3);
                text.setTextSize(14);
                text.setTextColor(0xFF989898);
                if (i != 0) {
                    text.setBackgroundResource(R.drawable.dd_bg_name);
                }

                // Uses the display name, not the raw patient name, which for the lead entry comes
                // from the name set above.
                text.setText(chatModels.get(i).getUserPatient().getPatientDisplayName());
                linearLayout.addView(text, i, params);

                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                text.measure(w, h);
                intList.add(text.getMeasuredWidth());

                int size = 0;
                for (Integer info : intList) {
                    size += info;
                }

                int tWidth = (linearLayout.getMeasuredWidth() - size);
                if (tWidth < POINT_WEIGHT) {
                    linearLayout.removeView(text);
                    TextView text1 = new TextView(context);
                    text1.setTextSize(14);
                    text1.setTextColor(0xFF989898);
                    text1.setText("···");
                    linearLayout.addView(text1, params);
                    text1.measure(w, h);
                    int t1Width = text1.getMeasuredWidth();


                    tWidth = linearLayout.getMeasuredWidth() - size;
                    if (tWidth < (t1Width + 20) && (linearLayout.getChildCount() - 2) >= 0) {
                        // Same trimming rule as the other branches; after all tags fit, no
                        // ellipsis is added.
                        linearLayout.removeViewAt(linearLayout.getChildCount() - 2);
                    }
                    break;
                }
            }
        }
    }
}
