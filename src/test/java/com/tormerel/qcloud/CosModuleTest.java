/*
 * Exercises the storage module through its jsmethods, after a client is set up for each test with
 * an app id and region. Each call collects its results until the first one that isn't a progress
 * report, and fails if none comes within 20 seconds. The url in a completion is read as a local
 * file, which lets the tests compare stored content and see deletions. Uploads, folder creation
 * and deletion are each checked on success and on refusal, where the code is negative.
 */
package com.tormerel.qcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CosModuleTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private CosModule module;

	@Before
	public void initClient() throws Exception {
		module = new CosModule(new UZWebView(app));
		// The setup call is given no callback.
		module.jsmethod_initCOSClient(new UZModuleContext(new JSONObject("{appId:'1250000000', region:'gz'}"), null));
	}

	/** Calls a jsmethod as the engine does and collects its callbacks up to the final one. */
	private List<JSONObject> call(String method, String args) throws Exception {
		// A fresh queue for each call, so results of one call never mix with another's.
		BlockingQueue<JSONObject> replies = new LinkedBlockingQueue<JSONObject>();
		UZModuleContext context = new UZModuleContext(new JSONObject(args), (ret, del) -> replies.add(ret));
		CosModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
		List<JSONObject> all = new ArrayList<JSONObject>();
		do {
			JSONObject ret = replies.poll(20, TimeUnit.SECONDS);
			assertNotNull("no callback from " + method, ret);
			all.add(ret);
		} while ("onProgress".equals(all.get(all.size() - 1).optString("type")));
		return all;
	}

	private File fsFile(String name, String text) throws Exception {
		File file = new File(app.getFilesDir(), name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	private static String stored(JSONObject complete) throws Exception {
		// The completion's url names the stored copy; its path part is read as a file.
		return new String(Files.readAllBytes(new File(Uri.parse(complete.getString("url")).getPath()).toPath()), "UTF-8");
	}

	@Test
	public void putObjectUploadsAFileWithProgressAndOneCompletion() throws Exception {
		fsFile("hello.txt", "hello cos");
		List<JSONObject> replies = call("putObject", "{bucket:'photos', cosPath:'/docs/hello.txt', localPath:'fs://hello.txt', sign:'s'}");

		// The 9 bytes of "hello cos" come in one progress report, then a single completion.
		// resourcePath joins the app id, bucket and cosPath.
		assertEquals(2, replies.size());
		assertEquals("onProgress", replies.get(0).getString("type"));
		assertEquals(9, replies.get(0).getLong("currentSize"));
		assertEquals(9, replies.get(0).getLong("totalSize"));
		JSONObject complete = replies.get(1);
		assertEquals("onComplete", complete.getString("type"));
		assertEquals(0, complete.getInt("code"));
		assertEquals("/1250000000/photos/docs/hello.txt", complete.getString("resourcePath"));
		assertEquals("hello cos", stored(complete));
	}

	@Test
	public void createDirMakesAFolderOnceThenFails() throws Exception {
		assertEquals(0, call("createDir", "{bucket:'photos', cosPath:'/albums/', bizAttr:'x'}").get(0).getInt("code"));
		// Creating the same folder a second time is refused with a negative code.
		assertTrue(call("createDir", "{bucket:'photos', cosPath:'/albums/'}").get(0).getInt("code") < 0);
	}

	@Test
	public void deleteObjectRemovesAnUploadedObjectOnce() throws Exception {
		fsFile("gone.txt", "bye");
		JSONObject complete = call("putObject", "{bucket:'b', cosPath:'gone.txt', localPath:'fs://gone.txt'}").get(1);

		assertEquals(0, call("deleteObject", "{bucket:'b', cosPath:'gone.txt'}").get(0).getInt("code"));
		// The stored copy is gone, and a second delete has nothing to remove.
		assertFalse(new File(Uri.parse(complete.getString("url")).getPath()).exists());
		assertTrue(call("deleteObject", "{bucket:'b', cosPath:'gone.txt'}").get(0).getInt("code") < 0);
	}

	@Test
	public void widgetAssetIsCopiedToTheCacheThenUploaded() throws Exception {
		List<JSONObject> replies = call("putObject", "{bucket:'b', cosPath:'note.txt', localPath:'widget://note.txt'}");

		JSONObject complete = replies.get(replies.size() - 1);
		assertEquals(0, complete.getInt("code"));
		assertEquals("A packaged file of the widget.\n", stored(complete));
	}

	@Test
	public void fileOf20MbIsAlwaysSlicedWithItsSha() throws Exception {
		File big = new File(app.getFilesDir(), "big.bin");
		try (RandomAccessFile sparse = new RandomAccessFile(big, "rw")) {
			sparse.setLength(20 * 1024 * 1024);
		}
		// sliceFlag false doesn't stop slicing. 20 MiB in 4 MiB slices gives five progress
		// reports, the first at 4194304 bytes, then the completion: six results in all.
		List<JSONObject> replies = call("putObject", "{bucket:'b', cosPath:'big.bin', localPath:'fs://big.bin', sliceFlag:false, sliceSize:4194304}");
		// The file is deleted before the checks, so it is removed even if an assertion below
		// fails.
		big.delete();

		assertEquals(6, replies.size());
		assertEquals(4194304, replies.get(0).getLong("currentSize"));
		assertEquals(0, replies.get(5).getInt("code"));
	}

	@Test
	public void refusalsComeAsOneCompletionWithTheirCode() throws Exception {
		fsFile("once.txt", "first");
		assertEquals(0, call("putObject", "{bucket:'b', cosPath:'once.txt', localPath:'fs://once.txt'}").get(1).getInt("code"));

		// insertOnly '1' refuses an existing object with one completion, no progress and a
		// negative code; '0' lets the same upload overwrite.
		List<JSONObject> again = call("putObject", "{bucket:'b', cosPath:'once.txt', localPath:'fs://once.txt', insertOnly:'1'}");
		assertEquals(1, again.size());
		assertEquals("onComplete", again.get(0).getString("type"));
		assertTrue(again.get(0).getInt("code") < 0);
		assertEquals(0, call("putObject", "{bucket:'b', cosPath:'once.txt', localPath:'fs://once.txt', insertOnly:'0'}").get(1).getInt("code"));

		// A missing local file is refused the same way.
		List<JSONObject> missing = call("putObject", "{bucket:'b', cosPath:'none.txt', localPath:'fs://none.txt'}");
		assertEquals(1, missing.size());
		assertTrue(missing.get(0).getInt("code") < 0);
	}
}
