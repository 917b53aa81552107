package adminclient;

/**
 * One transaction of a pool category: its name and its procedure per database type.
 */
public class TransactionInfo
{
	public String Name;
	public String mssql;
	public String oracle;
	public String postgres;

	public TransactionInfo(String NameTmp, String mssqlTmp, String oracleTmp, String postgresTmp)
	{
		Name = NameTmp;
		mssql = mssqlTmp;
		oracle = oracleTmp;
		postgres = postgresTmp;
	}
}
