/*
 * Loads the database sections of a configuration file into this table as EmpODBCSrvUnit objects
 * keyed by name, and writes them back. Lines before the first MSODBCDB marker fill a unit stored
 * under "SETTING FOR ALL DATABASES". Each MSODBCDB ... MSODBCDBEND block fills a new unit. open
 * records the file name and reader, and read consumes and closes that reader. save later rewrites
 * the same file from the table's units and shows a Swing dialog on errors.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

// This class stores the information between "MSODBCDB" and "MSODBCDBEND" in the configuration file.
class EmpODBCSrv extends Hashtable
{
  public EmpODBCSrv()
  {
    gFileName = null;
  }

  /**
   * Unlike the lookup in EmpNetSrv, the key is used as given, so block names are case-sensitive.
   */
  public synchronized Object get(Object key)
  {
    return super.get(key);
  }

  /**
   * The name is recorded even when opening fails, so save still targets it; returns 1 on success
   * and 0 on IOException.
   */
  public int open(String fname)
  {
    try
    {
      gFileName = fname;
      gFp = new BufferedReader(new FileReader(fname));
    } 
    catch (IOException e)
    {
      return (0);
    }
    return (1);
  }

  public String read()
  {
    String s;
    EmpODBCSrvUnit st;
    boolean flagAllDbSetting = false;
    boolean flagOdbcFound = false;

    try
    {
      // Drops units from any earlier read so the table holds only this file's units.
      clear();
 
      s = gFp.readLine();

      // Pairs met before any MSODBCDB marker go into this unit, the settings shared by all
      // databases.
      st = new EmpODBCSrvUnit();
      st.setName("SETTING FOR ALL DATABASES");

      while (s != null)
      {
        // Lines starting with '#' are comments and are dropped.
        if (s.indexOf("#") == 0)
        {
          s = gFp.readLine();
          continue;
        }
              
        String ts = s.trim();

        if (ts.compareTo("MSODBCDB") == 0)
        {
          flagOdbcFound = true;

          // The shared unit is stored only at the first block start; later starts just begin a
          // fresh unit.
          if (!flagAllDbSetting)
          {
            put(st.getName(), st);
            flagAllDbSetting = true;
          }
          st = new EmpODBCSrvUnit();
        }
        else if (ts.compareTo("MSODBCDBEND") == 0)
        {
          flagOdbcFound = true;
          // The unit is keyed by its name at the end marker, so the NAME line may appear anywhere
          // in the block; a later block with the same name replaces the earlier one.
          put(st.getName(), st);
        }

        // Splits at the first '=': "NAME=db1" sets the name to "db1"; unknown keys and lines
        // without '=' are ignored.
        int eq_pos = s.indexOf("=");

        if (eq_pos >= 0)
        {
          String key = s.substring(0, eq_pos).trim();
          String value = s.substring(eq_pos + 1).trim();
        
          if (key.compareTo("NAME") == 0)
            st.setName(value);

          if (key.compareTo("LOCATION") == 0)
            st.setLocation(value);

          // NAME and LOCATION are tested separately, while the other keys form one chain, since
          // each line holds a single key.
          if (key.compareTo("PRE_CHECK_DB") == 0)
            st.setPreCheckDb(value);
          else if (key.compareTo("PRE_OPEN_DB") == 0)
            st.setPreOpenDb(value);
          else if (key.compareTo("PRE_OPEN_TABLE") == 0)
            st.setPreOpenTable(value);
          else if (key.compareTo("QUERY_TIMEOUT") == 0)
            st.setQueryTimeout(value);
          else if (key.compareTo("MAX_ROWS") == 0)
            st.setMaxRow(value);
          else if (key.compareTo("TRACEFILE") == 0)
            st.setTraceFile(value);
          else if (key.compareTo("TRACELEVEL") == 0)
            st.setTraceLevel(value);
        }
        s = gFp.readLine();
      }

      // With no markers at all, the whole file counts as shared settings, stored here under the
      // shared name.
      if (!flagOdbcFound)
      {
        put(st.getName(), st);
      }
      gFp.close();
    }
    catch (IOException e)
    {
      return e.toString();
    }
    return null;
  }

  public boolean save()
  {
    PrintWriter out;

    try
    {
      // An existing file that is read-only is reported before FileWriter would truncate it or fail
      // on it; a missing file passes this check and gets created.
      File f = new File(gFileName);
      if (f.exists() && (!f.canWrite()))
      {
        JOptionPane.showMessageDialog(null, (EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_NO_WRITE_PERMISSION, "You do not have enough permission to write into \n")) + gFileName + ".", "EmpAdmin Error", JOptionPane.ERROR_MESSAGE);
        return false;
      }
      out = new PrintWriter(new BufferedWriter(new FileWriter(gFileName)));
    }
    catch (IOException e)
    {
      JOptionPane.showMessageDialog(null, e.toString(), "EmpAdmin Error", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // Depends on read having stored the shared unit under this key; its values are written first,
    // unindented, and each absent value becomes an empty "KEY=" line.
    EmpODBCSrvUnit sta = (EmpODBCSrvUnit) get("SETTING FOR ALL DATABASES");

    String data = sta.getPreCheckDb();
    if (data != null)
    {
      out.write("PRE_CHECK_DB=" + data);
      out.println();
    }
    else
    {
      out.write("PRE_CHECK_DB=");
      out.println();
    }

    data = sta.getPreOpenDb();
    if (data != null)
    {
      out.write("PRE_OPEN_DB=" + data);
      out.println();
    }
    else
    {
      out.write("PRE_OPEN_DB=");
      out.println();
    }

    data = sta.getQueryTimeout();
    if (data != null)
    {
      out.write("QUERY_TIMEOUT=" + data);
      out.println();
    }
    else
    {
      out.write("QUERY_TIMEOUT=");
      out.println();
    }

    data = sta.getMaxRow();
    if (data != null)
    {
      out.write("MAX_ROWS=" + data);
      out.println();
    }
    else
    {
      out.write("MAX_ROWS=");
      out.println();
    }

    data = sta.getTraceFile();
    if (data != null)
    {
      out.write("TRACEFILE=" + data);
      out.println();
    }
    else
    {
      out.write("TRACEFILE=");
      out.println();
    }

    data = sta.getTraceLevel();
    if (data != null)
    {
      out.write("TRACELEVEL=" + data);
      out.println();
    }
    else
    {
      out.write("TRACELEVEL=");
      out.println();
    }

    // Each other unit becomes an MSODBCDB block with two-space indented keys, written in the
    // table's enumeration order rather than file order.
    for (Enumeration e = keys(); e.hasMoreElements();)
    {
      String key = (String) e.nextElement();
        
      if (key.compareTo("SETTING FOR ALL DATABASES") != 0)
      {
        EmpODBCSrvUnit st = (EmpODBCSrvUnit) get(key);
      
        if (st != null)
        {
          out.write("MSODBCDB");
          out.println();

          data = st.getName();
          if (data != null)
          {
            out.write("  NAME=" + data);
            out.println();
          }
          else
          {
            // A unit without a name is written as "noname" so the block still has a NAME line.
            out.write("  NAME=noname");
            out.println();
          }
          data = st.getLocation();
          if (data != null)
          {
            out.write("  LOCATION=" + data);
            out.println();
          }
          else
          {
            out.write("  LOCATION=");
            out.println();
          }

          data = st.getPreCheckDb();
          if (data != null)
          {
            out.write("  PRE_CHECK_DB=" + data);
            out.println();
          }
          else
          {
            out.write("  PRE_CHECK_DB=");
            out.println();
          }

          data = st.getPreOpenDb();
          if (data != null)
          {
            out.write("  PRE_OPEN_DB=" + data);
            out.println();
          }
          else
          {
            out.write("  PRE_OPEN_DB=");
            out.println();
          }

          data = st.getQueryTimeout();
          if (data != null)
          {
            out.write("  QUERY_TIMEOUT=" + data);
            out.println();
          }
          else
          {
            out.write("  QUERY_TIMEOUT=");
            out.println();
          }

          data = st.getMaxRow();
          if (data != null)
          {
            out.write("  MAX_ROWS=" + data);
            out.println();
          }
          else
          {
            out.write("  MAX_ROWS=");
            out.println();
          }

          // Writes one PRE_OPEN_TABLE line per vector entry, e.g. two tables give two lines; an
          // empty vector writes none.
          Vector vd = st.getPreOpenTable();
          int i = 0;
          int size = vd.size();

          while (i < size)
          {
            out.write("  PRE_OPEN_TABLE=" + vd.elementAt(i));
            out.println();
            i++;
          }

          out.write("MSODBCDBEND");
          out.println();
        }
      }
    }
    out.close();
    // PrintWriter does not throw on write failures, so checkError after close is the only report
    // that the save failed.
    if (out.checkError())
    {
      JOptionPane.showMessageDialog(null, "Can not write into " + gFileName + ".", "EmpAdmin Error", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Reader set by open and closed by read.
   */
  BufferedReader gFp;
  /**
   * Path from the last open; save writes back to this same file.
   */
  String gFileName;
}
