/*
 * Exposes Empress connection settings as a JavaBean-style DataSource. Setters fill the fields, and
 * getConnection packs them into a Properties map for a lazily created empressDriver, using the
 * bare jdbc:empress: URL. getReference writes the same fields as string addresses, which
 * empressDataSourceFactory reads back to build an equivalent object. The log writer and driver are
 * transient, so a deserialized copy starts with neither: it creates a new driver on its first
 * connection and logs nothing until setLogWriter is called.
 */
package empress.jdbc;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

public class empressDataSource implements DataSource, Referenceable, Serializable {
	
	private transient PrintWriter logWriter;
	private transient empressDriver driver;
	
	private String databaseName;
	private String description;
	private int loginTimeout;
	private String password;
	/**
	 * Default port; it is sent as PORT unless set to 0.
	 */
	private int portNumber = 6322;
	private String serverName;
	private String user;
	
	public empressDataSource() {
		
		loginTimeout = 0;
		logWriter = DriverManager.getLogWriter();
		// The initial 0 is overwritten at once, so each instance takes DriverManager's login
		// timeout and log writer as they are at construction. Later DriverManager changes do not
		// reach it.
		loginTimeout = DriverManager.getLoginTimeout();
		description = null;
		serverName = "localhost";
		user = null;
		password = null;
		databaseName = null;
	}
	
	public Connection getConnection() throws SQLException {
		// Uses the stored user and password, so both must have been set or the overload below
		// throws.
		return getConnection(user, password);
	}
	
	public synchronized Connection getConnection(String user, String password) throws SQLException {

		String prefix = "jdbc:empress:";
		// The driver is built once per instance, and its constructor registers it with
		// DriverManager. Each new or deserialized instance therefore registers one more driver
		// object.
		if(driver == null) {
			try {
				driver = new empressDriver();
			} catch (SQLException exception) {
				if(logWriter != null) {
					logWriter.println("empressDataSource: Failed to initialize JDBC driver: " + exception);
				}
				throw exception;
			}
		}
		// Server, port and database travel as properties rather than in the URL, so connect is
		// always given the plain prefix.
		Properties props = new Properties();
		props.put("loginTimeout", Integer.toString(loginTimeout));
		// Only null is rejected here; an empty user or password string still goes on to the
		// driver.
		if(user != null && password != null) {
			props.put("user", user);
			props.put("password", password);
			if(serverName != null)
				props.put("SERVER", serverName);
			if(portNumber != 0)
				props.put("PORT", Integer.toString(portNumber));
			if(databaseName != null)
				props.put("DATABASE", databaseName);
			
			Connection connection;
			try {
				connection = driver.connect(prefix, props);
			} catch(SQLException exception1) {
				if(logWriter != null)
					logWriter.println("empressDataSource: getConnection failed " + exception1);
				throw exception1;
			}
			// connect returns null when its URL check fails; that null is passed back to the
			// caller without the success message.
			if(connection != null && logWriter != null)
				logWriter.println("empressDataSource: getConnection succeeded");
			return connection;
		}
		else {
			throw new SQLException("empressDataSource: Invalid user/password");
		}
	}
	
	public PrintWriter getLogWriter() {
		return logWriter;
	}

	public synchronized void setLogWriter(PrintWriter out) {
		logWriter = out;
	}

	public synchronized void setLoginTimeout(int seconds) {
		loginTimeout = seconds;
	}
	
	public int getLoginTimeout() {
		return loginTimeout;
	}
	
	/**
	 * Unlike most setters, this one and setDescription refuse null with a NullPointerException.
	 */
	public synchronized void setDatabaseName(String name) throws NullPointerException {
		if(name != null)
			databaseName = name;
		else
			throw new NullPointerException("empressDataSource.setDatabaseName: Argument 'databasename' is null");
	}
	
	public String getDatabaseName() {
		return databaseName;
	}

	public synchronized void setDescription(String descr) throws NullPointerException {
		if(descr != null)
			description = descr;
		else
			throw new NullPointerException("empressDataSource.setDescription: Argument 'description' is null");
	}
	
	public String getDescription() {
		return description;
	}

	public synchronized void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return password;
	}

	public synchronized void setPortNumber(int portnumber) {
		portNumber = portnumber;
	}
	
	public int getPortNumber() {
		return portNumber;
	}

	public synchronized void setServerName(String servername) {
		serverName = servername;
	}
	
	public String getServerName() {
		return serverName;
	}
	
	public synchronized void setUser(String user) {
		this.user = user;
	}
	
	public String getUser() {
		return user;
	}

	public String toString() {
		String prefix = "jdbc:empress:";
		if(serverName != null)
			prefix = prefix + "//" + serverName + ":" + portNumber + "/";
		if(databaseName != null)
			prefix = prefix + databaseName;
		return "java.sqlx.DataSource: " + prefix;
	}
	
	/**
	 * databaseName, loginTimeout and portNumber are always added; the other settings are added
	 * only when non-null. Numbers are stored as decimal strings, which the factory parses back.
	 */
	public synchronized Reference getReference() {
		Reference reference = new Reference(getClass().getName(),
				"empress.jdbc.empressDataSourceFactory", null);
		
		reference.add(new StringRefAddr("databaseName", databaseName));
		reference.add(new StringRefAddr("loginTimeout", Integer.toString(loginTimeout)));
		if(description != null)
			reference.add(new StringRefAddr("description", description));
		if(serverName != null)
			reference.add(new StringRefAddr("serverName", serverName));
		if(user != null)
			reference.add(new StringRefAddr("user", user));
		if(password != null)
			reference.add(new StringRefAddr("password", password));
		reference.add(new StringRefAddr("portNumber", Integer.toString(portNumber)));
		return reference;
	}

	/**
	 * Returns null, so no parent logger is offered.
	 */
	public Logger getParentLogger() {
		return null;
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw EmpErrorMsg.NotSupport();
	}
}
