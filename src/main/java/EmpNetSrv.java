/*
 * Reads a configuration file once, keeping the key/value pairs of the MSNETSERVER or MSNETTYPE
 * block whose TYPE is odbc, and keeping the rest of the file's text for writing back. open must
 * run before read, because read consumes and closes the reader that open sets. While read walks
 * the lines, pairs go into the htable buffer. At a block's end marker, if that block was an odbc
 * one, this table is cleared and refilled from the buffer. The get methods then look keys up in
 * upper case.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

// This class stores the netserver header information of the configuration file.
class EmpNetSrv extends Hashtable
{
public EmpNetSrv()
  {
    gBuf = "";
    htable = new Hashtable();
  }

/**
 * Keys are upper-cased to match how read stores them, so get("type") finds "TYPE"; an absent key
 * yields "" rather than null.
 */
public synchronized Object get( Object key )
  {
    Object result = super.get( key.toString().toUpperCase() );

    if ( result == null )
      {
        return "";
      }

    return result;
  }

/**
 * Falls back to defaultValue both when the key is absent and when its stored value is an empty
 * string, e.g. a line "PORT=" gives defaultValue.
 */
public synchronized Object get( Object key, String defaultValue )
  {
    Object result = super.get( key.toString().toUpperCase() );

    if ( result == null )
      return defaultValue;

    if ( ( ( String ) result ).length() == 0 )
      {
        return defaultValue;
      }

    return result;
  }

/**
 * Same upper-case lookup as get, but an absent key gives null, so callers can tell it apart from
 * an empty value.
 */
public synchronized Object getOrNull( Object key )
  {
    return super.get( key.toString().toUpperCase() );
  }

/**
 * Holds the text gathered by the last read: the file's lines, each ended with CRLF, without the
 * odbc block.
 */
public String getBuf()
  {
    return gBuf;
  }

/**
 * Returns 1 when the file opened and 0 when FileReader threw, e.g. for a missing file; read
 * depends on the gFp set here.
 */
public int open( String fname )
  {
    try
      {
        gFp = new BufferedReader( new FileReader( fname ) );
      }
    catch ( IOException e )
      {
        return ( 0 );
      }

    return ( 1 );
  }

public String read()
  {
    String s;
    int flag = 0, tbFound = 0;

    // Starts from an empty buffer so a second read does not append to the previous read's text.
    gBuf = "";

    try
      {
        s = gFp.readLine();

        // The first line is kept before the loop, because each later readLine appends the line it
        // fetched.
        if ( s != null )
          gBuf = gBuf.concat( s + "\r\n" );

        while ( s != null )
          {
            // flag is 0 outside a block: lines that are not a start marker stay in gBuf and are
            // skipped without parsing.
            if ( flag == 0 )
              {
                String ts = s.trim();

                if ( ( ts.compareTo( "MSNETSERVER" ) == 0 ) ||
                     ( ts.compareTo( "MSNETTYPE" ) == 0 ) )
                  {
                    // The marker line then falls through to the parsing below, which finds no '='
                    // in it and moves on to the next line.
                    flag = 1;
                  }
                else
                  {
                    s = gFp.readLine();

                    if ( s != null )
                      gBuf = gBuf.concat( s + "\r\n" );

                    continue;
                  }
              }
            else
              {
                String ts = s.trim();

                if ( ( ts.compareTo( "MSNETSERVEREND" ) == 0 ) ||
                     ( ts.compareTo( "MSNETTYPEEND" ) == 0 ) )
                  {
                    // when encounter with "MSNETSERVEREND", clear the NETSERVER hash table
                    // and copy the table-buffer data into it and clear the table-buffer

                    flag = 0;

                    // Only a block that declared TYPE=odbc replaces this table's contents; other
                    // blocks leave the last odbc values in place.
                    if ( tbFound == 1 )
                      {
                        clear();

                        Enumeration e = htable.keys();
                        String key;

                        while ( e.hasMoreElements() )
                          {
                            key = ( String ) e.nextElement();
                            put( key, htable.get( key ) );
                          }
                      } // if
                     

                    // clear table-buffer
                    htable.clear();
                    // Resetting tbFound lets the line after the end marker be appended to gBuf
                    // again, so the odbc block's end marker itself is left out.
                    tbFound = 0;
                  }
              } // else
			

            // processing netserver's block

            if ( s.indexOf( ":" ) == 0 )
              {
                // skip core's comment

                s = gFp.readLine();

                // The fetched line is kept only outside an odbc block, so that block's text never
                // reaches gBuf.
                if ( ( tbFound == 0 ) && ( s != null ) )
                  gBuf = gBuf.concat( s + "\r\n" );

                continue;
              }
               
            // Everything after the first '=' is the value, so "A=b=c" gives key "A" and value
            // "b=c"; lines without '=' are ignored.
            int eq_pos = s.indexOf( "=" );

            if ( eq_pos >= 0 )
              {
                String key = s.substring( 0, eq_pos ).trim();
                String value = s.substring( eq_pos + 1 ).trim();

                if ( key.compareTo( "TYPE" ) == 0 )
                  {
                    if ( value.compareTo( "odbc" ) == 0 )
                      {
                        tbFound = 1;    // found table-buffer
                        // Cuts gBuf back to just before the last "MSNETSERVER" text, dropping the
                        // block lines already appended so the odbc block does not appear in gBuf.
                        int key_pos = gBuf.lastIndexOf( "MSNETSERVER" );

                        if ( key_pos >= 0 )
                          {
                            gBuf = gBuf.substring( 0, key_pos );
                          }
                      } 
                    else
                      {
                        // A non-odbc TYPE ends block parsing: the TYPE pair is not stored, and the
                        // block's remaining lines go to gBuf untouched through the flag == 0
                        // branch.
                        flag = 0;      // clear table-buffer's reading flag
                        s = gFp.readLine();

						// preserve data in gBuf for partial-save
                        if ( s != null )    
                          gBuf = gBuf.concat( s + "\r\n" );
                        continue;
                      } 
                  } 

                // store keyword and value into either netserver hash table or table-buffer.

                htable.put( key.toUpperCase(), value );
              } 

            s = gFp.readLine();

            // preserve data in gBuf for partial-save
            if ( ( tbFound == 0 ) && ( s != null ) )
              gBuf = gBuf.concat(s + "\r\n");
          } 

        // The reader is closed only on the normal path; an IOException returns its text instead,
        // while success returns null.
        gFp.close();
      } 
    catch ( IOException e )
      {
        return e.toString();
      }

    return null;
  }

BufferedReader gFp;
String gBuf;
/**
 * Staging table for the current block's pairs, keyed in upper case; it is copied into this table
 * at an odbc block's end and then cleared.
 */
Hashtable htable;
}
