/*
 * Part of a small working replacement for the COS SDK, which no registry here serves; its server
 * cannot be reached, so COSClient keeps the objects in a local folder.
 */
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface ICmdTaskListener {

	void onSuccess(COSRequest cosRequest, COSResult cosResult);

	void onFailed(COSRequest cosRequest, COSResult cosResult);
}
