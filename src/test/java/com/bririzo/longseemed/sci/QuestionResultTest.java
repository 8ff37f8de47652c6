/*
 * Opens QuestionResultActivty for questionnaire "2" and patient "3001" and expects three
 * questions. It checks the second question's two text answers and that the third, a photo
 * question, lays its answers out in a two-column grid. A second screen for questionnaire "1" must
 * show the no-data view. laidOut forces layout so view holders can be read.
 */
package com.bririzo.longseemed.sci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.scientific.activity.QuestionResultActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient's answers to a questionnaire, question by question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionResultTest extends SciRun {

    /**
     * Measures at exactly 1000x3000 and lays out so view holders exist. It returns the list so it
     * can be chained inside waitFor, and each poll lays out again after new data arrives.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void answersAreShown() throws Exception {
        Activity main = signIn();
        Activity a = open(main, new Intent(main, QuestionResultActivty.class).putExtra("QUESTION_ID", "2").putExtra("patientId", "3001"));
        RecyclerView list = a.findViewById(R.id.rv_question_result_list);
        // The count alone is the readiness signal; laying out at each poll means the holders are
        // ready once it reaches 3.
        waitFor("answers", () -> laidOut(list).getAdapter().getItemCount() == 3);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("最近一周睡眠情况", ((TextView) second.findViewById(R.id.tv_question)).getText().toString());
        // The nested answer list is laid out itself before its holders are read.
        RecyclerView answers = laidOut(second.findViewById(R.id.rv_question_list));
        assertEquals(2, answers.getAdapter().getItemCount());
        // Position 1 is the second answer.
        assertEquals("易醒", ((TextView) answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_answer)).getText().toString());
        // A photo question (type 10) shows its answers as images, two to a row.
        RecyclerView photos = laidOut(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_question_list));
        assertEquals(2, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        assertNotNull(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_answer_image));

        Activity none = open(main, new Intent(main, QuestionResultActivty.class).putExtra("QUESTION_ID", "1").putExtra("patientId", "3001"));
        // For questionnaire "1" this patient has no answers, so only the rl_nodata view becoming
        // visible is awaited.
        waitFor("no answers", () -> none.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
    }
}
