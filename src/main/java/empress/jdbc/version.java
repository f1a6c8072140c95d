/*
 * Public static driver name and version constants, kept as numbers and as text.
 */
package empress.jdbc;

public class version
{
	static public int		DriverMajorVersion = 2;
	static public int		DriverMinorVersion = 0;
	static public String	DriverVersion      = new String("V2.0");
	static public String	DriverName		   = new String("empress.jdbc");
}
