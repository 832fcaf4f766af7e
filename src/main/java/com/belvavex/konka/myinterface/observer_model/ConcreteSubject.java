/*
 * Single app-wide CharSubject whose five public methods each queue a task on UtilsThreadPoll, and
 * that task calls notifyObs with one change code. Observers are therefore called from the pool
 * task rather than from the thread that raised the event.
 */
package com.belvavex.konka.myinterface.observer_model;

import com.belvavex.konka.util.UtilsThreadPoll;

public class ConcreteSubject extends CharSubject{

	private static ConcreteSubject concreteSubject;
	
	private ConcreteSubject() {

	}

	/**
	 * Checks for null again inside the lock, so two threads racing here do not both create an
	 * instance.
	 */
	public static ConcreteSubject getInsten() {
		if (concreteSubject == null) {
			synchronized (ConcreteSubject.class) {
				if (concreteSubject == null) {
					concreteSubject = new ConcreteSubject();
				}
			}
		}
		return concreteSubject;
	}
	
	// 以下通知均在线程池中分发给已注册的观察者
	
	public void dataChangUpdateSqlite(){
		// Each call queues its own task, so the order in which separate notifications reach
		// observers depends on the pool.
		UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
			@Override
			public void run() {
				notifyObs(DATA_CHANG_EUPDATE_SPLITE);
			}
		});
	}
	
	public void scaleWake(){
		UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
			@Override
			public void run() {
				notifyObs(SCALE_WAKE);
			}
		});
	}
	
	public void scaleSeelp(){
		UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
			@Override
			public void run() {
				notifyObs(SCALE_SEELP);
			}
		});
	}
	
	public void scaleDisConnect(){
		UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
			@Override
			public void run() {
				notifyObs(SCALE_DIS_CONNECT);
			}
		});
	}
	
	public void scaleCloseBooth(){
		UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
			@Override
			public void run() {
				notifyObs(SCALE_CLOSE_BOOTH);
			}
		});
	}
}
