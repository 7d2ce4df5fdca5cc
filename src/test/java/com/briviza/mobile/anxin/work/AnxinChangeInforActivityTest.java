/*
 * Opens the field editor with mark and content extras, types into its edit field and clicks its
 * finish view. Each attempt then expects either a toast with the activity left open, or a finished
 * activity with RESULT_OK and the cleaned value in the result's content extra. Phone and email
 * each get one refused and one accepted value; the real-name mark gets two refusals.
 */
package com.briviza.mobile.anxin.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2: the field editor shows the field, refuses a wrong value and returns a right one. */
@RunWith(RobolectricTestRunner.class)
public class AnxinChangeInforActivityTest {
	/**
	 * setup() creates, starts and resumes the activity before the test touches its views.
	 */
	private AnxinChangeInforActivity open(String mark, String content) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnxinChangeInforActivity.class)
				.putExtra("mark", mark).putExtra("content", content);
		return Robolectric.buildActivity(AnxinChangeInforActivity.class, intent).setup().get();
	}

	private void finishWith(Activity activity, String text) {
		((EditText) activity.findViewById(IdResources.change_content)).setText(text);
		activity.findViewById(IdResources.change_finish).performClick();
	}

	@Test
	public void phoneIsShownThenRefusedWhenWrongAndReturnedWhenRight() {
		AnxinChangeInforActivity activity = open("phone", "13800000000");
		assertEquals("手机号码", ((TextView) activity.findViewById(IdResources.change_title)).getText().toString());
		assertEquals("13800000000", ((EditText) activity.findViewById(IdResources.change_content)).getText().toString());

		finishWith(activity, "12345");
		assertEquals("您输入的电话号码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// The surrounding spaces check that the value is trimmed before it is validated and
		// returned.
		finishWith(activity, " 13912345678 ");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("13912345678", shadowOf(activity).getResultIntent().getStringExtra("content"));
	}

	@Test
	public void wrongEmailAndNonChineseOrLongNameAreRefused() {
		AnxinChangeInforActivity email = open("email", "");
		finishWith(email, "someone@");
		assertEquals("您输入的邮箱不正确", ShadowToast.getTextOfLatestToast());
		finishWith(email, "someone@mail.example");
		assertEquals("someone@mail.example", shadowOf(email).getResultIntent().getStringExtra("content"));

		// Two refusals in a row: first for non-Chinese text, then for a Chinese name of six
		// characters. Only the latest toast is compared.
		AnxinChangeInforActivity name = open("real", "");
		finishWith(name, "Tom");
		assertEquals("请输入中文", ShadowToast.getTextOfLatestToast());
		finishWith(name, "张三李四王五");
		assertEquals("请输入2-5个字的真实名字", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
	}
}
