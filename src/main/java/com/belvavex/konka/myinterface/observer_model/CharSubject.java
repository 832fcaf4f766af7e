/*
 * Keeps a list of CharInterface observers and, given a change code, calls the matching callback on
 * each one in the order they were added. Codes 4 to 8 each map to one callback. Codes 1 to 3 are
 * declared, but notifyObs has no case for them, so passing them reaches no observer.
 */
package com.belvavex.konka.myinterface.observer_model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CharSubject {

	/**
	 * 清除所有的数据
	 */
	public static final int CLEAR_ALL_DATA = 1;
	/**
	 * 更新所有用户信息
	 */
	public static final int UPDATE_ALL_USER = 2;

	/**
	 * 找到后台登陆账户
	 */
	public static final int FIND_LOGIN_USER = 3;
	/**
	 * 数据更新到数据库成功
	 */
	public static final int DATA_CHANG_EUPDATE_SPLITE = 4;
	/**
	 * 秤唤醒
	 */
	public static final int SCALE_WAKE = 5;
	/**
	 * 秤休眠
	 */
	public static final int SCALE_SEELP = 6;
	/**
	 * 连接断开
	 */
	public static final int SCALE_DIS_CONNECT = 7;
	/**
	 * 秤关闭蓝牙
	 */
	public static final int SCALE_CLOSE_BOOTH = 8;
	/**
	 * 观察者容器
	 */
	private List<CharInterface> list = new CopyOnWriteArrayList<>();

	public void addObs(CharInterface charInterface) {
		// Duplicates are allowed: an observer added twice receives each notification twice.
		list.add(charInterface);
	}

	public void removeObs(CharInterface charInterface) {
		// Removes only the first entry equal to the argument; removing an observer that is not
		// listed leaves the list unchanged.
		list.remove(charInterface);
	}

	public void notifyObs(int changType) {
		// Callbacks run on the thread that calls notifyObs. An exception thrown by one observer
		// ends the loop, so later observers miss that notification.
		switch (changType) {
		case DATA_CHANG_EUPDATE_SPLITE:
			// Each loop walks a snapshot, so screens may add or remove observers meanwhile.
			for (CharInterface charInterface : list) {
				charInterface.dataChangeUpdateSplite();
			}
			break;
		case SCALE_WAKE:
			for (CharInterface charInterface : list) {
				charInterface.scaleWake();
			}
			break;
		case SCALE_SEELP:
			for (CharInterface charInterface : list) {
				charInterface.scaleSeelp();
			}
			break;
		case SCALE_DIS_CONNECT:
			for (CharInterface charInterface : list) {
				charInterface.scaleDisconnect();
			}
			break;
		case SCALE_CLOSE_BOOTH:
			for (CharInterface charInterface : list) {
				charInterface.scaleCloseBluetooth();
			}
			break;
		}
	}
}
