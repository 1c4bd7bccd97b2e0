/*
 * Maps each remaining row of a JDBC result set to a UserLogin, taking the login name from meno,
 * the password from heslo, the role from id_rola as a string, the user id from id_pouzivatel and
 * the active flag from platny. Each column has its own try, so a missing label nulls only that
 * field.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_user.UserLogin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMUser {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMUser.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<UserLogin> listUser = null;
	
	/**
	 * Method, which parser variable listUser and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listUser 		List of UserLogin
	 * @see fiit.teamelf.znalosti.business_user.UserLogin
	 */
	public List<UserLogin> populate(ResultSet resultSet) { 
		
		listUser = new ArrayList<UserLogin>();
	
		try {
			while(resultSet.next()) {
				UserLogin record = new UserLogin();
				// The record is added before its fields are set, so unreadable rows still produce
				// entries.
				listUser.add(record);
				
				try{
					record.setLoginName(resultSet.getString(resultSet.findColumn("meno")));
				} catch ( SQLException x) {
					record.setLoginName(null);
				}
				try{
					record.setLoginPassword(resultSet.getString(resultSet.findColumn("heslo")));
				} catch ( SQLException x) {
					record.setLoginPassword(null);
				}
				try{
					record.setRole(resultSet.getString(resultSet.findColumn("id_rola")));
				} catch ( SQLException x) {
					record.setRole(null);
				}
				try{
					record.setUserId(resultSet.getInt(resultSet.findColumn("id_pouzivatel")));
				} catch ( SQLException x) {
					record.setUserId(null);
				}
				try{
					// getBoolean yields false for SQL NULL, so null means the column was missing.
					record.setActive(resultSet.getBoolean(resultSet.findColumn("platny")));
				} catch ( SQLException x) {
					record.setActive(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			// Partial results are dropped and callers get null.
			return null;
		}

		return listUser;
	}
}
