package empress.jdbc;

/***************************************************************************
 * MacroDef defines some constant values that are used in more than one
 * place through the driver.
 **************************************************************************/

public interface MacroDef {

	// define the states of a Statement
	static final int STATEMENTSTART = -1;

	static final int STATEMENTOPENED = 0;

	static final int STATEMENTDROPED = 1;

	static final int STATEMENTCLOSED = 2;

	static final int MAXFIELDSIZE = 5 * 1024;

	static final int _OBJ_INT_ARRAY = 1;

	static final int _OBJ_LONG_ARRAY = 2;

	static final int _OBJ_STRING = 3;

	static final int _OBJ_FLOAT_ARRAY = 4;

	static final int _OBJ_DOUBLE_ARRAY= 5;

	static final int _OBJ_CHAR_ARRAY= 6;
	
	static final int _OBJ_BYTE_ARRAY = 7;
	
	static final int _OBJ_STREAM = 8;
	
	static final int _OBJ_STRING_BYTE_ARRAY = 9;
	
	static final int INT_PARAM = 1;

	static final int LONG_PARAM = 2;

	static final int STRING_PARAM = 3;

	static final int FLOAT_PARAM = 4;

	static final int DOUBLE_PARAM = 5;

	static final int CHAR_PARAM = 6;
	
	static final int BYTE_PARAM = 7;
	
	static final int INPUTSTREAM_PARAM = 8;
	
	static final int EMPRESS_CURSOR = 9;

	static final int DEFAULT_STREAM_LEN = 16 * 1024;

	static final int DEFAULTDECIMALLEN = 256;

	static final int NOSCALE = -99999;

	// result set positions
	public static final int BEFORESTART = 0;
	public static final int AFTEREND = -99;
	public static final int CURRENTDATA = 100;
	public static final int NULLRESULTSET = -100;
	public static final boolean ISLASTRECORED = true;

	//define a default row size of result set
	static final int DEFAULTROWSIZE = 1;
	
	// result set type 	
	static final int SELRESULTSET = 0;
	static final int METADATARESULTSET = 1;
	static final int COUNTRESULTSET = 2;
	
	// define a max row size of result set
	static final int MAX_ROW_SZIE = Integer.MAX_VALUE;
}
