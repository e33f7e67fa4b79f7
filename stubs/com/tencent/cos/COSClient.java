/*
 * Part of a small working replacement for the COS SDK, which no registry here serves; its server
 * cannot be reached, so the client keeps each object in a local folder, under the app's files at
 * cos/appid/bucket/cosPath. Requests run one at a time off the calling thread and report through
 * their listeners.
 */
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.CreateDirRequest;
import com.tencent.cos.model.DeleteObjectRequest;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.cos.utils.SHA1Utils;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The request's sign and the constructor's config and persistenceId are never used, so no request
 * is authorized or sent to any endpoint, unlike the SDK, which sends each signed request to its
 * server.
 */
public class COSClient {

	private final String appid;
	private final File root;
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public COSClient(Context context, String appid, COSConfig config, String persistenceId) {
		this.appid = appid;
		this.root = new File(context.getFilesDir(), "cos");
	}

	public void putObjectAsyn(final PutObjectRequest request) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				File src = new File(request.getSrcPath());
				File object = object(request);
				if (!src.isFile()) {
					failed(request, -1, "source file not found: " + src);
				} else if (object.exists() && "1".equals(request.getInsertOnly())) {
					failed(request, -2, "object already exists");
				} else if (request.isSliceFlag() && !SHA1Utils.getFileSha1(src.getPath()).equals(request.getSha())) {
					failed(request, -3, "sha does not match the file");
				} else {
					try {
						copy(request, src, object);
					} catch (IOException e) {
						failed(request, -4, e.toString());
						return;
					}
					PutObjectResult result = new PutObjectResult();
					result.msg = "SUCCESS";
					result.resource_path = resourcePath(request);
					result.access_url = object.toURI().toString();
					result.url = result.access_url;
					request.getListener().onSuccess(request, result);
				}
			}
		});
	}

	/** Copies the file whole, or slice by slice when sliceFlag is set, reporting after each. */
	private void copy(PutObjectRequest request, File src, File object) throws IOException {
		long total = src.length();
		long step = request.isSliceFlag() ? Math.max(1, request.getSlice_size()) : Math.max(1, total);
		IUploadTaskListener listener = (IUploadTaskListener) request.getListener();
		object.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(object)) {
			byte[] buf = new byte[65536];
			long done = 0;
			do {
				long end = Math.min(total, done + step);
				while (done < end) {
					int n = in.read(buf, 0, (int) Math.min(buf.length, end - done));
					if (n < 0) {
						throw new EOFException(src.getPath());
					}
					out.write(buf, 0, n);
					done += n;
				}
				listener.onProgress(request, done, total);
			} while (done < total);
		}
	}

	public void createDirAsyn(final CreateDirRequest request) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				File dir = object(request);
				if (dir.exists() || !dir.mkdirs()) {
					failed(request, -2, "directory already exists or can't be made");
				} else {
					succeeded(request);
				}
			}
		});
	}

	public void deleteObjectAsyn(final DeleteObjectRequest request) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				File object = object(request);
				if (object.isFile() && object.delete()) {
					succeeded(request);
				} else {
					failed(request, -1, "no such object");
				}
			}
		});
	}

	private String resourcePath(COSRequest request) {
		String cosPath = request.getCosPath();
		return "/" + appid + "/" + request.getBucket() + (cosPath.startsWith("/") ? "" : "/") + cosPath;
	}

	private File object(COSRequest request) {
		return new File(root, resourcePath(request));
	}

	private void succeeded(COSRequest request) {
		COSResult result = new COSResult();
		result.msg = "SUCCESS";
		request.getListener().onSuccess(request, result);
	}

	private void failed(COSRequest request, int code, String msg) {
		COSResult result = new COSResult();
		result.code = code;
		result.msg = msg;
		request.getListener().onFailed(request, result);
	}
}
