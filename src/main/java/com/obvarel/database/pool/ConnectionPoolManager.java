/*
 * Holds up to ten ConnectionPool objects built from property files and finds them by name.
 * readConfig fills the first empty slot and does nothing once all ten are taken. Lookups ignore
 * case, return the first match and stop at the first empty slot.
 */
package com.obvarel.database.pool;

public class ConnectionPoolManager{

	public void readConfig(String filename) throws Exception{
		//读取一个连接池的配置，放入第一个空位
		for (int i=0;i<this.connPools.length;i++){
			if (this.connPools[i]==null){
				this.connPools[i]=new ConnectionPool(filename);
				break;
			}
		}
	}

	public ConnectionPool getConnectionPool(String name){
		ConnectionPool Result=null;
		for (int i=0;i<this.connPools.length;i++){
			if (this.connPools[i]!=null){
				if (this.connPools[i].getName().equalsIgnoreCase(name)){
					Result=this.connPools[i];
					break;
				}
			}else{
				break;
			}
		}
		return Result;
	}

	private ConnectionPool[]	connPools=new ConnectionPool[10]; //数据库连接池集合，方便几个数据库并发访问之用
}
