package com.sellevo.dr.view;

import com.sellevo.dr.action.LoadScript;

/**
 * 控件刷新命令.<br>
 */
public class UpdateCommand {
	// 更新命令
	final LoadScript action;

	/**
	 * 创建刷新数据命令
	 * 
	 * @param owner
	 *            刷新的对象
	 * @param action
	 *            需要执行的命令
	 */
	UpdateCommand(RefreshListView owner, LoadScript action) {
		// The owner argument is not stored; only the action is kept.
		this.action = action;
	}

	/**
	 * 执行更新.
	 */
	public void run() {
		// 运行Action
		action.execute();
	}
}
