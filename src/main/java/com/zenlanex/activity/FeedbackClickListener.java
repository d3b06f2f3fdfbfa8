/*
 * Clears or validates the feedback form held in FeedbackActivity's fields, choosing the action
 * from the clicked view's id. Submit only checks that every text field is filled and that a
 * contact option is selected. On success it reuses the reset path by clicking the reset button.
 */
package com.zenlanex.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zenlanex.R;
import com.zenlanex.database.VolleyUiHelper;

/**
 * 处理反馈页面的重置与提交按钮。
 */
final class FeedbackClickListener implements OnClickListener {

	private final Button resetButton;
	private FeedbackActivity activity;

	FeedbackClickListener(FeedbackActivity feedbackActivity, Button resetButton) {
		activity = feedbackActivity;
		this.resetButton = resetButton;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_reset:
			activity.consultText.setText("");
			activity.typeSpinner.setSelection(0);
			// check(-1) clears the radio group's selection, which is the same -1 that the submit
			// check treats as nothing chosen.
			activity.contactGroup.check(-1);
			activity.contentText.setText("");
			activity.contactText.setText("");
			activity.nameText.setText("");
			activity.phoneText.setText("");
			activity.emailText.setText("");
			activity.remarkText.setText("");

			break;
		case R.id.feedback_submit:
			if (activity.consultText.length() == 0 || activity.contactGroup.getCheckedRadioButtonId() == -1 || activity.contentText.length() == 0 || activity.contactText.length() == 0 || activity.nameText.length() == 0 || activity.phoneText.length() == 0
					|| activity.emailText.length() == 0 || activity.remarkText.length() == 0) {
				VolleyUiHelper.showToast(activity, "输入信息未完善");
			} else {
				VolleyUiHelper.showToast(activity, "提交成功");
				// Fires the reset button's click handling, so the form is cleared by the same code
				// as a manual reset when this listener is set on that button.
				resetButton.performClick();
			}
			break;
		}
	}
}
