package com.briviza.mobile.weiquan.bean;

import java.util.List;

/**
 * The reward choices: the scores one may give and the fee kept (a fraction).
 */
public class GiveBean {
	/**
	 * A fraction of the score: at 0.1, giving 50 keeps 5.
	 */
	private float fee;
	private List<Integer> reward;

	public float getFee() {
		return fee;
	}

	public List<Integer> getReward() {
		return reward;
	}
}
