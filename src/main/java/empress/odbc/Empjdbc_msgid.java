/*
 * Integer message identifiers for driver error conditions, kept as shared public constants so
 * error-raising code can refer to one number per condition.
 */
package empress.odbc;

public class Empjdbc_msgid
{

	/**
	 * Values 503 through 518 are consecutive and distinct; a new identifier should take an unused
	 * number so conditions stay distinguishable.
	 */
	public static final int sqlst_J_INV_COL_NO = 503;
	public static final int sqlst_J_NOT_BOOL = 504;
	public static final int sqlst_J_INV_OUT_COL = 505;
	public static final int sqlst_J_INV_DATA_TYPE = 506;
	public static final int sqlst_J_INV_COL_NAME = 507;
	public static final int sqlst_J_NOT_SUPPORT = 508;

	public static final int sqlst_J_INOT_ASCII = 509;
	public static final int sqlst_J_ONOT_ASCII = 510;
	public static final int sqlst_J_INV_HANDLE = 511;
	public static final int sqlst_J_CURS_ON_INSROW = 512;
	public static final int sqlst_J_INV_PARAM = 513;
	public static final int sqlst_J_CURS_NOT_INSROW = 514;
	public static final int sqlst_J_NOT_BULK = 515;
	public static final int sqlst_J_NOT_TEXT = 516;
	public static final int sqlst_J_NEED_DATA = 517;

	public static final int sqlst_J_INVSQL_EXEC = 518;


	/**
	 * Sits at 100, outside the 503–518 series above.
	 */
	public static final int sqlst_J_FTYPE_OUTRANGE = 100;

}
