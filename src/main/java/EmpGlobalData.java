/**
 * Five static fields form shared state, while instances carry none of their own.
 */
class EmpGlobalData
{
    static EmpNetSrv        sNetSrv;
    static EmpNetSrv        sNetType;
    static EmpODBCSrv       sODBCSrv;
    static EmpPassword      sPasswd;
    static EnvironmentVariables sEnv;

    public EmpGlobalData()
    {
    }
}
