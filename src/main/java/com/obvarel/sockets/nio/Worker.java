/*
 * A worker thread that moves queued channels into its own fixed pool of Sessions. In each round of
 * run, while fewer sessions are in use than the pool holds, it pops at most one channel from the
 * shared ChannelQueue and opens it in an idle session, then calls FbThread.waitInterval(100).
 * startDestroy, called from another thread, clears workRunning, after which the loop ends and
 * close shuts every session and the selector.
 */
package com.obvarel.sockets.nio;

import com.obvarel.threads.FbThread;

import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

class Worker extends Thread{
	private ChannelQueue waitChannels;
	/**
	 * 每次处理的位置
	 */
	private int previousIndex = 0;
	/**
	 * 已使用的Session数量
	 */
	private int size = 0;
	/**
	 * Session数组
	 */
	private Session[] sessions;
	/**
	 * Worker的名称
	 */
	private String name;
	/**
	 * 是否启动
	 */
	private volatile boolean workRunning = true;
	/**
	 * Selector,将网络请求连接到Session
	 */
	private Selector selector;
	
	public Worker(String name, int maxSessionValue, ChannelQueue waitChannels) throws Exception{
		this.name = name;
		this.waitChannels = waitChannels;
		selector = Selector.open();
		sessions = new Session[maxSessionValue];
		for (int i = 0; i < sessions.length; i++){
			sessions[i] = new Session();
		}
	}
	
	public void run(){
		while (workRunning){
			if (getExistIdleSession()){
				processNewChannel();
			}
			FbThread.waitInterval(100);
		}
		close();
	}
	
	/**
	 * 处理新的连接
	 */
	private void processNewChannel(){
		// The channel is popped before a session is chosen. run only gets here when size is below
		// the pool length, and size counts exactly the sessions this worker has opened and not
		// closed, so an idle session always exists.
		SocketChannel channel = waitChannels.pop();
		if (channel == null){
			return;
		}
		boolean blProcess = false;
		// The search starts at the last used index and wraps. With 10 sessions, previousIndex 7,
		// sessions 7 to 9 busy and session 2 idle, the second loop picks 2.
		for (int i = previousIndex; i < sessions.length; i++){
			if (!sessions[i].isUse()){
				blProcess = true;
				previousIndex = i;
				break;
			}
		}
		if (!blProcess){
			for (int i = 0; i < previousIndex; i++){
				if (!sessions[i].isUse()){
					previousIndex = i;
					break;
				}
			}
		}
		processNewSession(sessions[previousIndex], channel);
		return;
	}
	
	private void processNewSession(Session session, SocketChannel channel){
		// size is raised before open, and closeSession lowers it again if open fails, so it keeps
		// matching the number of sessions in use.
		size++;
		try {
			System.out.println(new StringBuffer(name).append("previousIndex").append(previousIndex).toString());
			session.open(channel, selector);
		} catch (Exception e) {
			closeSession(session);			
		}
	}
	
	private void closeSession(Session session){
		session.close();
		size--;
	}
	
	private boolean getExistIdleSession(){
		if (size != sessions.length){
			return true;
		}else{
			return false;
		}
	}
	
	public void startDestroy(){
		workRunning = false;
		// wakeup makes any select in progress on this selector return at once.
		selector.wakeup();
	}
	
	/**
	 * 关闭并销毁所有资源
	 */
	private void close(){
		for (int i = 0; i < sessions.length; i++){
			sessions[i].close();
		}
		try{
			if (selector != null){
				selector.close();
				selector = null;
			}
		}catch(Exception e){

		}

	}
	

}
