/*
 * Closes a socket channel quietly, swallowing every exception, including the NullPointerException
 * a null channel raises.
 */
package com.obvarel.sockets.nio;

import java.nio.channels.SocketChannel;

public class StaticChannel {
	/**
	 * Closes the channel. Null is accepted, and a close error is ignored.
	 */
	public static void close(SocketChannel channel){
		try {
			channel.close();
		} catch (Exception e) {
		}
	}
}
