/*
 * Exposes COS storage operations to JavaScript. Each jsmethod_ reads its arguments from the module
 * context, builds a request for the shared COSClient and reports the asynchronous outcome back as
 * JSON through that same context. jsmethod_initCOSClient has to run first, because the upload,
 * create-directory and delete methods all use m_Client and never create it. Before an upload, the
 * path is resolved, a packaged asset is copied to a cache file, and the file is measured to decide
 * on sliced upload.
 */
package com.tormerel.qcloud;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.CreateDirRequest;
import com.tencent.cos.model.DeleteObjectRequest;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.ICmdTaskListener;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.cos.utils.SHA1Utils;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.tormerel.lib.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CosModule extends UZModule {
	static String TAG = "CosModule";
	/**
	 * Stays null until jsmethod_initCOSClient runs; a later init call replaces the client for all
	 * subsequent requests.
	 */
	protected COSClient m_Client = null;

	public CosModule(UZWebView webView) {
		super(webView);
	}
	
	/* 
	 * 初始化COSClient服务
	 */
	public void jsmethod_initCOSClient(final UZModuleContext moduleContext) {
		COSConfig config = new COSConfig();
		String appid = moduleContext.optString("appId");
		String region= moduleContext.optString("region");
		Context context = this.mContext.getApplicationContext();
		String peristenceId = moduleContext.optString("peristenceId","qcloudobject");
		config.setEndPoint(region);
        m_Client = new COSClient(context, appid, config,peristenceId);
	}
	
	/* 上传本地资源到COS
	 * 参数列表：
	 * @param{bucket}：COS创建的bucket.
	 * @param{cosPath}：COS对应的路径.
	 * @param{localPath}：要上传的源文件路径.
	 * @param{insertOnly}：当目标文件存在时，是否覆盖文件. （可选参数，默认为1，不覆盖文件）.
	 *        0表示覆盖文件; 1表示不覆盖文件.
	 * @param{sign}：权限签名.
	 * @param{sliceFlag}：上传文件时的分块上传策略.true表示分块上传; false表示整块上传.
	 * @param{sliceSize}：分块上传时，指定分块的大小. sliceFlag为true时生效.
	 * 回调返回进度和完成结果.
	 */
	public void jsmethod_putObject(final UZModuleContext moduleContext){
		String bucket = moduleContext.optString("bucket");
		String cosPath= moduleContext.optString("cosPath");
		String localPath = moduleContext.optString("localPath");
		String insertOnly = moduleContext.optString("insertOnly","1");
		String sign = moduleContext.optString("sign");
		// Unless the caller overrides them, the upload is whole-file and the chunk size is
		// 1024*1024 = 1,048,576 bytes; the size check below can still turn slicing on.
		boolean sliceFlag = moduleContext.optBoolean("sliceFlag",false);
		int sliceSize = moduleContext.optInt("sliceSize",1024*1024);
		
		// makeRealPath turns the caller's localPath into the path used for the upload, using the
		// widget info; the result may be an asset URL, which is handled next.
		String realLocalPath = UZUtility.makeRealPath(localPath,getWidgetInfo());
		Log.w(TAG, "1 realLocalPath =" + realLocalPath + " localPath:" + localPath + " widgetPath:" + getWidgetInfo().widgetPath );
		// 资源在assets中时，先复制到缓存目录再上传
		if(realLocalPath.startsWith("file:///android_asset/")){
			// If opening or copying the asset fails, realLocalPath keeps the asset URL, the File
			// below does not exist, and size stays 0.
			try {
				InputStream is = UZUtility.guessInputStream(realLocalPath);
				// A random UUID name keeps repeated uploads of the same asset from overwriting
				// each other's cache copies.
				String newFile = UZUtility.getExternalCacheDir() + UUID.randomUUID().toString() + ".cache";
				Util.WriteFileByInputStream(newFile, is);
				realLocalPath = newFile;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
			
		File file = new File(realLocalPath);
		// The byte count from available() serves as the file size; it stays 0 when the file is
		// missing or cannot be opened, which leaves the caller's sliceFlag unchanged.
		int size = 0;
		if(file.exists()){
			try {
				FileInputStream fis = new FileInputStream(file);
				size = fis.available();
				fis.close();
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}
		Log.w(TAG, "2 realLocalPath =" + realLocalPath + " localPath:" + localPath+ " size:" + size);
		
        PutObjectRequest putObjectRequest = new PutObjectRequest(); 
        putObjectRequest.setBucket(bucket); 
        putObjectRequest.setCosPath(cosPath);
        putObjectRequest.setSrcPath(realLocalPath);
        putObjectRequest.setInsertOnly(insertOnly); 
        putObjectRequest.setSign(sign);
        // 20MB及以上的文件强制分块上传
        if(size >= 20*1024*1024){
        	sliceFlag = true;
        }
        putObjectRequest.setSliceFlag(sliceFlag);
        putObjectRequest.setSlice_size(sliceSize);
	    // The SHA-1 of the whole file is computed only for sliced uploads, and it runs on the
	    // calling thread before the upload is queued.
	    if(sliceFlag){
	         putObjectRequest.setSha(SHA1Utils.getFileSha1(realLocalPath));
	    }
		putObjectRequest.setListener(new IUploadTaskListener() {
			@Override
			public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
				// For example, 512 of 2048 bytes gives 25; this percentage is only logged, while
				// the JSON sent to the caller carries the raw byte counts.
				long progress = (long)(100.0*currentSize/totalSize);
				Log.w(TAG, "progress =" + progress + "%");
				JSONObject ret = new JSONObject();
				try {
					ret.put("type", "onProgress");
					ret.put("currentSize", currentSize);
					ret.put("totalSize", totalSize);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Progress reports pass false as the second argument, while the cancel, success
				// and failure handlers each pass true.
				moduleContext.success(ret, false);
			}

			@Override
			public void onCancel(COSRequest cosRequest, COSResult cosResult) {
				Log.w(TAG, "上传出错： ret =" + cosResult.code + "; msg =" + cosResult.msg);
				
				JSONObject ret = new JSONObject();
				try {
					// Cancellation is reported with the same "onComplete" type as success and
					// failure, so callers tell the outcomes apart only by code and msg.
					ret.put("type", "onComplete");
					ret.put("code", cosResult.code);
					ret.put("msg", cosResult.msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				moduleContext.success(ret, true);
			}

			@Override
			public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
				PutObjectResult putObjectResult = (PutObjectResult) cosResult;
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(" 上传结果： ret=" + putObjectResult.code + "; msg =" + putObjectResult.msg + "\n");
				// Each null URL field is logged as the text "null"; non-null ones get a trailing
				// newline.
				stringBuilder.append(" access_url= " + (putObjectResult.access_url == null ? "null" : putObjectResult.access_url + "\n"));
				stringBuilder.append(" resource_path= " + (putObjectResult.resource_path == null ? "null" : putObjectResult.resource_path + "\n"));
				stringBuilder.append(" url= " + (putObjectResult.url == null ? "null" : putObjectResult.url));
				Log.w(TAG, stringBuilder.toString());
				JSONObject ret = new JSONObject();
				try {
					ret.put("type", "onComplete");
					ret.put("code", putObjectResult.code);
					ret.put("msg", putObjectResult.msg);
					// Putting a null value into a JSONObject removes the key, so the caller may
					// receive no accessUrl, resourcePath or url.
					ret.put("accessUrl", putObjectResult.access_url);
					ret.put("resourcePath", putObjectResult.resource_path);
					ret.put("url", putObjectResult.url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}

			@Override
			public void onFailed(COSRequest cosRequest, COSResult cosResult) {
				Log.w(TAG, "上传出错： ret =" + cosResult.code + "; msg =" + cosResult.msg);
				
				JSONObject ret = new JSONObject();
				try {
					ret.put("type", "onComplete");
					ret.put("code", cosResult.code);
					ret.put("msg", cosResult.msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				moduleContext.success(ret, true);
			}  
        });
        // The upload runs asynchronously: this method returns at once, and every result arrives
        // through the listener above.
        m_Client.putObjectAsyn(putObjectRequest);
	}
	
	/* 创建文件夹 
	 * 参数列表：
	 * @param{bucket}：COS创建的bucket.
	 * @param{cosPath}：COS文件夹对应的路径.
	 * @param{bizAttr}：文件夹的属性.
	 * @param{sign}：权限签名.
	 * 回调返回成功或失败结果.
	 */
	public void jsmethod_createDir(final UZModuleContext moduleContext){
		String bucket = moduleContext.optString("bucket");
		String cosPath= moduleContext.optString("cosPath");
		String bizattr = moduleContext.optString("bizAttr");
		String sign = moduleContext.optString("sign");
		
		CreateDirRequest createDirRequest = new CreateDirRequest();
		createDirRequest.setBucket(bucket);
		createDirRequest.setCosPath(cosPath);
		createDirRequest.setSign(sign);
		createDirRequest.setBizAttr(bizattr);
		// Success and failure produce the same code/msg JSON with no type field, so the caller
		// tells them apart only by code.
		createDirRequest.setListener(new ICmdTaskListener() { 			
			@Override
			public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", cosResult.code);
					ret.put("msg", cosResult.msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
			
			@Override
			public void onFailed(COSRequest cosRequest, COSResult cosResult) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", cosResult.code);
					ret.put("msg", cosResult.msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		});
		// Like the upload, this relies on jsmethod_initCOSClient having set m_Client.
		m_Client.createDirAsyn(createDirRequest);
	}

	/* 删除一个文件 
	 * 参数列表：
	 * @param{bucket}：COS创建的bucket.
	 * @param{cosPath}：COS中的文件路径.
	 * @param{sign}：权限签名.
	 * 回调返回成功或失败结果.
	 */
	public void jsmethod_deleteObject(final UZModuleContext moduleContext){
		String bucket = moduleContext.optString("bucket");
		String cosPath= moduleContext.optString("cosPath");
		String sign = moduleContext.optString("sign");
		
		DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest();
		deleteObjectRequest.setBucket(bucket);
		deleteObjectRequest.setCosPath(cosPath);
		deleteObjectRequest.setSign(sign);
		// Reports the same way as directory creation: one final callback carrying code and msg for
		// either outcome.
		deleteObjectRequest.setListener(new ICmdTaskListener() { 			
			@Override
			public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", cosResult.code);
					ret.put("msg", cosResult.msg );
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
			
			@Override
			public void onFailed(COSRequest cosRequest, COSResult cosResult) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", cosResult.code);
					ret.put("msg", cosResult.msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		});
		m_Client.deleteObjectAsyn(deleteObjectRequest);
	}
	
	
}
