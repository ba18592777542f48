package com.dz.app.main.trade;

/**
 * 一个子操作界面,会产生多类操作,一类操作需要被其他界面感知,但是因窗口创建上下文并不同,
 * 故,一个子操作界面内的状态变化情况,需要事件通知到父activity或者fragment中,
 * 都会收到该事件,然后再通过重新拉取tab类接口,来统一控制所有tab的视图.
 */
public interface ChildOperationChangeListener {

	/**
	 * 撤单.
	 */
	void onWithdrawalChanged();

	/**
	 * 改单.
	 */
	void onEntrustModified();
}
