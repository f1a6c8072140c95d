/*
 * Converts between column type codes, Java objects and the text forms of values. OdbcToJava
 * narrows an incoming code to a java.sql.Types constant, and PriToObj and DataTypeToObjType both
 * switch on its result, so any code outside its list becomes OTHER and yields null. JavaToOdbcFrom
 * and JavaToOdbcTo map a java.sql.Types constant to an int code and a one-bit mask, and both
 * return 0 for any type they do not list. The string helpers parse "yyyy-mm-dd[ hh:mm:ss[.f]]"
 * text into java.sql values and, the other way, strip separators to give strings of digits only.
 */
package empress.jdbc;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.StringTokenizer;

public class EmpTypeMaps {

	/**
	 * Returns the input unchanged for the 19 listed java.sql.Types values and OTHER for any other
	 * code, so callers only ever see one of those 20 results.
	 */
	protected static int OdbcToJava(int odbcType) {
		switch (odbcType) {
		case java.sql.Types.CHAR:
			return java.sql.Types.CHAR;
		case java.sql.Types.VARCHAR:
			return java.sql.Types.VARCHAR;
		case java.sql.Types.LONGVARCHAR:
			return java.sql.Types.LONGVARCHAR;
		case java.sql.Types.DECIMAL:
			return java.sql.Types.DECIMAL;
		case java.sql.Types.NUMERIC:
			return java.sql.Types.NUMERIC;
		case java.sql.Types.BIT:
			return java.sql.Types.BIT;
		case java.sql.Types.TINYINT:
			return java.sql.Types.TINYINT;
		case java.sql.Types.SMALLINT:
			return java.sql.Types.SMALLINT;
		case java.sql.Types.INTEGER:
			return java.sql.Types.INTEGER;
		case java.sql.Types.BIGINT:
			return java.sql.Types.BIGINT;
		case java.sql.Types.REAL:
			return java.sql.Types.REAL;
		case java.sql.Types.FLOAT:
			return java.sql.Types.FLOAT;
		case java.sql.Types.DOUBLE:
			return java.sql.Types.DOUBLE;
		case java.sql.Types.BINARY:
			return java.sql.Types.BINARY;
		case java.sql.Types.VARBINARY:
			return java.sql.Types.VARBINARY;
		case java.sql.Types.LONGVARBINARY:
			return java.sql.Types.LONGVARBINARY;
		case java.sql.Types.DATE:
			return java.sql.Types.DATE;
		case java.sql.Types.TIME:
			return java.sql.Types.TIME;
		case java.sql.Types.TIMESTAMP:
			return java.sql.Types.TIMESTAMP;
		default:
			return java.sql.Types.OTHER;
		}

	}
	
	/**
	 * FLOAT has no case here, so Types.FLOAT returns 0 just like any unlisted type.
	 */
	protected static int JavaToOdbcFrom(int javaType) {
		switch (javaType) {
		case java.sql.Types.CHAR:
			return 56;
		case java.sql.Types.VARCHAR:
			return 70;
		case java.sql.Types.LONGVARCHAR:
			return 62;
		case java.sql.Types.DECIMAL:
			return 58;
		case java.sql.Types.NUMERIC:
			return 63;
		case java.sql.Types.BIT:
			return 55;
		case java.sql.Types.TINYINT:
			return 68;
		case java.sql.Types.SMALLINT:
			return 65;
		case java.sql.Types.INTEGER:
			return 61;
		case java.sql.Types.BIGINT:
			return 53;
		case java.sql.Types.REAL:
			return 64;
		case java.sql.Types.DOUBLE:
			return 59;
		case java.sql.Types.BINARY:
			return 54;
		case java.sql.Types.VARBINARY:
			return 69;
		case java.sql.Types.LONGVARBINARY:
			return 71;
		case java.sql.Types.DATE:
			return 57;
		case java.sql.Types.TIME:
			return 66;
		case java.sql.Types.TIMESTAMP:
			return 67;
		default:
			return 0;
		}

	}
	
	/**
	 * Every listed type gets its own single-bit mask, so results can be ORed together and tested
	 * with a bitwise AND; FLOAT and unlisted types return 0, which sets no bit.
	 */
	protected static long JavaToOdbcTo(int javaType) {
		switch (javaType) {
		case java.sql.Types.CHAR:
			return 0x01;
		case java.sql.Types.VARCHAR:
			return 0x0100;
		case java.sql.Types.LONGVARCHAR:
			return 0x0200;
		case java.sql.Types.DECIMAL:
			return 0x04;
		case java.sql.Types.NUMERIC:
			return 0x02;
		case java.sql.Types.BIT:
			return 0x01000;
		case java.sql.Types.TINYINT:
			return 0x02000;
		case java.sql.Types.SMALLINT:
			return 0x010;
		case java.sql.Types.INTEGER:
			return 0x08;
		case java.sql.Types.BIGINT:
			return 0x04000;
		case java.sql.Types.REAL:
			return 0x040;
		case java.sql.Types.DOUBLE:
			return 0x080;
		case java.sql.Types.BINARY:
			return 0x0400;
		case java.sql.Types.VARBINARY:
			return 0x0800;
		case java.sql.Types.LONGVARBINARY:
			return 0x040000;
		case java.sql.Types.DATE:
			return 0x08000;
		case java.sql.Types.TIME:
			return 0x010000;
		case java.sql.Types.TIMESTAMP:
			return 0x020000;
		default:
			return 0;
		}

	}	
	
	/**
	 * Null text returns null before any parsing; numeric cases throw NumberFormatException on text
	 * their constructor cannot parse.
	 */
	protected static Object PriToObj(int odbcType, String value) {
		if (value == null)
			return null;
		switch (OdbcToJava(odbcType)) {
		case java.sql.Types.BIT:
			// Only "0" or "false" in any case gives false; every other text, including an empty
			// string, gives true.
			if (value.equals("0") || value.equalsIgnoreCase("false"))
				return new Boolean("false");
			else
				return new Boolean("true");
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.LONGVARCHAR:
			return value;
		// TINYINT and SMALLINT become Integer, not Byte or Short, which matches the class names
		// that DataTypeToObjType reports.
		case java.sql.Types.TINYINT:
			return new Integer(value);
		case java.sql.Types.SMALLINT:
			return new Integer(value);
		case java.sql.Types.INTEGER:
			return new Integer(value);
		case java.sql.Types.BIGINT:
			return new Long(value);
		case java.sql.Types.REAL:
			return new Float(value);
		case java.sql.Types.FLOAT:
			return new Double(value);
		case java.sql.Types.DOUBLE:
			return new Double(value);
		case java.sql.Types.VARBINARY:
		case java.sql.Types.BINARY:
		case java.sql.Types.LONGVARBINARY:
			// The bytes come from the platform default charset, so the result depends on the JVM's
			// encoding.
			return value.getBytes();
		case java.sql.Types.NUMERIC:
		case java.sql.Types.DECIMAL:
			return new BigDecimal(value);
		case java.sql.Types.DATE:
			return StringToDate(value);
		case java.sql.Types.TIME:
			return StringToTime(value);
		case java.sql.Types.TIMESTAMP:
			return StringToTimestamp(value);
		default:
			return null;
		}
	}
	
	/**
	 * Compares the exact class name, so only the listed classes match and a subclass of one falls
	 * through to OTHER; only InputStream is tested with instanceof. A null obj throws
	 * NullPointerException at getClass.
	 */
	protected static int ObjToJdbcType(Object obj) {
		int jdbctype;
		String objClassName = obj.getClass().getName();

		if (objClassName.equals("java.lang.Boolean")) {
			jdbctype = java.sql.Types.BIT;
		} else if (objClassName.equals("java.lang.Byte")) {
			jdbctype = java.sql.Types.TINYINT;
		} else if (objClassName.equals("java.lang.Short")) {
			jdbctype = java.sql.Types.SMALLINT;
		} else if (objClassName.equals("java.lang.Integer")) {
			jdbctype = java.sql.Types.INTEGER;
		} else if (objClassName.equals("java.lang.Long")) {
			jdbctype = java.sql.Types.BIGINT;
		} else if (objClassName.equals("java.lang.Float")) {
			// Float maps to FLOAT, not REAL.
			jdbctype = java.sql.Types.FLOAT;
		} else if (objClassName.equals("java.lang.Double")) {
			jdbctype = java.sql.Types.DOUBLE;
		} else if (objClassName.equals("java.math.BigDecimal")) {
			jdbctype = java.sql.Types.DECIMAL;
		} else if (objClassName.equals("java.sql.Date")) {
			jdbctype = java.sql.Types.DATE;
		} else if (objClassName.equals("java.sql.Time")) {
			jdbctype = java.sql.Types.TIME;
		} else if (objClassName.equals("java.sql.Timestamp")) {
			jdbctype = java.sql.Types.TIMESTAMP;
		} else if (objClassName.equals("java.lang.String")) {
			jdbctype = java.sql.Types.CHAR;
		} else if (obj instanceof java.io.InputStream) {
			jdbctype = java.sql.Types.BINARY;
		} else {
			jdbctype = java.sql.Types.OTHER;
		}

		return jdbctype;
	}

	/**
	 * The class names agree case for case with the objects PriToObj builds for the same code; "[B"
	 * is what Class.getName returns for byte[].
	 */
	protected static String DataTypeToObjType(int datatype) {

		switch (OdbcToJava(datatype)) {
		case java.sql.Types.BIT:
			return "java.lang.Boolean";
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.LONGVARCHAR:
			return "java.lang.String";
		case java.sql.Types.TINYINT:
			return "java.lang.Integer";
		case java.sql.Types.SMALLINT:
			return "java.lang.Integer";
		case java.sql.Types.INTEGER:
			return "java.lang.Integer";
		case java.sql.Types.BIGINT:
			return "java.lang.Long";
		case java.sql.Types.REAL:
			return "java.lang.Float";
		case java.sql.Types.FLOAT:
			return "java.lang.Double";
		case java.sql.Types.DOUBLE:
			return "java.lang.Double";
		case java.sql.Types.VARBINARY:
		case java.sql.Types.BINARY:
		case java.sql.Types.LONGVARBINARY:
			return "[B";
		case java.sql.Types.DECIMAL:
		case java.sql.Types.NUMERIC:
			return "java.math.BigDecimal";
		case java.sql.Types.DATE:
			return "java.sql.Date";
		case java.sql.Types.TIME:
			return "java.sql.Time";
		case java.sql.Types.TIMESTAMP:
			return "java.sql.Timestamp";
		default:
			return null;
		}
	}

	/**
	 * Reads only the first 10 characters, "yyyy-mm-dd", so any time part is ignored; text shorter
	 * than 10 returns null.
	 */
	protected static java.sql.Date StringToDate(String value) {
		if (value.length() < 10)
			return null;
		return java.sql.Date.valueOf(value.substring(0, 10));
	}

	protected static java.sql.Time StringToTime(String value) {
		if (value == null || value.length() < 10)
			return null;
		// A date-only value of length 10 gets 9 characters appended, reaching length 19, so the
		// substring below yields "00:00:00".
		if (value.length() < 19)
			value = new StringBuffer().append(value).append(" 00:00:00").toString();
		// After "yyyy-mm-dd " the characters at 11 to 18 are "hh:mm:ss".
		return java.sql.Time.valueOf(value.substring(11, 19));
	}

	/**
	 * Text longer than 19 characters is assumed to carry a fraction already. Lengths 10 and 19 are
	 * padded to the full nanosecond form. Any other length passes unchanged to valueOf, which
	 * throws IllegalArgumentException if it is not in timestamp format.
	 */
	protected static java.sql.Timestamp StringToTimestamp(String value) {
		if (value.length() > 19) {
			return java.sql.Timestamp.valueOf(value);
		} else if (value.length() == 10) {
			value = new StringBuffer().append(value).append(" 00:00:00.000000000").toString();
		} else if (value.length() == 19) {
			value = new StringBuffer().append(value).append(".000000000").toString();
		}
		return java.sql.Timestamp.valueOf(value);
	}
	
	protected static String DateToString(java.sql.Date dateValue) 
	{
		StringTokenizer st;
		String token = null;
		String result = null;
		if (dateValue == null) {
			return null;
		}
		
	    // Date.toString gives "yyyy-mm-dd". Turning hyphens into spaces and joining the tokens
	    // gives the 8 digits "yyyymmdd".
	    String timeString=dateValue.toString();
		if (timeString != null) {
			token = timeString.replace('-', ' ');
		}
		st = new StringTokenizer(token);
		result = new String(st.nextToken());
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			result = (result.concat(token));
		}
		return result;
	}
	
	/**
	 * Reads calendar fields from the Time's millisecond value in the default time zone and builds
	 * "yyyyMMddHHmmss". For a Time from Time.valueOf, the date part is the epoch day.
	 */
	protected static String TimeToString(java.sql.Time timeValue)
	{
		String result;
		if (timeValue == null) {
			return null;
		}
		Calendar dbDate  = Calendar.getInstance();
		dbDate.setTime(timeValue);
		
        int yearPart		= dbDate.get(Calendar.YEAR);
        int monthPart		= dbDate.get(Calendar.MONTH) + 1;
        int datePart		= dbDate.get(Calendar.DATE);
        int hourPart		= dbDate.get(Calendar.HOUR_OF_DAY);
        int minutePart		= dbDate.get(Calendar.MINUTE);
        int secondPart		= dbDate.get(Calendar.SECOND);
        
        if (monthPart ==  0) {
            
            monthPart = 1;
        }
        
       if (datePart ==  0) {
           
           datePart = 1;
        }

        //Find four/two digit year
        if ( (yearPart < 100) && (yearPart > 49) )    { // 50 - 99
            yearPart += 1900;
        }
        else if (yearPart <= 49)    {   // 0 - 49
            yearPart += 2000;
        }

        if (monthPart ==  0) {
            monthPart = 1;
        }
        
        String yearValue	= String.valueOf(yearPart);
        String monthValue	= String.valueOf(monthPart);
        String dayValue		= String.valueOf(datePart);
        String hourValue	= String.valueOf(hourPart);
        String minuteValue	= String.valueOf(minutePart);
        String secondValue	= String.valueOf(secondPart);
        
        if (monthPart ==  0) {
        
            monthValue = "01";
        }
        else if (monthPart < 10)  {
            
            // A month below 10 gets a leading zero, so 3 becomes "03". This keeps every field at
            // two digits and at a fixed position in the result.
            monthValue = new StringBuffer().append("0").append(String.valueOf(monthPart)).toString();
        }

       if (datePart ==  0) {
            
            dayValue = "01";
        }
        else if (datePart < 10)  {
            
            dayValue = new StringBuffer().append("0").append(String.valueOf(datePart)).toString();
        }
       

        
        // Hours, minutes and seconds are padded the same way, so 7 becomes "07".
        if (hourPart < 10)  {
            
            hourValue =new StringBuffer().append("0").append(String.valueOf(hourPart)).toString();
        }
        
        if (minutePart < 10)  {
            
            minuteValue =new StringBuffer().append("0").append(String.valueOf(minutePart)).toString();
        }
        
        if (secondPart < 10)  {
            secondValue =new StringBuffer().append("0").append(String.valueOf(secondPart)).toString();
        }

        // With a four-digit year, the result is always 14 digits long.
        result = new StringBuffer().append(yearValue).append(monthValue).append(dayValue).append(hourValue).append(minuteValue).append(secondValue).toString();
        return result;
	}

	protected static String TimestampToString(java.sql.Timestamp timeStampValue)
	{
		StringTokenizer st;
		String token = null;
		String result = null;
		if (timeStampValue == null) {
			return null;
		}
		
	    // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f". Replacing hyphens and colons with
	    // spaces and then joining the tokens gives "yyyymmddhhmmss.f".
	    String timeString=timeStampValue.toString();
		if (timeString != null) {
			token = timeString.replace('-', ' ');
		}

		timeString = token.replace(':', ' ');
	    st = new StringTokenizer(timeString);
		result = new String(st.nextToken());

		while (st.hasMoreTokens()) {
			token = st.nextToken();
			result = (result.concat(token));
		}
		
		// get nanosecond of timestamp, convert to microsecond 
		int fsp = result.indexOf(".");
		if (fsp > 0) {
			String nanosecond = result.substring(fsp+1);
			// The dot and the fraction are cut off here and replaced below by a fixed six-digit
			// microsecond field with no separator.
			result= result.substring(0,fsp);
			long fraction;
			StringBuffer buf = new StringBuffer();
			// A fraction of "0" means a whole second, so the result stays at the 14 digits with no
			// microsecond field.
			if (!nanosecond.equals("0")) {
				// Timestamp.toString() drops trailing zeros of the fraction
				while (nanosecond.length() < 9) {
					// Right-padding to 9 digits restores the nanosecond value: ".5" becomes
					// "500000000".
					nanosecond = nanosecond.concat("0");
				}
				fraction = new Long(nanosecond).longValue();
				// Dividing by 1000 turns nanoseconds into microseconds, so 500000000 becomes
				// 500000.
				fraction = fraction / 1000; // do the width adjust
				if (fraction > 1000000)
    				buf.append("999999");
				else if (fraction <= 0)
					buf.append("000000");
				else 
				{
					// Adding 1000000 and dropping the first character left-pads to six digits:
					// 1234 becomes 1001234, which gives "001234".
					fraction= fraction + 1000000;	
					buf.append(String.valueOf(fraction).substring(1));
				}
				result = result.concat(buf.toString());
			}
		}
		return result;
	}
	
}
