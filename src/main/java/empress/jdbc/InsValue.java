package empress.jdbc;

import java.io.InputStream;

/**
 * InsValue[] is an array with actual parameters of an insertion. Each of its 
 * elements is one actual parameter object.
 */

public class InsValue implements MacroDef {
	protected int index = 0;
	// a default value that means no value.
	protected int datatype = MacroDef.STATEMENTSTART;
	protected boolean isChanged = false;

	protected byte[] bytesValue = null;
	protected InputStream instream = null;
	protected int streamlen = 0;

	public InsValue(int Index) {
		index = Index;
		datatype = MacroDef.STATEMENTSTART;
		instream = null;
		bytesValue = null;
		isChanged = false;
	}

	public void setBytes(byte[] vals) {
		bytesValue = vals;
		datatype = MacroDef._OBJ_STRING;
		isChanged = true;
	}

	public void setStream(InputStream is, int length) {
		instream = is;
		streamlen = length;
		datatype =  MacroDef._OBJ_STREAM;
		isChanged = true;
	}
}
