/**
 * Holds three mutable strings for server, user name and password, set together by the
 * three-argument constructor (taking server, user, pass in that order, unlike the field order) or
 * one at a time by setters, and read back unchanged by getters, while the no-argument constructor
 * leaves all three null.
 */
public class
EmpAuthorUnit
{
    String          gLoginName;
    String          gPasswd;
    String          gServerName;


    EmpAuthorUnit()
    {
        gLoginName  = null;
        gPasswd     = null;
        gServerName = null;
    }


    EmpAuthorUnit(String server, String user, String pass)
    {
        gLoginName  = user;
        gPasswd     = pass;
        gServerName = server;
    }


    String getPassword()
    {
        return gPasswd;
    }


    String getServerName()
    {
        return gServerName;
    }


    String getUserName()
    {
        return gLoginName;
    }


    void setPassword(String pass)
    {
        gPasswd = pass;
    }


    void setServerName(String server)
    {
        gServerName = server;
    }


    void setUserName(String user)
    {
        gLoginName = user;
    }
}
