/*
 * Runs a RunMethod callback repeatedly on its own thread, which the constructor starts, so the
 * object is live once built; destroy clears the loop flag, interrupts and joins that thread.
 */
package com.obvarel.threads;

public class TimerThread implements Runnable {

	public TimerThread(int interval, RunMethod runMethod) {
		lPrevious = System.currentTimeMillis();
		this.runMethod = runMethod;
		this.interval = interval;
		runner = new Thread(this);
		runner.start();
	}

	public void run() {
		while (forever) {
			long lNow = System.currentTimeMillis();
			// The check is strictly greater, so an elapsed time of exactly interval ms waits
			// another sleep before runone is called.
			if (lNow - lPrevious > interval) {
				lPrevious = lNow;
				runMethod.runone();
			}

			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
	
	/* to destroy a thread, 2000 milliseconds are waited */
	public void destroy(){
		destroy(2000);
	}

	/* to destroy a thread, waitTime(ms) are waited */
	public void destroy(int waitTime) {
		forever = false;
		// Interrupting cuts a sleep short, so run returns at once instead of waiting out the
		// interval.
		runner.interrupt();
		try {
			// Waits at most waitTime ms; the thread may still be running when this returns.
			runner.join(waitTime);
		} catch (InterruptedException e) {
		}
	}

	private long lPrevious;
	private boolean forever = true;
	private int interval;
	private RunMethod runMethod;
	private Thread runner;
}
