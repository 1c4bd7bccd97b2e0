package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.utils.Constants;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * DbConnector is connector to databse. 
 */
public class DbConnector {
	
	private Connection connection = null;
	private Statement  statement  = null;

	protected static Logger log = Logger.getLogger(DbConnector.class);
	
	// database variables for database connection
	static String databasePath;
	static String databaseUser;
	static String databasePassword;
	
	static {
		// When the configuration file cannot be read, the defaults stay: the path is only the
		// scheme prefix and the credentials are these placeholders.
		boolean stop = false;
		databasePath     = "jdbc:postgresql://";
		databaseUser     = "dummy";
		databasePassword = "dummy";
		if (Constants.CONFIGURATION_FILENAME != null) {
			Properties configuration = new Properties();
			try (FileInputStream in = new FileInputStream(Constants.CONFIGURATION_FILENAME)) {
				configuration.load(in);
			} catch (IOException e) {
				log.error("Unable to open configuration file "+Constants.CONFIGURATION_FILENAME);
				stop = true;
			}
			if (!stop) {
				log.info("Using configuration file: "+Constants.CONFIGURATION_FILENAME);
				String databaseHost    = configuration.getProperty("databaseHost");
				String databasePort    = configuration.getProperty("databasePort");
				String databaseName    = configuration.getProperty("databaseName");
				// A key missing from the file leaves the user or password null in place of the
				// placeholder.
				databaseUser     = configuration.getProperty("databaseUser");
				databasePassword = configuration.getProperty("databasePassword");
				if (databaseHost != null) databasePath += databaseHost;
				if (databasePort != null) databasePath += ":"+databasePort;
				databasePath += "/"+databaseName;
			}
		} else {
			log.error("Unable to open configuration file "+Constants.CONFIGURATION_FILENAME+": set ZNALOSTI_CONF environmental variable and redeploy application; eg. ZNALOSTI_CONF=/opt/tomcat/webapps/znalosti/WEB-INF/znalosti.configuration");
		}
	}
	
	/**
	 * This method is used to open connection to database. But before connecting to database it register driver from class.
	 * If driver doesnt exist it program will throw SQLException. After successful connection to databasse there is created statement. Then 
	 * it is set AutoCommit to false.
	 * @throws SQLException
	 */
	public void initializeConnection() throws SQLException {
		
		// Every failure below is rethrown as a bare SQLException with no message or cause, so the
		// log line is the only record of the failing step.
		log.debug("Establishing connection");

		// uspesne zaregistrovanie ovladaca
		try {
			Class.forName("org.postgresql.Driver");
		} catch ( ClassNotFoundException cnfe ) {
			log.error("Cannot find class for JDBC driver");
			throw new SQLException();
		}

		// uspesne vytvorenie spojenia s DB
		if (connection == null) {
			// An open connection is reused; only a null field opens a new one.
			try {
				connection = DriverManager.getConnection(databasePath,databaseUser,databasePassword);
			} catch (SQLException se) {
				log.error("Cannot connect to database");
				throw new SQLException();
			}
			
			if (connection == null) {
				throw new SQLException();
			}
			else {
				log.debug("Connection to database established");
			}
		}

		// A new statement is created on every call, even when the connection is reused; the one
		// before it is closed first.
		if (statement != null) statement.close();
		statement = null;
		// uspesne vytvorenie vykonavacieho kontajnera SQL prikazov
		try {
			statement = connection.createStatement();
			log.debug("Statement created");
		} catch ( SQLException se ) {
			log.error("Cannot create statement");
			throw new SQLException();
		}

		// Nothing done through this connection is kept until the caller commits.
		connection.setAutoCommit(false);
		log.debug("Setting AutoCommit to false");
	}
	
	
	/*
	 * Closes statement and connection
	 */
	public void closeConnection() {

		// The statement is closed before its connection. A close that throws leaves its field set.
		if (statement != null) {
			try {
				statement.close();
				statement = null;
				log.debug("Statement successfully closed");
			} catch (SQLException se) {
				log.warn("Cannot close statement");
				se.printStackTrace();
			}
		}

		if (connection != null) {
			try {
				connection.close();
				connection = null;
				log.debug("Connection successfully closed");
			} catch (SQLException se) {
				log.warn("Cannot close connection");
				se.printStackTrace();
			}
		}
	}


	/**
	 * Getter method
	 * @return connection
	 */
	public Connection getConnection() {
		// Null before initializeConnection succeeds and after closeConnection.
		return connection;
	}


	/**
	 * Getter method
	 * @return statement
	 */
	public Statement getStatement() {
		return statement;
	}
	
}
