/*
 * Runs a TCP server that hands accepted connections to worker threads. start binds a
 * ServerSocketChannel and starts a Listener thread that accepts connections into a shared
 * ChannelQueue of 1000. It then starts two Worker threads with 10 sessions each, which take
 * channels from that queue. setBindAddress must be called before start, and destroy only after it,
 * since start creates the channel and workers that destroy uses.
 */
package com.obvarel.sockets.nio;

import java.net.SocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class SessionServer {
	private Worker[] workers;
	private ChannelQueue waitChannels;
	private volatile boolean running = false;
	private SocketAddress bindAddress;
	private int backlog = 50;
	private String threadName = "";
	private Listener listener;
	private ServerSocketChannel ssc;

	public SessionServer() {
		
	}
	
	public SocketAddress getBindAddress(){
		return bindAddress;
	}
	
	public synchronized void setBindAddress(SocketAddress bindAddress){
		this.bindAddress = bindAddress;
	}
	
	public void destroy(){
		// running is cleared before the channel is closed, so the accept that the close interrupts
		// ends the Listener loop instead of retrying.
		running = false;
		try {
			ssc.close();
		} catch (Exception e) {
		}
		for (int i = 0; i < workers.length; i++){
			workers[i].startDestroy();
		}
	}
	
	public void start() throws Exception{
		waitChannels = new ChannelQueue(1000);
		waitChannels.clear();
		ssc = ServerSocketChannel.open();
		ssc.socket().setReuseAddress(true);
		// Address reuse lets a restart bind a port that old connections still hold in TIME_WAIT.
		// Backlog 50 is the requested queue length for connections not yet accepted.
		ssc.socket().bind(bindAddress, backlog);
		// running must be true before the Listener starts, or its loop would exit at once.
		running = true;
		listener = new Listener(this);
		listener.start();
		System.out.println("监听线程启动完毕！");
		workers = new Worker[2];
		for (int i = 0; i < workers.length; i++){
			// Workers are named worker0 and worker1.
			workers[i] = new Worker(new StringBuffer("worker").append(Integer.toString(i)).toString(), 10, waitChannels);
			workers[i].start();
		}
		System.out.println("工作线程启动完毕！");
	}

	private static class Listener extends Thread {
		final SessionServer server;

		public Listener(SessionServer server) {
			super(server.threadName);
			this.server = server;
		}

		public void run() {
			while (server.running) {
				try {
					// accept() blocks until a client connects. A channel accepted while the queue is
					// full is closed, so the client is not left waiting.
					SocketChannel channel = server.ssc.accept();
					if (!server.waitChannels.push(channel)) {
						StaticChannel.close(channel);
					}
					System.out.println("push1");
				} catch (Exception e) {
				}
			}

		}

	}
}
