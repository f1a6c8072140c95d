/*
 * Rebuilds an empressDataSource from a naming Reference such as the one
 * empressDataSource.getReference produces. It instantiates the class by reflection, then copies
 * each string address present back through the matching setter. Any address that is absent leaves
 * the constructor default, such as localhost, port 6322 or DriverManager's login timeout.
 */
package empress.jdbc;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

public class empressDataSourceFactory implements ObjectFactory {
	
	public Object getObjectInstance(Object obj, Name name, Context context, Hashtable hashtable) throws NamingException {
		
		String className = "empress.jdbc.empressDataSource";
		Reference reference = null;
		String ds_className = null;
		
		if(obj instanceof Reference) {
			reference = (Reference)obj;
			ds_className = reference.getClassName();
		}
		// Returning null for anything other than a Reference to empressDataSource tells the naming
		// service that this factory does not handle the object.
		if(reference == null || !ds_className.equals(className))
			return null;
		empressDataSource eds;
		try {
			// Any reflection failure is rethrown as an unchecked RuntimeException rather than a
			// NamingException.
			eds = (empressDataSource) Class.forName(ds_className).newInstance();
		} catch (Exception exception) {
			throw new RuntimeException("Failed to create DataSource object for " + ds_className + ": " + exception.toString());
		}

		RefAddr refAddr = reference.get("description");
		if(refAddr != null) {
			String descr = (String) refAddr.getContent();
			eds.setDescription(descr);
		}
		refAddr = reference.get("databaseName");
		String value = null;
		if (refAddr != null) {
			value = (String) refAddr.getContent();
			eds.setDatabaseName(value);
		}
		// loginTimeout and portNumber go through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException.
		refAddr = reference.get("loginTimeout");
		if (refAddr != null) {
			value = (String) refAddr.getContent();
			eds.setLoginTimeout(Integer.parseInt(value));
		}
		refAddr = reference.get("user");
		if (refAddr != null) {
			value = (String) refAddr.getContent();
			eds.setUser(value);
		}
		refAddr = reference.get("password");
		if (refAddr != null) {
			String passwd = (String) refAddr.getContent();
			eds.setPassword(passwd);
		}
		refAddr = reference.get("serverName");
		if (refAddr != null) {
			String svrName = (String) refAddr.getContent();
			eds.setServerName(svrName);
		}
		refAddr = reference.get("portNumber");
		if (refAddr != null) {
			String port = (String) refAddr.getContent();
			eds.setPortNumber(Integer.parseInt(port));
		}
		
		return eds;
	}

}
