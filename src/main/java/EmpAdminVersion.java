/**
 * Publishes a single constant version string, readable without creating an instance.
 */
public class
EmpAdminVersion
{
    public final static String version = "8.62";
}
