/*
 * Per-session settings, where bufferSize starts at SocketConsts.DEF_BUFFER_SIZE and can be
 * changed.
 */
package com.obvarel.sockets.nio;

public class SessionConfig {
	public int bufferSize = SocketConsts.DEF_BUFFER_SIZE;

}
