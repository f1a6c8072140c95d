/*
 * Fills a message table once, when the class loads, from the native EmpAdmin library, and serves
 * message texts by numeric id with a fallback the caller supplies. Only if the library loads does
 * the static block open the native message source, copy ids 0 through END_OF_MSG_LIST into the
 * table keyed by their decimal strings, and close it again. getMessage returns the fallback when
 * the id has no entry or its text starts with the not-found prefix.
 */
import java.util.Hashtable;

public class EmpAdminMsg
{
	private static Hashtable msgtbl;
	/**
	 * Set to 1 when the library loaded and 0 when it did not.
	 */
	public static int dllLoad;

	static {
		try {
			System.loadLibrary("EmpAdmin");
			dllLoad = 1;
		}
		catch(SecurityException eSec) {
			dllLoad = 0;
		}
		catch (UnsatisfiedLinkError eLink) {
			dllLoad = 0;
		}

		msgtbl = new Hashtable();
		if (dllLoad == 1) {
			initNls();

			// A one-element array serves as the out parameter for each native lookup.
			String[] msg = new String[1];
			for (int i = 0; i <= EmpAdminMsgId.END_OF_MSG_LIST; i++) {
				getNLSMessage(i, msg);
				msgtbl.put(Integer.toString(i), msg[0]);
			}

			endNls();
		}
	}


	private static synchronized native int getNLSMessage(int id, String[] msg);
	private static synchronized native int initNls();
	private static synchronized native int endNls();


	public static String getMessage(int id, String msg)
	{
		String id_str = Integer.toString(id);
		String msg_str = (String) msgtbl.get(id_str);

		// no message table loaded: fall back to the default text
		if (msg_str == null) {
			return msg;
		}

		// Only texts longer than 16 characters are checked for the "message id " prefix; shorter
		// ones are returned as they are.
		if (msg_str.length() > 16) {
			if (msg_str.substring(0, 11).compareTo("message id ") == 0) {
				System.out.println("Can not find Message( ID = " + id_str + ")");
				return msg;
			}
			else {
				return msg_str;
			}
		}
		else {
			return msg_str;
		}
	}

	public static void main(String[] argv)
	{
	}
}
