package com.obvarel.database.servlets;

import java.io.IOException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

//class InitDbcpDataSource
//功能：服务初始化时初始化数据库连接

public class InitDbcpDataSource extends HttpServlet {

	static final long serialVersionUID = -1384516963124229948L;
    private static DataSourceInfo[] arrDsInfo=new DataSourceInfo[5];

	 //init--负责初始化
    public void init(){

    		String sName="";
        try {
            super.init();

            //通过jndi的方式设置jdbc连接池
            Context ctx = new InitialContext();
            // Reads init parameters name0 to name4 in order; the first missing or empty one ends
            // loading. With name0 and name2 set, only name0 is loaded.
            for (int i=0;i<arrDsInfo.length;i++){
            	sName=this.getInitParameter("name"+Integer.toString(i));
            	if (sName==null || sName.equals("")){
            		return;
            	}
            	arrDsInfo[i]=new DataSourceInfo();//新建数据库连接信息类
            	arrDsInfo[i].name=sName;
            	// The name is looked up under java:comp/env/, e.g. "jdbc/x" becomes
            	// "java:comp/env/jdbc/x".
            	try {
            		arrDsInfo[i].ds=(DataSource)ctx.lookup("java:comp/env/" + sName);
            	}
            	catch ( Exception ex ) {
            		// A failed lookup is printed and leaves this entry's ds null; the other names
            		// are still loaded.
            		System.out.println("数据库连接池"+sName+"初始化失败" + ex.getMessage());
            	}
	            if (arrDsInfo[i].ds != null) {
	                System.out.println("数据库连接池"+sName+"初始化成功");
	            }
            }
        }
        catch ( Exception ex ) {
            // A failure before the lookups, such as no naming context, ends here.
            System.out.println("数据库连接池"+sName+"初始化失败" + ex.getMessage());
        }
    }

	  //getDataSource--获取名为name的数据库连接
    public static DataSource getDataSource(String name) {
    	DataSource Result=null;
    	for (int i=0;i<arrDsInfo.length;i++){
    		// Entries fill from 0 upward; an unmatched name gives null.
    		if (arrDsInfo[i]!=null && arrDsInfo[i].name.equals(name)){
    			Result=arrDsInfo[i].ds;
    			break;
    		}
    	}
        return Result;
    }


   public void doGet(HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
    }

	  //这个Servlet的资源在服务关闭时被释放掉
    public void destroy() {

    	for (int i=0;i<arrDsInfo.length;i++){
    		arrDsInfo[i]=null;
    	}
        super.destroy();
    }

 }
