/*
 * Callback interface whose runone method TimerThread calls periodically.
 */
package com.obvarel.threads;

public interface RunMethod {
	public void runone();
}
