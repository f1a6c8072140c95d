/*
 * Loads the odbcjni_t native library once, on first initialization of this class; it fails with
 * UnsatisfiedLinkError if the library is not found.
 */
package empress.odbc;

public class OdbcHandleServer {
	static {
		System.loadLibrary("odbcjni_t");
	}
}
