/*
 * Holds the per-call database state shared by the action classes. initializeConnection has the
 * DbConnector open a connection and copies its Connection and Statement into the protected fields.
 * closeConnection closes the connection and clears those two fields, leaving resultSet as it was.
 */
package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.database_interface.DbConnector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class ObjectActionsAbstract {	
	
	/* Protected variables */
	protected Connection connection;
	protected Statement statement;
	/** Results from a dbase query */
	protected ResultSet resultSet;
	protected DbConnector dbConnector = new DbConnector();

	/* Constructor */
	public ObjectActionsAbstract(){
		connection = null;
		statement = null;
		resultSet = null;
	}
	
	public void initializeConnection() throws SQLException { 
		dbConnector.initializeConnection();

		statement = dbConnector.getStatement();
		connection = dbConnector.getConnection();
	}
	
	public void closeConnection() {
		dbConnector.closeConnection();

		connection = null;
		statement = null;
	}
}
