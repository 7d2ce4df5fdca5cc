package com.briviza.mobile.weiquan.bean;

/**
 * A parsed server answer: the envelope (code, msg, is_end, integral_point) and the payload,
 * whose type depends on the parser's result type.
 */
public class Result {
	private String code;
	private String message;
	private String finished;
	private String integral;
	private String text;
	/**
	 * data holds whatever the task's parser set. ChatActivity, for example, casts it to
	 * ChatUserResult. A wrong cast throws ClassCastException, and a parser that sets nothing
	 * leaves it null.
	 */
	private Object data;

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFinished(String finished) {
		this.finished = finished;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * Success is code 0. The server's envelope is the one ChatJsonUtils reads from the same host,
	 * where 0 is the only success; JsonUtils and find's JsonUtil keep the code as its text, so a
	 * JSON 0 arrives here as "0". No code at all (empty or broken answer) is no success.
	 */
	public boolean isSuccess() {
		return "0".equals(code);
	}
}
