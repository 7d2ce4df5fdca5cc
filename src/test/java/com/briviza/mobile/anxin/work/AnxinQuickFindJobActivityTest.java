/*
 * Tests the résumé screen opened by the anxinjob link. Edits are made through the text editor, the
 * salary picker and the sex popup. Each edit is handed back with back(), so J1 collects pending
 * changes. commit() presses save, waits for the reload that follows it, and returns the parameters
 * of that save call. The tests compare them with the full map built by sent(), so any extra or
 * missing field fails the test.
 */
package com.briviza.mobile.anxin.work;

import static com.briviza.mobile.anxin.work.WorkSupport.back;
import static com.briviza.mobile.anxin.work.WorkSupport.calls;
import static com.briviza.mobile.anxin.work.WorkSupport.startByLink;
import static com.briviza.mobile.anxin.work.WorkSupport.tap;
import static com.briviza.mobile.anxin.work.WorkSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.briviza.mobile.anxin.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** J1: the résumé loads, is edited through the editor, the salary picker and the sex list, and is saved. */
@RunWith(RobolectricTestRunner.class)
public class AnxinQuickFindJobActivityTest {
	static AnxinQuickFindJobActivity open(String userId) {
		AnxinQuickFindJobActivity j1 = startByLink(userId, "anxinjob", AnxinQuickFindJobActivity.class);
		// userInfo is set only once the résumé answer has been applied, so waiting on it means the
		// fields are filled.
		TestSupport.waitFor(() -> j1.userInfo != null);
		return j1;
	}

	private static void edit(AnxinQuickFindJobActivity j1, int row, String value) {
		AnxinChangeInforActivity editor = tap(j1, row, AnxinChangeInforActivity.class);
		((EditText) editor.findViewById(IdResources.change_content)).setText(value);
		editor.findViewById(IdResources.change_finish).performClick();
		back(j1, editor);
	}

	private static void pickSex(AnxinQuickFindJobActivity j1, int position) {
		j1.findViewById(IdResources.sex_layout).performClick();
		ListView list = (ListView) j1.sexPopup.getContentView().findViewById(IdResources.pop_list);
		list.performItemClick(null, position, position);
	}

	private static Map<String, String> commit(AnxinQuickFindJobActivity j1, String userId) {
		// Both counts are taken before the click. get(saves) is then the first save made by this
		// commit, and a new load shows the save has finished.
		int saves = calls("kfman/SaveCallmeResume", userId).size();
		int loads = calls("kfman/GetMyCallmeResume", userId).size();
		j1.findViewById(IdResources.button_commit).performClick();
		TestSupport.waitFor(() -> calls("kfman/GetMyCallmeResume", userId).size() > loads && !j1.progressDialog.isShowing());
		return calls("kfman/SaveCallmeResume", userId).get(saves);
	}

	/**
	 * pairs alternates key and value. r and userid are always added because every logged call
	 * carries them.
	 */
	private static Map<String, String> sent(String userId, String... pairs) {
		Map<String, String> out = new HashMap<>();
		out.put("r", "kfman/SaveCallmeResume");
		out.put("userid", userId);
		for (int i = 0; i < pairs.length; i += 2) {
			out.put(pairs[i], pairs[i + 1]);
		}
		return out;
	}

	@Test
	public void loadsEditsAndSavesTheResume() {
		AnxinQuickFindJobActivity j1 = open("101");
		assertTrue(text(j1, IdResources.queuing_information).startsWith("预计"));
		assertEquals("张伟", text(j1, IdResources.name));
		assertEquals("13800000001", text(j1, IdResources.tel));
		assertEquals("深圳", text(j1, IdResources.expect_area));
		assertEquals("计算机软件", text(j1, IdResources.expect_industry));
		assertEquals("软件工程师", text(j1, IdResources.expect_function));
		assertEquals("6000–8000 元", text(j1, IdResources.expect_salary));
		assertEquals("北京", text(j1, IdResources.current_area));

		edit(j1, IdResources.tel_layout, "13912345678");
		assertEquals("13912345678", text(j1, IdResources.tel));
		AnxinSalarySelectActivity salary = tap(j1, IdResources.expect_salary_layout, AnxinSalarySelectActivity.class);
		ListView list = (ListView) salary.findViewById(IdResources.pop_list);
		// Position 2 shows "3000-4000元" and is sent as expectsalaryid "3", one above the position.
		list.performItemClick(list.getChildAt(2), 2, 2);
		back(j1, salary);
		assertEquals("3000-4000元", text(j1, IdResources.expect_salary));
		// Position 1 in the sex list is sent as sex "2".
		pickSex(j1, 1);

		// Only the three edited fields are sent; the loaded values that were not changed are left
		// out.
		assertEquals(sent("101", "telephone", "13912345678", "expectsalaryid", "3", "sex", "2"), commit(j1, "101"));
		assertEquals("13912345678", text(j1, IdResources.tel));
		assertEquals("3000-4000元", text(j1, IdResources.expect_salary));
		// A successful save clears the pending changes.
		assertTrue(j1.pendingChanges.isEmpty());
	}

	@Test
	public void onlyFieldsStillChangedAreSentAndAReloadDropsEdits() {
		AnxinQuickFindJobActivity j1 = open("102");
		edit(j1, IdResources.tel_layout, "13700000000");
		// The second edit puts back the number loaded for 102, so telephone is no longer a change.
		// The expected map shows that the sex pick is not sent either.
		edit(j1, IdResources.tel_layout, "13800000002");
		pickSex(j1, 1);
		edit(j1, IdResources.email_layout, "lina@mail.example");
		assertEquals(sent("102", "email", "lina@mail.example"), commit(j1, "102"));
		assertEquals("lina@mail.example", text(j1, IdResources.email));

		edit(j1, IdResources.QQ_layout, "20002");
		int loads = calls("kfman/GetMyCallmeResume", "102").size();
		// The refresh runs on a delay, so the main looper is advanced 500 ms before waiting for
		// the new load.
		j1.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		TestSupport.waitFor(() -> calls("kfman/GetMyCallmeResume", "102").size() > loads && !j1.progressDialog.isShowing());
		// The reload throws away the unsaved QQ edit, and the field shows the server's empty
		// value.
		assertEquals("", text(j1, IdResources.QQ));
		int saves = calls("kfman/SaveCallmeResume", "102").size();
		j1.findViewById(IdResources.button_commit).performClick();
		TestSupport.settle(300);
		// With nothing left pending, commit sends no save at all.
		assertEquals(saves, calls("kfman/SaveCallmeResume", "102").size());
	}

	@Test
	public void waitTimeIsReloadedOncePerMinuteWhateverTheReloads() {
		// After two manual reloads, 60 seconds of main-looper time bring exactly one more load.
		// The reloads neither restart that timer nor add a second one.
		AnxinQuickFindJobActivity j1 = open("104");
		for (int i = 0; i < 2; i++) {
			int loads = calls("kfman/GetMyCallmeResume", "104").size();
			j1.onRefresh();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			TestSupport.waitFor(() -> calls("kfman/GetMyCallmeResume", "104").size() > loads && !j1.progressDialog.isShowing());
		}
		int loads = calls("kfman/GetMyCallmeResume", "104").size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// The settle gives the background request started by the timer time to reach the server
		// log.
		TestSupport.settle(500);
		assertEquals(loads + 1, calls("kfman/GetMyCallmeResume", "104").size());
	}
}
