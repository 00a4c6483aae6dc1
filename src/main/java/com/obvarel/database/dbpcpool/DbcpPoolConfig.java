/*
 * Plain holder of settings that DbcpPoolFactory copies onto a BasicDataSource. The constructor
 * starts the strings empty, both validation flags off and minIdle at 0, and callers set the public
 * fields before building.
 */
package com.obvarel.database.dbpcpool;

//class DbcpPoolConfig  数据库dbcp连接配置类
public class DbcpPoolConfig{

	public DbcpPoolConfig()  {
		 driver = "";
		 connectStr = "";
		 testOnReturn = false;
		 testOnBorrow = false;
		 validationQuery = "";
		 minIdle = 0;

	}
	public String  driver;                    //驱动名称
	public String connectStr;                 //数据库连接串
	public boolean  testOnReturn;             //归还池中之前是否进行验证
	public boolean  testOnBorrow;             //借出数据库连接之前是否进行验证
    public String  validationQuery;           //用来进行验证的查询操作
    public int minIdle;                      //连接池中最小的闲置的连接数。 这个参数越接近maxActive,连接池的初始化时间就越长。 建议使用默认值,即0。
}
