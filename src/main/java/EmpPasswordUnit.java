/**
 * Splits one colon-separated record, name:password:flags:rejectHosts:acceptHosts:comment, into six
 * fields by finding successive colons. The comment takes everything after the fifth colon, so only
 * it may contain colons. A null record leaves every field null, which the editor treats as a new
 * user, and a record with fewer than five colons makes substring throw.
 */
class EmpPasswordUnit
{
	private String pUserName = null;
	private String pPassword = null;
	private String pAccept = null;
	private String pComment = null;
	private String pAcceptIp = null;
	private String pRejectIp = null;

	public EmpPasswordUnit(String str)
	{

		if (str == null)
			return;

		int i = 0, j, k;
		j = str.indexOf(":");
		pUserName = str.substring(i, j);

		k = str.indexOf(":", j+1);
		pPassword = str.substring(j+1, k);

		j = k;
		k = str.indexOf(":", j+1);
		pAccept = str.substring(j+1, k);

		j = k;
		k = str.indexOf(":", j+1);
		pRejectIp = str.substring(j+1, k);

		j = k;
		k = str.indexOf(":", j+1);
		pAcceptIp = str.substring(j+1, k);

		pComment = str.substring(k+1);

	}

	public String getAccept() {
		return pAccept;
	}

	public String getAcceptIp() {
		return pAcceptIp;
	}

	public String getComment() {
		return pComment;
	}

	public String getPassword()
	{
		return this.pPassword;
	}

	public String getRejectIp() {
		return pRejectIp;
	}

	public String getUserName()
	{
		return this.pUserName;
	}
}
