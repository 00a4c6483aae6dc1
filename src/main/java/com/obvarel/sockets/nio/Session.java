/*
 * Holds one accepted SocketChannel together with its SelectionKey and buffer settings. open
 * switches the socket to keep-alive and non-blocking mode and applies SessionConfig.bufferSize to
 * both socket buffers. close closes the channel, cancels the key if one was set and makes the
 * session idle again, and isUse reports whether open has begun without a later close.
 */
package com.obvarel.sockets.nio;

import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class Session {
	/**
	 *  0: 空闲<br>
	 *  1: 正在使用<br>
	 *  2: 正在处理<br>
	 */
	private int state = 0;
	
	private SocketChannel channel;
	
	private SelectionKey selectionKey;
	
	private SessionConfig sessionConfig;
	
	public Session(){
		sessionConfig = new SessionConfig();
	}
	
	public void open(SocketChannel channel, Selector selector) throws Exception{
		// State is 1 while the socket is being configured and 2 once that is done. If a step
		// throws, the state stays 1 until close is called.
		state = 1;
		this.channel = channel;
		Socket s = this.channel.socket();
		s.setKeepAlive(true);
		this.channel.configureBlocking(false);
		s.setReceiveBufferSize(sessionConfig.bufferSize);
		s.setSendBufferSize(sessionConfig.bufferSize);
		state = 2;
	}
	
	public void close(){
		StaticChannel.close(channel);
		if (selectionKey != null){
			selectionKey.cancel();
		}
		state = 0;
	}
	
	public boolean isUse(){
		if (state != 0){
			return true;
		}else{
			return false;
		}
	}
	
	void setSelectionKey(SelectionKey key){
		selectionKey = key;
	}
	
	SelectionKey getSelectionKey(){
		return selectionKey;
	}

}
