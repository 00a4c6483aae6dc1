/*
 * Keeps a fixed array of ConnectionInfo slots, sized maxConns, whose filled slots stay packed from
 * index 0. Both constructors copy the settings, open the first initConns connections as idle, and
 * hand this pool to a TimerThread when isCheckReConn is 1. getConnection marks the first usable
 * slot busy and returns it inside a ConnectionWrapper that carries the pool and slot index, and
 * freeConnection uses that index to mark the slot idle again. checkValidConnection tests idle
 * connections, closes uses that run too long, reopens broken slots and trims idle slots off the
 * top end.
 */
package com.obvarel.database.pool;

import com.obvarel.database.Database;
import com.obvarel.dateutils.DateUtils;
import com.obvarel.fileutils.configuration.Configuration;
import com.obvarel.threads.RunMethod;
import com.obvarel.threads.TimerThread;

import java.sql.Connection;
import java.sql.DriverManager;

//class ConnectionPool  数据库连接池类
public class ConnectionPool  implements RunMethod {

	//构造函数，用于已经定义好的数据库连接池
	public ConnectionPool(String propFileName) throws Exception{
		// Keys and defaults come from the property file. connInfos is sized once from maxConns and
		// never grows, and initConns must not exceed maxConns, since initConnections writes slots
		// 0 to initConns-1.
		Configuration config=new Configuration(propFileName);
		this.name=config.getValue("name","data");
		this.dbDriver=config.getValue("dbDriver","");
		this.dbConnStr=config.getValue("dbConnStr","");
		this.dbLogin=config.getValue("dbLogin","");
		this.dbPassword=config.getValue("dbPassword","");
		this.maxConns=config.getInt("maxConns",10);
		this.initConns=config.getInt("initConns",0);
		this.isCheckReConn=config.getInt("isCheckReConn",0);
		this.idleTime=config.getInt("idleTime",30);
		this.testConnectInterval=config.getInt("testConnectInterval",3);
		this.checkValidSql=config.getValue("checkValidSql","select 1");
		this.connInfos=new ConnectionInfo[this.maxConns];
		 //初始化连接池，先创建初始化连接个数的连接对
		this.initConnections();
		if (this.isCheckReConn==1){
			this.timerThread=new TimerThread(60000,this);//定时自动检查连接池，每分钟检查一次
		}		
	}

	//构造函数，用于直接在程序中指定配置
	public ConnectionPool(String name,String driver,String connStr,String user,String password,int maxConns,int initConns,int isCheckReConn,int idleTime,int testConnectInterval,String checkValidSql) throws Exception{
		 //初始化数据库连接池相关参数
		this.name=name;
		this.dbDriver=driver;
		this.dbConnStr=connStr;
		this.dbLogin=user;
		this.dbPassword=password;
		this.maxConns=maxConns;
		this.initConns=initConns;
		this.isCheckReConn=isCheckReConn;
		this.idleTime=idleTime;
		this.testConnectInterval=testConnectInterval;
		this.checkValidSql=checkValidSql;
		this.connInfos=new ConnectionInfo[this.maxConns];
		 //初始化连接池，先创建初始化连接个数的连接对
		this.initConnections();
		if (this.isCheckReConn==1){
			this.timerThread=new TimerThread(60000,this);//定时自动检查连接池，每分钟检查一次
		}
	 }

	 //运行定时线程执行的方法
	public void runone(){
		// RunMethod entry point. checkValidConnection is synchronized, so a check pass cannot
		// overlap getConnection or freeConnection.
		checkValidConnection();
	 }
	 
	//getName()--返回连接池的名
	public String getName()
	{
			return this.name;
	}
	//获取一个可用的数据库连接
	public synchronized Connection getConnection() throws Exception  {
		 // Scans from slot 0 and takes the first slot that is empty (a new connection is opened),
		 // healthy and idle, or broken (it is reopened first); healthy busy slots are skipped.
		 // When every slot is healthy and busy, the result is null and the call does not wait.
		 Connection Result=null;
		 int iIndex=-1;
		 for (int i=0;i<this.connInfos.length;i++){
		 	if (this.connInfos[i]==null){//连接为null,则创建并返回
		 		this.connInfos[i]=createConnInfo();
		 		this.connInfos[i].isuse=1;//改变该连接信息的使用状态
		 		this.connInfos[i].useStartTime=System.currentTimeMillis();//记录该连接开始使用的时间
		 		iIndex=i;
		 		Result=this.connInfos[i].conn;
		 		break;
		 	}else{
		 		if (this.connInfos[i].isConnect==1){
		     		if (this.connInfos[i].isuse==0){
		      			this.connInfos[i].isuse=1;//改变该连接信息的使用状态
		      			this.connInfos[i].useStartTime=System.currentTimeMillis();//记录该连接开始使用的时间
		      			iIndex=i;
		     			Result=this.connInfos[i].conn;
		      			break;   
		     		}
	     		}else{
	     			// Slots are marked broken by the timeout pass. A null from
	     			// Database.getConnection ends the call with an exception naming the connection
	     			// string, and the slot stays broken.
	     			this.connInfos[i].conn=Database.getConnection(this.dbDriver,this.dbConnStr,this.dbLogin,this.dbPassword);
	     			if (this.connInfos[i].conn==null){
	     				throw new Exception(this.dbConnStr+"数据库连接失败！");
	     			}else{
	     		  		this.connInfos[i].isuse=1;
		          		this.connInfos[i].isConnect=1;
		          		this.connInfos[i].lastActiveTime=System.currentTimeMillis();
		          		this.connInfos[i].useStartTime=this.connInfos[i].lastActiveTime;
		          		iIndex=i;
		          		Result=this.connInfos[i].conn;
		          		break;
		     		} 				
	     		}		 		
		 	}
		 	
		 }
		if (Result!=null){
		 System.out.println("ok");
			// The slot index goes into the wrapper so that freeConnection can find this slot
			// again.
			Result=new ConnectionWrapper(Result,this,iIndex);
		}
		return Result;
	}

//创建一个连接信息类
	private ConnectionInfo createConnInfo() throws Exception{
		// Loads the driver class by name and opens through DriverManager, so failures surface as
		// exceptions rather than null. isuse stays 0 here: getConnection sets it, while
		// initConnections leaves new slots idle.
		ConnectionInfo Result=new ConnectionInfo();
		Class.forName(this.dbDriver).newInstance();//建立数据库连接
		Result.conn=DriverManager.getConnection(this.dbConnStr,this.dbLogin,this.dbPassword);
		Result.lastActiveTime=System.currentTimeMillis();
		Result.useStartTime=Result.lastActiveTime;
		Result.isConnect=1;//表明连接成功
		return Result;
	}
	//释放一个指定的数据库连接
	 public synchronized void freeConnection(ConnectionWrapper conn){
	 	// Only clears the in-use flag; the connection stays open for reuse and useStartTime keeps
	 	// the last hand-out time. A holder whose connection was closed on timeout has lost
	 	// the slot, so its free leaves the slot alone.
	 	ConnectionInfo info=this.connInfos[conn.getIndex()];
	 	if (info!=null && info.conn==conn.getDelegate()){
	 		info.isuse=0;
	 	}
	 }

	  //初始化数据库连接
	public void initConnections() throws Exception{
		// With initConns 0 the pool starts empty and fills on demand. Any open failure propagates
		// out of the constructor.
		for (int i=0;i<this.initConns;i++){
			this.connInfos[i]=this.createConnInfo();//建立数据库连接
		}
	}
	  //检查连接是否有效
	 private synchronized void checkValidConnection(){
	 	try{
	     	long lNow=System.currentTimeMillis();
	     	int iResult=0;
	     	int i=0;
	     	// The first pass walks the packed slots from 0 and stops at the first empty one.
	     	for (i=0;i<this.connInfos.length;i++){
	     		if (this.connInfos[i]!=null){
	     			if (this.connInfos[i].isConnect==1){
	     				if (this.connInfos[i].isuse==0){//连接正常且正在处于空闲状态
	     					// difMinutes truncates, so with testConnectInterval 3 a connection
	     					// last active 2 min 59 s ago is skipped and one at 3 min is tested.
	     					if (DateUtils.difMinutes(this.connInfos[i].lastActiveTime,lNow)>=this.testConnectInterval){
	     						iResult=Database.testConn(this.connInfos[i].conn,this.checkValidSql);//连接测试
	     						// A non-zero result from testConn counts as failure; the
	     						// connection is closed and replaced in place, and the slot stays
	     						// idle.
	     						if (iResult!=0){//不通的时候，重新创建连接
		     						Database.closeConnection(this.connInfos[i].conn);
		     						this.connInfos[i].conn=Database.getConnection(this.dbDriver,this.dbConnStr,this.dbLogin,this.dbPassword);
		     						if (this.connInfos[i].conn==null){
		     							System.out.println("连接数据库服务器失败");
		     							// This break leaves only the first pass; the trim pass
		     							// below still runs.
		     							break;
		     						}else{
		     							this.connInfos[i].isConnect=1;
		     							this.connInfos[i].lastActiveTime=System.currentTimeMillis();
		     						}
	     						}else{//通的时候，表明连接是可用的，改一下连接的最后一次测试通的时间就可以了
	     							this.connInfos[i].lastActiveTime=lNow;
	         					}
	     					}
	     				}else if (this.connInfos[i].isuse==1){//该连接正在使用中，则检查连接使用时间是否超出范围
	     					//如果超出范围，则强制关闭该连接
		     				if (DateUtils.difMinutes(this.connInfos[i].useStartTime,lNow)>=this.useTimeOut){
		     					// A holder past useTimeOut (2 minutes) has its connection closed
		     					// under it and loses the slot; the broken slot is reopened on a
		     					// later pass or by the next getConnection.
		     					Database.closeConnection(this.connInfos[i].conn);
		     					this.connInfos[i].isuse=0;
		     					this.connInfos[i].isConnect=0;     					
		     				}	     					
	     				}
	     			}else{//连接状态异常，则重新创建
	     				this.connInfos[i].conn=Database.getConnection(this.dbDriver,this.dbConnStr,this.dbLogin,this.dbPassword);
	     				if (this.connInfos[i].conn==null){
	     					System.out.println("连接数据库服务器失败");
	     					break;
	     				}else{
	     					this.connInfos[i].isConnect=1;
	     					this.connInfos[i].lastActiveTime=System.currentTimeMillis();
	     				}
	     			}
	     		}else{
	     			break;
	     		}		
	     	}
	     	//检查连接使用状态和空闲时间
	     	for (i=this.connInfos.length-1;i>-1;i--){
	     		if (this.connInfos[i]!=null){
	     			if (this.connInfos[i].isuse==0){
	     				// Measured from useStartTime, not lastActiveTime. A slot made by
	     				// initConnections counts from its creation time.
	     				if (DateUtils.difMinutes(this.connInfos[i].useStartTime,lNow)>this.idleTime){//如果空闲时间大于规定的空闲时间，则关闭
	     					this.connInfos[i].isuse=1;
	     					Database.freeConnection(this.connInfos[i].conn);
	     					this.connInfos[i]=null;
	     				}else{
	     					break;
	     				}
	     			}else{
	     				break;
	     			}
	     		}
	     	}
     	}catch (Exception e){
     		// Any exception ends the pass silently, and changes already made to earlier slots
     		// remain.
     		return;
     	}
	}

	  //撤消所有数据库连接
	 public void destroy(){
	 	// timerThread is created only when isCheckReConn is 1, so it is stopped only then.
	 	if (this.isCheckReConn==1){
	 		this.timerThread.destroy();
	 	}
	 	 // The break at the first empty slot relies on filled slots being packed from 0.
	 	 for (int i=0;i<this.connInfos.length;i++){
	 	 	if (this.connInfos[i]!=null){
		 	 	if (this.connInfos[i].isConnect==1){
		 	 		Database.freeConnection(this.connInfos[i].conn);
		 	 		this.connInfos[i]=null;
		 	 	}else{
		 	 		this.connInfos[i]=null;
		 	 	}   
	     	}else{
	     		break;
	     	}
	    }
	 }


	//数据库连接池相关参数
	private String name;        //连接池名
	private String dbDriver;    //连接池中的jdbc驱动类
	private String dbConnStr;   //连接的字符串
	private String dbLogin;     //连接口令中的用户名
	private String dbPassword; //连接口令中的口令
	private int maxConns;      //连接池中的最大连接对数
	private int initConns;     //连接池中初始的连接对数
	private int isCheckReConn; //数据库连接池是否定时检测自动重连,0不是，1是
	private ConnectionInfo[] connInfos;    //数据库连接信息类对
	private TimerThread timerThread;  //连接检查线程
	/**
	 * These initial values are overwritten by both constructors.
	 */
	private String  checkValidSql="";//测试连接用的SQL
	private int testConnectInterval=3;//测试连接的间隔时间
	/**
	 * Neither constructor changes this value.
	 */
	private int useTimeOut=2; //连接使用的最长时间(分钟)，超时认为是死连接
	private int idleTime=30;//连接空闲的最长超时时间(分钟)，超时认为是可以关闭的连接

}
