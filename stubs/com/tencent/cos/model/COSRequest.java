/*
 * Part of a small working replacement for the COS SDK, which no registry here serves; its server
 * cannot be reached, so COSClient keeps the objects in a local folder.
 */
package com.tencent.cos.model;

import com.tencent.cos.task.listener.ICmdTaskListener;

public class COSRequest {

	private String bucket;
	private String cosPath;
	private String sign;
	private ICmdTaskListener listener;

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getCosPath() {
		return cosPath;
	}

	public void setCosPath(String cosPath) {
		this.cosPath = cosPath;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public ICmdTaskListener getListener() {
		return listener;
	}

	public void setListener(ICmdTaskListener listener) {
		this.listener = listener;
	}
}
