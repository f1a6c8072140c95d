/*
 * Holds one unit's settings as plain strings, each null until its setter runs; only the pre-open
 * table list accumulates values, because its setter appends instead of replacing.
 */
import java.util.Vector;

class EmpODBCSrvUnit 
{
	private String gPreCheckDb;
	private String gPreOpenDb;
	private String gQueryTimeout;
	private String gMaxRow;
	private String gTraceFile;
	private String gTraceLevel;
	private String gName;
	private String gLocation;
	/**
	 * Built once per object and never reassigned, so it starts empty rather than null and keeps
	 * every name passed in, duplicates included.
	 */
	private Vector gPreOpenTable = new Vector();
		
	public EmpODBCSrvUnit ()
	{
		// These nulls match the field defaults, so no setting gets a fallback value.
		gPreCheckDb = null;
		gPreOpenDb = null;
		gQueryTimeout = null;
		gMaxRow = null;
		gTraceFile = null;
		gTraceLevel = null;
		gName    = null;
		gLocation = null;
	}
	public String getLocation()
	{
		return gLocation;
	}
	public String getMaxRow()
	{
		return gMaxRow;
	}
	public String getName()
	{
		return gName;
	}
	public String getPreCheckDb()
	{
		return gPreCheckDb;
	}
	public String getPreOpenDb()
	{
		return gPreOpenDb;
	}
	/**
	 * Returns the live list, so a caller's changes to it show up in this object.
	 */
	public Vector getPreOpenTable()
	{
		return gPreOpenTable;
	}
	public String getQueryTimeout()
	{
		return gQueryTimeout;
	}
	public String getTraceFile()
	{
		return gTraceFile;
	}
	public String getTraceLevel()
	{
		return gTraceLevel;
	}
	public void setLocation(String path)
	{
		gLocation = path;
	}
	public void setMaxRow(String maxrow)
	{
		gMaxRow = maxrow;
	}
	public void setName(String name)
	{
		gName = name;
	}
	public void setPreCheckDb(String preCheckDb)
	{
		gPreCheckDb = preCheckDb;
	}
	public void setPreOpenDb(String PreopenDb)
	{
		gPreOpenDb = PreopenDb;
	}
	/**
	 * Appends instead of overwriting: calling with "a" and then "b" leaves two entries in that
	 * order.
	 */
	public void setPreOpenTable(String tbl)
	{
		gPreOpenTable.add(tbl);
	}
	public void setQueryTimeout(String qr)
	{
		gQueryTimeout = qr;
	}
	public void setTraceFile(String file)
	{
		gTraceFile = file;
	}
	public void setTraceLevel(String lv)
	{
		gTraceLevel = lv;
	}
}
