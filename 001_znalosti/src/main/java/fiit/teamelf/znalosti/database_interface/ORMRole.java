package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.security.Role;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Maps role rows. A column missing from the query leaves only its field null; the rest of the row
 * is still read.
 */
public class ORMRole {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMRole.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<Role> listRole = null;
	
	/**
	 * Method, which parser variable listRole and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listRole 		List of Role
	 * @see fiit.teamelf.znalosti.security.Role
	 */
	public List<Role> populate(ResultSet resultSet) { 
		
		listRole = new ArrayList<Role>();
	
		try {
			while(resultSet.next()) {

				Role record = new Role();
				listRole.add(record);
				
				try {
					record.setId(resultSet.getString(resultSet.findColumn("id_rola")));
				} catch ( SQLException x) {
				    	record.setId(null);
				}
				try {
					record.setDescription(resultSet.getString(resultSet.findColumn("popis")));
				} catch ( SQLException x) {
				    	record.setDescription(null);
				}
				try {
					// JDBC getBoolean yields false for SQL NULL, so null here means the platny
					// column was absent, not empty.
					record.setActive(resultSet.getBoolean(resultSet.findColumn("platny")));
				} catch ( SQLException x) {
				    	record.setActive(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			// Null, not an empty list, signals a cursor failure.
			return null;
		}

		return listRole;
	}
}
