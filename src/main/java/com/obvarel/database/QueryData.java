/*
 * Fetches one page of rows for a paged listing with T-SQL batches. A constructor fixes the
 * statement, key column, table, view, filter, page number, page size and sort direction. A QryData
 * call then counts the matching rows, works out the page count, and runs a batch that first finds
 * the page's first key in @id and then reads the page from the view. The result set, total and any
 * summary rows stay in fields and are read afterwards through getData, getRecordCount and
 * getSumInfo, so those getters only reflect a finished QryData. Every failure prints the SQL plus
 * the message to standard output and returns 0.
 */
package com.obvarel.database;

import com.obvarel.strutils.StrNormal;

import java.sql.ResultSet;
import java.util.ArrayList;

public class QueryData{
	/**
	 * rcCount is the matching total, iPageCount and iLastCount are the number of pages and the
	 * rows on the last page, iPage is the requested 1-based page and rcPage is the page size.
	 */
	private int rcCount,iPageCount,iLastCount,iPage,rcPage;
	private String sPK,sTableName,sView,sSql,sSort,sNegSort,sCondition,sRelation;
	private ResultSet rs;
	private java.sql.Statement st;
	private ArrayList SumInfo;
	public QueryData(java.sql.Statement Ast,String APK,String ATableName,String AView,String ACondition,int AiPage,int ArcPage,int ASort){
		st = Ast;
		rs = null;
		iPage = AiPage;
		rcPage = ArcPage;
		sPK = APK;
		sTableName = ATableName;
		sView = AView;
		rcCount = 0;
		// An empty filter becomes " 1=1 " so the built "where (...)" clause stays valid; a null
		// ACondition throws NullPointerException here.
		if(!ACondition.equals("")){
			sCondition = ACondition;
		}
		else{
			sCondition = " 1=1 ";
		}
		// Sort 0 means ascending and any other value descending. sRelation follows it so the
		// second query reads keys from @id onward in sort direction, and sNegSort lets a query
		// count from the far end.
		if(ASort == 0){
			sSort = " asc ";
			sNegSort = " desc ";
			sRelation = " >= ";
		}
		else{
			sSort = " desc ";
			sNegSort = " asc ";
			sRelation = " <= ";
		}
		
		SumInfo = new ArrayList();
	}
	
	/**
	 * Same as the other constructor but starts with a given result set, which any QryData call
	 * replaces.
	 */
	public QueryData(java.sql.Statement Ast,ResultSet Ars,String APK,String ATableName,String AView,String ACondition,int AiPage,int ArcPage,int ASort){
		st = Ast;
		rs = Ars;
		iPage = AiPage;
		rcPage = ArcPage;
		sPK = APK;
		sTableName = ATableName;
		sView = AView;
		rcCount = 0;
		if(!ACondition.equals("")){
			sCondition = ACondition;
		}
		else{
			sCondition = " 1=1 ";
		}
		if(ASort == 0){
			sSort = " asc ";
			sNegSort = " desc ";
			sRelation = " >= ";
		}
		else{
			sSort = " desc ";
			sNegSort = " asc ";
			sRelation = " <= ";
		}
		SumInfo = new ArrayList();
	}

	//return 1 is sucess; return 0 is fail

	public int QryData(){
		int iSucc = 0;
		// count(pk) counts only rows whose key is not null.
		sSql = new StringBuffer("select count(").append(sPK).append(") as rcCount from ").append(sTableName).append(" where (").append(sCondition).append(")").toString(); 
		try{
			rs = st.executeQuery(sSql);
			if(rs.next()){
				rcCount = rs.getInt(1);
			}
			else{
				rcCount = 0;
			}
		}
		catch(Exception ex){
			System.out.println(new StringBuffer(sSql).append(ex.getMessage()).toString());
			rs = null;
			return iSucc;
		}
		//get page count
		iPageCount	 = rcCount/rcPage;
		int iMod = rcCount%rcPage;
		iLastCount = rcPage;
		if(iMod != 0){
			iPageCount++;
			iLastCount = iMod;
		}
		// A page at or past the end shows the last page. The top iLastCount keys in reverse order
		// leave @id on that page's first key, e.g. the 3rd from the end (row 21 of 23), and the
		// second select reads those rows in forward order.
		if(iPage >= iPageCount) {
			sSql = "declare @id int";
			sSql += " set @id = 0";
			sSql += " select top " + Integer.toString(iLastCount) + " @id = " + sPK + " from " + sTableName + " where (" + sCondition + ") order by " + sPK + " " + sNegSort;
			sSql += " select top " + Integer.toString(iLastCount) + " * from " + sView + " where " +sPK+sRelation + "@id and (" + sCondition + ") order by " +sPK+ " " + sSort;
			try{
				rs = st.executeQuery(sSql);
				iSucc = 1;
			}
			catch(Exception ex){
				System.out.println(new StringBuffer(sSql).append(ex.getMessage()).toString());
				rs = null;
				return iSucc;
			}
		}
		else{
			// Assigning @id across the top N rows leaves it on the Nth key. For page 2 of size 10
			// it holds row 11's key, so the second select returns rows 11–20; this needs keys that
			// are unique and ordered as the sort.
			sSql = "declare @id int";
			sSql += " set @id = 0";
			sSql += " select top " + Integer.toString((iPage-1)*rcPage+1) + " @id = " + sPK + " from " + sTableName + " where (" + sCondition + ") order by " + sPK + " " + sSort;
			sSql += " select top " + Integer.toString(rcPage) + " * from " + sView + " where " +sPK+sRelation + "@id and (" + sCondition + ") order by " +sPK+ " " + sSort;
			try{
				rs = st.executeQuery(sSql);
				iSucc = 1;
			}
			catch(Exception ex){
				System.out.println(new StringBuffer(sSql).append(ex.getMessage()).toString());
				rs = null;
				return iSucc;
			}
		}
		return iSucc;
	}

	public ResultSet getData(){
		return rs;
	}

	public int getRecordCount(){
		return rcCount;
	}
	
	/**
	 * Also collects summary values: sSumCondition is extra select-list text after the count. The
	 * first Fields columns, column 1 being the count itself, are stored as strings, with one array
	 * appended to SumInfo per call.
	 */
	public int QryData(String sSumCondition,int Fields){
		int iSucc = 0;
		sSql = new StringBuffer("select count(").append(sPK).append(") as rcCount , ").append(sSumCondition).append("  from ").append(sTableName).append(" where (").append(sCondition).append(")").toString(); 
		try{
			rs = st.executeQuery(sSql);
			if(rs.next()){
				rcCount = rs.getInt(1);
				String [] arrInfo = new String[Fields];
				for	(int i	= 1;i<=Fields;i++)
				{
					arrInfo[i-1] = StrNormal.NullToEmpty(rs.getString(i));
				}
				SumInfo.add(arrInfo);
			}
			else{
				rcCount = 0;
				String [] arrInfo = new String[Fields];
				for	(int i	= 1;i<=Fields;i++)
				{
					arrInfo[i-1] = "0";
				}
				SumInfo.add(arrInfo);
			}
		}
		catch(Exception ex){
			System.out.println(new StringBuffer(sSql).append(ex.getMessage()).toString());
			rs = null;
			return iSucc;
		}
		// With no matches no page query runs; rs is cleared and the call still counts as success.
		if(rcCount == 0)
		{
			rs = null;
			iSucc = 1;
			return iSucc;
		}
		iPageCount	 = rcCount/rcPage;
		int iMod = rcCount%rcPage;
		iLastCount = rcPage;
		if(iMod != 0){
			iPageCount++;
			iLastCount = iMod;
		}
		//如果当前页大于中间页，则反向翻页
		int iHalfPage = iPageCount/2;//中间页
		int iDeducePage = 0;//每次少取的记录页
		// Back-half pages find the key by counting from the end. Example: 23 rows, size 10, 3
		// pages, iHalfPage 1. Page 2 gives iDeducePage 1 and top 3+10 = 13 from the end, which is
		// row 11, so rows 11–20 are read. Page 3 or beyond gives top 3, which is row 21, then rows
		// 21–23.
		if(iPage > iHalfPage)
		{
			if(iPage<iPageCount){
				iDeducePage = iPageCount-iPage;
			}
			sSql = "declare @id int";
			sSql += " set @id = 0";
			sSql += " select top " + Integer.toString(iLastCount+iDeducePage*rcPage) + " @id = " + sPK + " from " + sTableName + " where (" + sCondition + ") order by " + sPK + " " + sNegSort;
			sSql += " select top " + Integer.toString(rcPage) + " * from " + sView + " where " +sPK+sRelation + "@id and (" + sCondition + ") order by " +sPK+ " " + sSort;
			try{
				rs = st.executeQuery(sSql);
				iSucc = 1;
			}
			catch(Exception ex){
				System.out.println(new StringBuffer(sSql).append(ex.getMessage()).toString());
				rs = null;
				return iSucc;
			}
		}
		else{
			// Front-half pages use the same forward key lookup as the first QryData.
			sSql = "declare @id int";
			sSql += " set @id = 0";
			sSql += " select top " + Integer.toString((iPage-1)*rcPage+1) + " @id = " + sPK + " from " + sTableName + " where (" + sCondition + ") order by " + sPK + " " + sSort;
			sSql += " select top " + Integer.toString(rcPage) + " * from " + sView + " where " +sPK+sRelation + "@id and (" + sCondition + ") order by " +sPK+ " " + sSort;
			try{
				rs = st.executeQuery(sSql);
				iSucc = 1;
			}
			catch(Exception ex){
				System.out.println(new StringBuffer(sSql).append(ex.getMessage()).toString());
				rs = null;
				return iSucc;
			}
		}
		return iSucc;
	}
	
	/**
	 * Grows by one array per summary QryData call.
	 */
	public ArrayList getSumInfo(){
		return SumInfo;
	}
}
