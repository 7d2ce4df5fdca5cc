/*
 * Edit screen for one profile field, chosen by the "mark" extra or, when no mark matches, by the
 * numeric "type" extra. onCreate sets the title, input type and hint and prefills the "content"
 * extra. onClick validates the trimmed text for that field and returns it to the caller under
 * "content", or shows a toast and stays open. initViews must run before onCreate configures the
 * views.
 */
package com.briviza.mobile.anxin.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class AnxinChangeInforActivity extends Activity implements View.OnClickListener {
	
	/**
	 * 标题栏返回按钮
	 */
	private ImageButton backButton;
	/**
	 * 标题栏提交修改按钮
	 */
	private Button finishButton;
	/**
	 * 标题栏标题
	 */
	private TextView titleView;
	/**
	 * 编辑文本框
	 */
	private EditText infor;

	private final int flagPhone = 1;
	private final int flagEmail = 2;
	private final int flagQQ = 3; 
	/**
	 * Field key from the "mark" extra, e.g. "phone" or "nick"; it may be null when only a type is
	 * given.
	 */
	private String mark;
	/**
	 * Initial value shown in the edit box, also taken from the intent.
	 */
	private String content;
	/**
	 * Numeric field selector, 0 when the extra is absent; 1, 2 and 3 select company name, job
	 * description and certificates.
	 */
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.anxin_activity_change);
		Intent intent = getIntent();
		mark = intent.getStringExtra("mark");
		// getIntExtra defaults to 0, so an intent with neither extra makes the activity close
		// itself.
		type = getIntent().getIntExtra("type", 0);
		if (mark == null && type == 0) {
			finish();
		}
		content = intent.getStringExtra("content");

		initViews();
		
		bindlistener();
		
		// Marks are tested first; the type branches apply only when the mark is null or
		// unrecognised, e.g. type 2 with no mark gives the job description screen.
		if ("phone".equals(mark)) {
			titleView.setText("手机号码");
			infor.setInputType(InputType.TYPE_CLASS_PHONE);
			infor.setText(content);
		}else if ("email".equals(mark)) {
			titleView.setText("电子邮箱");
			infor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			infor.setText(content);
		}else if ("QQ".equals(mark)) {
			titleView.setText("QQ");
			infor.setInputType(InputType.TYPE_CLASS_NUMBER);
			infor.setText(content);
		}else if ("wechat".equals(mark)) {
			titleView.setText("微信");
			infor.setInputType(InputType.TYPE_CLASS_TEXT);
			infor.setText(content);
		}else if ("certifications".equals(mark)) {
			titleView.setText("技能证书");
			infor.setInputType(InputType.TYPE_CLASS_TEXT);
			infor.setText(content);
		}else if ("explain".equals(mark)) {
			titleView.setText("个人说明");
			infor.setInputType(InputType.TYPE_CLASS_TEXT);
			infor.setText(content);
			infor.setLines(5);
			infor.setGravity(Gravity.TOP);
		}else if ("real".equals(mark)) {
			titleView.setText("真实姓名");
			infor.setInputType(InputType.TYPE_CLASS_TEXT);
			infor.setHint("请输入真实姓名");
			infor.setText(content);
		}else if ("nick".equals(mark)) {
			titleView.setText("昵称");
			infor.setInputType(InputType.TYPE_CLASS_TEXT);
			infor.setHint("昵称");
			infor.setText(content);
		}else if("explain".equals(mark)){
			titleView.setText("个人说明");
			infor.setInputType(InputType.TYPE_CLASS_TEXT);
			infor.setHint("个人说明");
			infor.setText(content);
		}else if (type == 1) {
			titleView.setText("公司名称");
			infor.setInputType(InputType.TYPE_CLASS_TEXT);
			infor.setHint("公司名称");
			infor.setText(content);
		}else if (type == 2) {
			titleView.setText("工作描述");
			infor.setInputType(InputType.TYPE_CLASS_TEXT);
			infor.setHint("工作描述");
			infor.setText(content);
		}

		// This is checked outside the chain above, so type 3 overrides whatever a mark branch set
		// and gives a five-line box aligned to the top, like the explain field.
		if (type == 3) {
			titleView.setText("技能证书");
			infor.setInputType(InputType.TYPE_CLASS_TEXT);
			infor.setHint("技能证书");
			infor.setText(content);
			infor.setLines(5);
			infor.setGravity(Gravity.TOP);
		}
		// Puts the cursor after the prefilled text, e.g. content "abc" gives selection 3, and
		// empty content gives 0.
		infor.setSelection(("" + infor.getText()).length());
	}

	private void bindlistener() {
		backButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	/**
	 * 获取组件
	 */
	private void initViews() {
		backButton = (ImageButton) this.findViewById(IdResources.change_back);
		finishButton = (Button) this.findViewById(IdResources.change_finish);
		titleView = (TextView) this.findViewById(IdResources.change_title);
		infor = (EditText) this.findViewById(IdResources.change_content);
	}

	/**
	 * Back closes without a result. Finish first rejects blank input, then runs the branches in
	 * order, so the first one that matches mark or type decides. Phone and email must pass
	 * Validator, real names must pass Validator.isChinese and be 2 to 5 characters long, and other
	 * fields accept any non-blank text.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdResources.change_back) {
			finish();
		} else if (id == IdResources.change_finish) {
		if(("" + infor.getText()).trim().length() < 1){
			Toast.makeText(AnxinChangeInforActivity.this, "请输入信息", Toast.LENGTH_LONG).show();
		}
			
			else if("phone".equals(mark) && Validator.isPhoneNumber(trimText("" + infor.getText()))){
				 // Every accepted branch builds the same result: the trimmed text under "content",
				 // followed by finish so the caller receives it.
				 Intent intent = new Intent();
				 Bundle b = new Bundle();
				 b.putString("content", ("" + infor.getText()).trim());
				 intent.putExtras(b);
				 setResult(RESULT_OK, intent);
				 finish();
			}else if("phone".equals(mark) && !Validator.isPhoneNumber(trimText("" + infor.getText()))){
				Toast.makeText(AnxinChangeInforActivity.this, "您输入的电话号码不正确", Toast.LENGTH_SHORT)
				.show();
			}else if("email".equals(mark) && Validator.isEmail(trimText("" + infor.getText()))){
				Intent intent = new Intent();
				 Bundle b = new Bundle();
				 b.putString("content", ("" + infor.getText()).trim());
				 intent.putExtras(b);
				 setResult(RESULT_OK, intent);
				 finish();
			}else if("email".equals(mark) && !Validator.isEmail(trimText("" + infor.getText()))){
				Toast.makeText(this, "您输入的邮箱不正确", Toast.LENGTH_SHORT).show();
			}else if("QQ".equals(mark)){
				Intent intent = new Intent();
				 Bundle b = new Bundle();
				 b.putString("content", ("" + infor.getText()).trim());
				 intent.putExtras(b);
				 setResult(RESULT_OK, intent);
				 finish();
			}else if("wechat".equals(mark)){
				Intent intent = new Intent();
				 Bundle b = new Bundle();
				 b.putString("content", ("" + infor.getText()).trim());
				 intent.putExtras(b);
				 setResult(RESULT_OK, intent);
				 finish();
			}else if("certifications".equals(mark)){
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("content", ("" + infor.getText()).trim());
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
				finish();
			}else if("real".equals(mark) && Validator.isChinese(trimText("" + infor.getText())) && trimText("" + infor.getText()).length()> 1 && trimText("" + infor.getText()).length() < 6){
				Intent intent = new Intent();
				 Bundle b = new Bundle();
				 b.putString("content", ("" + infor.getText()).trim());
				 intent.putExtras(b);
				 setResult(RESULT_OK, intent);
				 finish();
			}else if("real".equals(mark) && !Validator.isChinese(trimText("" + infor.getText()))){
				Toast.makeText(this, "请输入中文", Toast.LENGTH_SHORT).show();
			}else if("real".equals(mark) && trimText("" + infor.getText()).length() < 2){
				Toast.makeText(this, "请输入2-5个字的真实名字", Toast.LENGTH_SHORT).show();
			}else if("real".equals(mark) && trimText("" + infor.getText()).length() > 5){
				Toast.makeText(this, "请输入2-5个字的真实名字", Toast.LENGTH_SHORT).show();
			}else if("nick".equals(mark) && trimText("" + infor.getText()).length()>0){
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("content", ("" + infor.getText()).trim());
				intent.putExtras(b);
				// The nickname result uses result code 2 rather than RESULT_OK, so the caller must
				// check for 2 to read it.
				setResult(2, intent);
				finish();
			}else if("nick".equals(mark) && trimText("" + infor.getText()).length()<1){
				Toast.makeText(this, "请输入您的昵称", Toast.LENGTH_SHORT).show();
			}else if("explain".equals(mark)){
				Intent intent = new Intent();
				 Bundle b = new Bundle();
				 b.putString("content", ("" + infor.getText()).trim());
				 intent.putExtras(b);
				 setResult(RESULT_OK, intent);
				 finish();
			}else if (type == 1) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("content", ("" + infor.getText()).trim());
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
				finish();
			}else if (type == 2) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("content", ("" + infor.getText()).trim());
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
				finish();
			}else if (type == 3) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("content", ("" + infor.getText()).trim());
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				Toast.makeText(this, "输入格式不正确", Toast.LENGTH_LONG).show();
			}
		}
		}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Callers pass "" + text, which is never null, so trim cannot throw here.
	 */
	private String trimText(String str){
		return str.trim();
	}
}
