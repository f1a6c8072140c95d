/*
 * Loads a passwd-style file into this table, keying each line by the text before its first ':' and
 * storing the whole line as the value. read also keeps the file's raw bytes so that restore can
 * rewrite the file as it was read. Call open first, because it sets the file name that read and
 * restore use.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

class EmpPassword extends Hashtable
{
	String     gFileName;
	BufferedReader gFp;
	byte []		 gBuf;

	// 'passwd' file holds one line per database, keyed by the text before ':'
	//
	// 'passwd' file may contain comments


	public EmpPassword()
	{
		super();	
	}

	/**
	 * Looks the name up in EmpGlobalData.sPasswd, not in this instance. An absent name passes null
	 * to the EmpPasswordUnit constructor.
	 */
	public EmpPasswordUnit getEmpPasswordUnit(String name)
	{
		String s = (String)EmpGlobalData.sPasswd.get(name);
		EmpPasswordUnit unit = new EmpPasswordUnit(s);
		return unit;
	}
	public String getFileName()
	{
		return gFileName;
	}
	/**
	 * Returns 1 if the file opens and 0 on IOException. The name is kept even when opening fails.
	 */
	public int open(String file)
	{
		try 
		{
			gFileName = file;
			gFp = new BufferedReader(new FileReader(file));
			gFp.close();
		} 
		catch (IOException e)
		{
			return 0;
		}

		return 1;
	}
	public int read()
	{
		String  line;
		int    rc;

		// Clearing first keeps entries that were deleted from the file from surviving a reread.
		this.clear();
		FileInputStream fis;
		try 
		{
			gFp = new BufferedReader(new FileReader(gFileName));

			line = gFp.readLine();

			while (line != null)
			{
				// Ignore comment starting with '#'
				rc = line.indexOf("#");
				// A line is skipped only when '#' is its first character. Lines with no ':' are
				// dropped, and for a duplicate key the later line wins.
				if (rc == 0)
				{
					line = gFp.readLine();
					continue;
				}
				
				rc = line.indexOf(":");
				if (rc >= 0)
				{
					super.put(line.substring(0,rc), line);
				}
				line = gFp.readLine();
			}
			gFp.close();
			fis = new FileInputStream(gFileName);

			gBuf = new byte[fis.available()];
			fis.read(gBuf); 
			fis.close();
		} 
		catch (IOException e)
		{
			System.out.println("Weird I/O error"+e.toString());
			return 0;
		}

		return 1;

	}

	public void restore()
	{	

		try 
		{
        	PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(gFileName)));
		    // The bytes are decoded with the platform default charset. Any IOException is silently
		    // ignored.
		    writer.write(new String(gBuf));
        	writer.close();
		}
		catch(java.io.IOException e)
		{
		}
	}
}
