/*
 * A fixed-capacity first-in first-out ring of SocketChannels. push writes at last and pop reads at
 * first, both indices wrap modulo the array length, and size tells a full queue from an empty one.
 * Every method is synchronized, so one thread can push while others pop.
 */
package com.obvarel.sockets.nio;

import java.nio.channels.SocketChannel;
import java.util.Arrays;

/*
 * ChannelQueue<br>
 * 待处理SocketChannel队列
 * 
 * 一个环形数组，每个元素为一个SocketChannel
 */
public class ChannelQueue {
	/**
	 * 第一个节点坐标
	 */
	private int first = 0;
	/**
	 * 最后一个节点坐标
	 */
	private int last = 0;
	/**
	 * 当前队列内容的多少
	 */
	private int size = 0;
	/**
	 * 节点
	 */
	private SocketChannel[] channels;
	
	/**
	 * @param initialCapacity 长度
	 */
	public ChannelQueue(int initialCapacity) {
		// The capacity never grows. With 0, push always returns false and pop always returns null.
		channels = new SocketChannel[initialCapacity];
	}
	/**
	 * 清空
	 */
	public synchronized void clear() {
		Arrays.fill(channels, null);
		first = 0;
		last = 0;
		size = 0;
	}
	/**
	 * 取出队列的第一个SocketChannel
	 * @return 如果没有数据，将返回null
	 */
	public synchronized SocketChannel pop() {
		if (size == 0) {
			return null;
		}
		SocketChannel Result = channels[first];
		// Clearing the slot drops the queue's reference to a channel that has already been handed
		// out.
		channels[first] = null;
		// With capacity 3, first = 2 wraps to 0.
		first = (first + 1) % channels.length;
		size--;
		return Result;
	}
	/**
	 * 将SocketChannel放入队列中
	 * @param channel SocketChannel对象
	 * @return 是否放入成功，长度不够将放入不成功
	 */
	public synchronized boolean push(SocketChannel channel) {
		// size is needed because first equals last both when the queue is empty and when it is
		// full.
		if (size == channels.length) {
			return false;
		} else {
			channels[last] = channel;
			last = (last + 1) % channels.length;
			size++;
			return true;
		}
	}
	
}
