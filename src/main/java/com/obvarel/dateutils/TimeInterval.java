/*
 * Same gate as SecondInterval, counted in whole minutes. With timeInterval 5, a call 4 min 59 s
 * after the recorded time gets false, while one at 5 min gets true and becomes the new mark.
 */
package com.obvarel.dateutils;

//class TimeInterval
//功能：用于确定当前时间是否继上一次执行后间隔指定时间之间

public class TimeInterval{
	
	public TimeInterval(int timeInterval){
		this.timeInterval=timeInterval;
		previousTime=0;
	}
	
	//getIsExec--获取是否间隔timeInterval之间
	public boolean getIsExec(long currentTime){
		boolean Result=false;
		//间隔时间太长，立刻运行，并更新最后的执行时间
		if (DateUtils.difMinutes(previousTime, currentTime)>=timeInterval){
				previousTime=currentTime;
				Result=true;
		}
		return Result;
	}
	
	//设置上一次执行时间
	public void setPreviousTime(long currentTime){
		previousTime=currentTime;
	}
	
	//测试间隔,单位分钟
	private int timeInterval=5; 
	//最后被执行的时间
	private long previousTime=0; 
}
