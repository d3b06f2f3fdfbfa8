/*
 * Dispatches each click on RoutePlanActivity's controls by view id. The search button hands both
 * field texts and the city to ShowRoutePlanActivity. The clear and swap actions edit the two
 * fields, and the voice buttons focus a field and open the speech dialog. The remaining icons
 * start location or open other screens, and ids not listed do nothing.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/**
 * RoutePlanActivity's buttons and icons: search, clear, voice, swap, locate,
 * favourites and history.
 */
final class RouteClickListener implements View.OnClickListener {
    private RoutePlanActivity activity;

    RouteClickListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.route_search:
            String start = activity.startEditText.getText().toString();
            String end = activity.endEditText.getText().toString();
            // Both fields must be non-empty; the text is not trimmed, so a field holding only
            // spaces passes.
            if (start.length() == 0 || end.length() == 0) {
                RoutePlanActivity.postMessage(activity, "请输入起点和终点");
                return;
            }
            Intent intent = new Intent(activity, ShowRoutePlanActivity.class);
            intent.putExtra("cityName", activity.cityName);
            intent.putExtra("startNode", start);
            intent.putExtra("endNode", end);
            intent.putExtra("flagSwtichTool", 0);
            activity.startActivity(intent);
            break;
        case R.id.route_start_clear_button:
            activity.startEditText.setText("");
            break;
        case R.id.route_end_clear_button:
            activity.endEditText.setText("");
            break;
        case R.id.route_start_voice_button:
        case R.id.route_end_voice_button:
            EditText field = v.getId() == R.id.route_start_voice_button ? activity.startEditText : activity.endEditText;
            // Focus is requested before the dialog opens, so the field this button belongs to is
            // the focused one when recognition results come back.
            field.requestFocus();
            // Parameters are set and the listener is attached on every press, before show, so each
            // dialog starts with the current settings and result handler.
            activity.setVoiceParameters();
            activity.recognizerDialog.setListener(activity.recognizerDialogListener);
            activity.recognizerDialog.show();
            break;
        case R.id.swap_icon:
            // The start text is copied before the start field is overwritten: with start A and end
            // B, the fields become B and A, while without the copy both would hold B.
            String text = activity.startEditText.getText().toString();
            activity.startEditText.setText(activity.endEditText.getText());
            activity.endEditText.setText(text);
            break;
        case R.id.source_icon:
            GPSApplication.getInstance().startLocation();
            break;
        case R.id.favorite_icon:
            activity.startActivity(new Intent(activity, FavouriteActivity.class));
            break;
        case R.id.history_icon:
            activity.startActivity(new Intent(activity, ChangecarActivity.class));
            break;
        }
    }
}
