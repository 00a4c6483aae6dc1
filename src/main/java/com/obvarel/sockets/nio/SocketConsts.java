/*
 * Socket constants shared by the nio classes, where DEF_BUFFER_SIZE is 8192.
 */
package com.obvarel.sockets.nio;

public class SocketConsts {
	/**
	 * 默认的消息Buffer大小
	 */
	public static final int DEF_BUFFER_SIZE = 8192;

}
