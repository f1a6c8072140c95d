/*
 * Holds the state of one numbered parameter: type codes, a buffer length, an optional input stream
 * with its length, and one-element arrays that each carry a single primitive or String value.
 */
package empress.jdbc;

import java.io.InputStream;

public class ParamValue {
	protected int id = 0;

	protected int iotype = 0;

	protected int ibScale = 0;

	protected int bufLen = 0;

	protected long[] outLen = { 0 };

	protected int rettype = -100;

	protected int paramtype = -1;

	protected InputStream instream = null;

	protected int instreamLen = -1;

	protected int objType = -1;

	protected byte[] byteParam;

	protected int intParam[] = { 0 };

	protected long longParam[] = { 0 };

	protected float floatParam[] = { 0 };

	protected double doubleParam[] = { 0 };

	protected char charParam[] = { 0 };

	protected String[] value = { null };

	/**
	 * Only id is set here; every other field keeps its initializer.
	 */
	protected ParamValue(int num) {
		id = num;
	}
}
