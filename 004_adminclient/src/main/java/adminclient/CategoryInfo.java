/*
 * Holds one category's limits and its list of TransactionInfo entries, and builds a tagged string
 * of the three database values for a named transaction.
 */
package adminclient;

import java.util.Vector;

public class CategoryInfo 
{
	
	String CategoryName	=	null;
	long ExpiryTime	=	0;
	int MinObjects	=	0;
	int LimitOnTransactions	=	0;
	Vector TransactionList	=	null;
	
	
	public CategoryInfo(String CategoryNameTmp,long ExpiryTimeTmp,int MinObjectsTmp,int LimitOnTransactionsTmp,Vector TransactionListTmp)
	{
		
		this.CategoryName	=	CategoryNameTmp;
		this.ExpiryTime		=	ExpiryTimeTmp;
		this.MinObjects		=	MinObjectsTmp;
		this.LimitOnTransactions=	LimitOnTransactionsTmp;
		this.TransactionList	= TransactionListTmp;
	}
	
	/**
	 * Returns the first entry whose trimmed name matches XnName ignoring case, formatted as
	 * "mssql#<value>#oracle#<value>#postgres#<value>#". It returns null when no entry matches, and
	 * it needs a non-null list.
	 */
	public String getPathString(String XnName)
	{
		int i=0,size=TransactionList.size();
		
		TransactionInfo TransactionInfoTmp = null;
		for(i=0;i<size;i++)
		{

			TransactionInfoTmp=(TransactionInfo)TransactionList.elementAt(i);
			if(((TransactionInfoTmp.Name).trim()).equalsIgnoreCase(XnName.trim()))
			{
				return "mssql#"+TransactionInfoTmp.mssql.trim()+"#oracle#"+TransactionInfoTmp.oracle.trim()+"#postgres#"+TransactionInfoTmp.postgres.trim()+"#";
			}
			
		}
	 
	 return null;
	}
}
