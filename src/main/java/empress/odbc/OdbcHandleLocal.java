/*
 * Loads the thin_jni_t native library once, on first initialization of this class; it fails with
 * UnsatisfiedLinkError if the library is not found.
 */
package empress.odbc;

public class OdbcHandleLocal {
	static {
		System.loadLibrary("thin_jni_t");
	}
}
