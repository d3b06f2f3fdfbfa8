/*
 * Receives the result of the route data file download that RouteInfoTask starts. A failure goes
 * back through the owner's sendError as a what=10001 text. A success starts a RouteImportTask with
 * the owner's handler and context and the downloaded file.
 */
package com.zenlanex.task;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class RouteDownloadCallback extends RequestCallBack<File> {
	private RouteInfoTask owner;
	
	RouteDownloadCallback(RouteInfoTask owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onFailure(HttpException exception, String msg) {
		owner.sendError(new StringBuilder().append(exception.getMessage())
    			.append("error").toString());
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(ResponseInfo<File> responseInfo) {
		// 下载完成后导入数据文件
		RouteImportTask importTask = new RouteImportTask(owner.handler, owner.context, responseInfo.result);
		importTask.start();
			
	}
};
