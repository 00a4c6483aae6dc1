/*
 * getIsExec returns true, and records the time, when at least interval whole seconds have passed
 * since the last recorded time. previousTime starts at 0, so the first real clock reading passes.
 */
package com.obvarel.dateutils;

//class SecondInterval
//功能：用于确定当前时间是否继上一次执行后间隔指定时间之间

public class SecondInterval{
	
	public SecondInterval(int timeInterval){
		interval=timeInterval;
		previousTime=0;
	}
	
	//getIsExec--获取是否间隔interval之间
	public boolean getIsExec(long currentTime){
		boolean Result=false;
		//间隔时间太长，立刻运行，并更新最后的执行时间
		if (DateUtils.difSeconds(previousTime, currentTime)>=interval){
				previousTime=currentTime;
				Result=true;
		}
		return Result;
	}
	
	//设置上一次执行时间
	public void setPreviousTime(long currentTime){
		previousTime=currentTime;
	}
	
	//测试间隔,单位秒
	private int interval=10; 
	//最后被执行的时间
	private long previousTime=0; 
}
