/*
 * Part of a small working replacement for the COS SDK, which no registry here serves; its server
 * cannot be reached, so COSClient keeps the objects in a local folder.
 */
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface IUploadTaskListener extends ICmdTaskListener {

	void onProgress(COSRequest cosRequest, long currentSize, long totalSize);

	void onCancel(COSRequest cosRequest, COSResult cosResult);
}
