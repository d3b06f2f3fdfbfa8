/*
 * Turns the update flow's two message codes into actions on the activity: 4 closes progress, saves
 * a changed version name and calls the post-check hook; 7 shows the update dialog.
 */
package com.solvefen;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;

import com.dialog.UpdateMessageDialog;
import com.entity.UpdateInfo;
import com.util.ProgressDialogUtil;
import com.util.XLog;

final class UpdateMessageHandler extends Handler {

	private UpdateCheckActivity activity;
	
	UpdateMessageHandler(UpdateCheckActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:// 版本检查流程结束
			ProgressDialogUtil.endProgress();
			activity.setStatusText("正在验证版本信息…");
			// 判断oldVersion是否发生变化
			if (activity.hasVersionChanged()) {
				activity.setStatusText("记录版本信息…");
				// prefs is re-pointed at version_pro because the callback may have left it on
				// updateTime_pro.
				activity.prefs = activity.getSharedPreferences("version_pro",Context.MODE_PRIVATE);
				Editor divPro=activity.prefs.edit();
				divPro.putString("version", activity.currentVersion);
				divPro.commit();
			}
			activity.doAfterVersionCheck();
			break;
		case 7:// 显示更新对话框
			ProgressDialogUtil.endProgress();
			// A null obj, as a retry sends, keeps the previously stored updateInfo.
			if (msg.obj != null) {
				activity.updateInfo = (UpdateInfo) msg.obj;
			}
			try {
				UpdateMessageDialog dialog = new UpdateMessageDialog(activity,activity.updateInfo,activity.isChinese());
				dialog.setButtonListener(new UpdateConfirmListener(activity,activity.updateInfo, dialog),new UpdateCancelListener(activity,dialog)).show();
			} catch (Exception e) {
				XLog.i(UpdateCheckActivity.TAG, e.getMessage() + "");
				e.printStackTrace();
				// If building or showing the dialog throws, the flow ends the normal way.
				activity.handler.sendEmptyMessage(4);
			}
			break;
		default:
			break;
		}
	}

}
