/*
 * Receives UpdateManager results for UpdateCheckActivity and turns them into dialogs, toasts and
 * handler messages: 4 ends the check flow, and 7 shows the update dialog with the UpdateInfo.
 * Check and download errors open retry-or-close dialogs whose listeners reach back through the
 * activity field. A successful download installs through the manager and finishes the activity.
 */
package com.solvefen;

import android.content.Context;

import com.dialog.OkCancleDialog;
import com.dialog.OkDialog;
import com.entity.UpdateInfo;
import com.util.UpdateManager.UpdateCallback;
import com.util.XLog;

/**
 * 版本更新check过程中的回调（用于处理check连接异常等更新）
 */
final class UpdateCheckCallback implements UpdateCallback {

	/**
	 * Package-visible so listeners can reach the activity's handler and helpers through
	 * owner.activity.
	 */
	UpdateCheckActivity activity;

	UpdateCheckCallback(UpdateCheckActivity activity) {
		this.activity = activity;
	}

	/**
	 * 数据更新检测完成，更新时间与本地记录一致时结束版本检查流程
	 */
	@Override
	public void checkDBUpdateCompleted(String result) {
		XLog.i(UpdateCheckActivity.TAG, "checkDBUpdateCompleted");
		// Re-points the activity's shared prefs field at updateTime_pro; the version code later
		// points it back.
		activity.prefs = activity.getSharedPreferences("updateTime_pro",
				Context.MODE_PRIVATE);
		activity.savedUpdateTime = activity.prefs.getString("time", "");
		// Ends the flow only when result equals the stored time, and both empty count as equal;
		// otherwise no message is sent here.
		if (activity.savedUpdateTime.equals(result)) {
			activity.handler.sendEmptyMessage(4);
		}
		System.out.println("noupdate");
	}

	/**
	 * 执行完版本更新check
	 * 
	 * @param hasUpdate
	 *            true-存在版本更新;false-不存在版本更新
	 * @param updateInfo
	 *            更新信息
	 */
	@Override
	public void checkUpdateCompleted(Boolean hasUpdate, UpdateInfo updateInfo) {
		XLog.i(UpdateCheckActivity.TAG, "checkUpdateCompleted hasUpdate=" + hasUpdate);
		boolean update = false;
		try {
			// hasUpdate 为 null 时按无更新处理
			update = hasUpdate;
		} catch (Exception e) {
		}
		// With an update, the info travels in msg.obj for the handler to store; otherwise a toast
		// is shown and the flow ends.
		if (update) {
			activity.handler.sendMessage(activity.handler.obtainMessage(7,
					updateInfo));
		} else {
			if (activity.isChinese())
				UpdateCheckActivity.showToast(activity.getApplicationContext(),
						"已经是最新版本");
			else
				UpdateCheckActivity.showToast(activity.getApplicationContext(),
						"This is  the latest version!");
			activity.handler.sendEmptyMessage(4);
		}
		System.out.println("noupdate");
	}

	/**
	 * check过程中出现错误
	 * 
	 * @param errorMessage
	 *            错误信息
	 */
	@Override
	public void checkUpdateError(String errorMessage) {
		OkCancleDialog updateCheckErrorDialog = null;
		// The error text goes below the prompt; both listeners get this same dialog so they can
		// dismiss it.
		if (activity.isChinese()) {
			updateCheckErrorDialog = new OkCancleDialog(activity, "提示",
					"获取更新信息失败，是否重新尝试？\n" + errorMessage, "重新尝试", "关闭");
		} else {
			updateCheckErrorDialog = new OkCancleDialog(activity, "Warnning",
					"Failed to get updated information，Try again？\n"
							+ errorMessage, "Do it", "Close");
		}
		updateCheckErrorDialog.setButtonListener(
				new RetryCheckListener(this, updateCheckErrorDialog),
				new CloseCheckErrorListener(this, updateCheckErrorDialog))
				.show();
	}

	/**
	 * 下载合并完毕后执行
	 * 
	 * @param success
	 *            true-成功下载并合并为完整文件;false-下载合并失败
	 * @param errorMessage
	 *            错误信息
	 */
	@Override
	public void mergeCompleted(Boolean success, String errorMessage) {
		// Only failure shows a dialog; success does nothing here.
		if (!success) {
			OkDialog dialog = null;
			if (activity.isChinese()) {
				dialog = new OkDialog(activity, "提示", errorMessage, "确定");
			} else {
				dialog = new OkDialog(activity, "Warnning", errorMessage, "OK");
			}
			dialog.setButtonListener(new MergeErrorOkListener(this, dialog))
					.show();
		}
	}

	/**
	 * 执行下载进度
	 * 
	 * @param percent
	 *            下载进度百分比
	 */
	@Override
	public void downloadProgressChanged(int percent) {
		// Progress is dropped unless the dialog exists and is showing.
		if (activity.downloadDialog != null
				&& activity.downloadDialog.isShowing()) {
			activity.downloadDialog.setProgress(percent);
		}
	}

	/**
	 * 执行下载完成后安装新版本
	 * 
	 * @param success
	 *            true-下载完成;false-下载失败
	 * @param errorMessage
	 *            错误信息（仅用于失败时)
	 */
	@Override
	public void downloadCompleted(Boolean success, CharSequence errorMessage) {
		if (activity.downloadDialog != null
				&& activity.downloadDialog.isShowing()) {
			// Set to 100 before dismissing so the bar ends full.
			activity.downloadDialog.setProgress(100);
			activity.downloadDialog.dismiss();
		}
		if (success) {
			// Relies on the manager made by the latest checkUpdate: it installs through it, then
			// finishes the activity.
			activity.updateManager.update();
			activity.finish();
		} else {
			OkCancleDialog dialog = null;
			if (activity.isChinese()) {
				dialog = new OkCancleDialog(
						activity,
						"提示",
						"下载出错，是否重新下载？", "重新下载", "关闭");
			} else {
				dialog = new OkCancleDialog(
						activity,
						"Warnning",
						"An error occurred during the download,would you like to try to download again?",
						"Download", "Close");
			}
			// Retry shows the update dialog again through message 7, and close ends the flow
			// through message 4.
			dialog.setButtonListener(new RetryDownloadListener(this, dialog),
					new CloseDownloadListener(this, dialog)).show();
		}
	}

	/**
	 * 取消下载执行动作
	 */
	@Override
	public void downloadCanceled() {
	}

}
