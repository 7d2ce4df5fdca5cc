package com.briviza.mobile.weiquan.request;

import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.constants.Config;
import com.briviza.mobile.weiquan.utils.JsonUtils;
import com.briviza.mobile.weiquan.utils.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The data layer the weiquan jobs rest on: Config's signed URLs, the queue, the envelope. */
@RunWith(RobolectricTestRunner.class)
public class WeiQuanRequestTest {
	@Test
	public void urlCarriesTheCircleAndASignatureOverKeyActionVersionAndParams() {
		Uri url = Uri.parse(Config.getIndexMoreDataUrl("0", "2", "7", "more"));
		assertEquals("api-server.example", url.getHost());
		assertEquals("1521", url.getQueryParameter("mquan_id"));
		String key = url.getQueryParameter("key");
		String expected = Md5Utils.md5ForString(key + "GetIndexMoreData" + "android" + "1.2.0" + "1521" + "7").substring(2, 26);
		assertEquals(expected, url.getQueryParameter("sign"));
		assertEquals("2", url.getQueryParameter("page"));
	}

	@Test
	public void errorEnvelopeFromTheServerIsNoSuccessAndCarriesNoData() {
		TestSupport.server();
		AtomicReference<Result> reply = new AtomicReference<>();
		RequestManager.queue().useBackgroundQueue().addRequest(
				new WeiQuanRequest.GetIndexMoreDataRequest("0", "1", "99", "more", "test"),
				new ResultTask("more", new VolleyCallback() {
					@Override
					public void onSuccess(String taskName, Result result) {
						reply.set(result);
					}

					@Override
					public void onFailure(String taskName, Exception exception) {
					}
				}) {
					@Override
					public Result doInBackground(String content) {
						return JsonUtils.parse(content, "index_more_data");
					}
				});
		waitFor(() -> reply.get() != null);
		assertFalse(reply.get().isSuccess());
		assertNull(reply.get().getData());
	}
}
