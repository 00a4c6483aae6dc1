/*
 * Sleeps the calling thread for the given milliseconds, swallowing any exception.
 */
package com.obvarel.threads;

/**
 * 
 * 线程公用类
 *
 */
public class FbThread {

	/**
	 * 线程运行间隔
	 */
	public static void waitInterval(int Ainterval){
		try {
			Thread.sleep(Ainterval);
		}catch(Exception ex){}
	}
}
