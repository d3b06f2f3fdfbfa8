/*
 * Robolectric tests of the feedback form's submit, reset and close buttons. fill() starts the
 * activity, fills every text field and picks spinner item 2. form() reads the whole form back as
 * one string, so a single assertion can check whether a submit cleared the form or left it
 * unchanged. A cleared form reads "|0|-1": every field empty, the spinner at 0 and no contact
 * choice made.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlanex.AppTest;
import com.zenlanex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTest {
    /**
     * The text fields that fill() writes and form() reads, in that order.
     */
    private static final int[] FIELDS = {R.id.report_item0, R.id.report_item1, R.id.report_item5, R.id.report_item6,
            R.id.report_item7, R.id.report_item8, R.id.report_item9};

    private FeedbackActivity feedback;

    /**
     * Each field gets "内容" plus its own id, so no field is left empty.
     */
    private FeedbackActivity fill() {
        feedback = start(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class));
        for (int id : FIELDS) {
            ((TextView) feedback.findViewById(id)).setText("内容" + id);
        }
        ((Spinner) feedback.findViewById(R.id.spinner_report)).setSelection(2);
        return feedback;
    }

    /**
     * Field texts joined with nothing between them, then "|", the spinner position, "|" and the
     * checked radio id, which is -1 when none is checked.
     */
    private String form() {
        StringBuilder s = new StringBuilder();
        for (int id : FIELDS) {
            s.append(((TextView) feedback.findViewById(id)).getText());
        }
        return s + "|" + ((Spinner) feedback.findViewById(R.id.spinner_report)).getSelectedItemPosition()
                + "|" + ((RadioGroup) feedback.findViewById(R.id.radioGroupHave)).getCheckedRadioButtonId();
    }

    @Test
    public void submitAcceptsAndClearsTheForm() {
        fill();
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.title_text)).getText().toString());
        RadioGroup contact = (RadioGroup) feedback.findViewById(R.id.radioGroupHave);
        // Picks the second contact option. A submit is refused until some option is chosen.
        contact.getChildAt(1).performClick();
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("|0|-1", form());
        feedback.findViewById(R.id.button_complain).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void submitWithoutContactChoiceOrWithAnEmptyFieldIsRefusedAndResetClears() {
        fill();
        String filled = form();
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("输入信息未完善", ShadowToast.getTextOfLatestToast());
        assertEquals(filled, form());
        ((RadioGroup) feedback.findViewById(R.id.radioGroupHave)).getChildAt(0).performClick();
        ((TextView) feedback.findViewById(R.id.report_item1)).setText("");
        filled = form();
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("输入信息未完善", ShadowToast.getTextOfLatestToast());
        assertEquals(filled, form());
        feedback.findViewById(R.id.feedback_reset).performClick();
        assertEquals("|0|-1", form());
    }
}
