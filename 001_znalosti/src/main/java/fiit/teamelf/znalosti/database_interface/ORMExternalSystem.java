package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_user.ExternalSystem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMExternalSystem maps result which is returned after select query to business entity.
 * It maps fields from database to list of external systems
 *
 */
public class ORMExternalSystem {
	
	protected static Logger log = Logger.getLogger(ORMExternalSystem.class);
	
	private List<ExternalSystem> listExternalSystem = null;
	
	/**
	 * The populate method maps from result set resultSet to list of external systems.
	 * @param resultSet is result of select query made on database.
	 * @return list of external systems.
	 */
	public List<ExternalSystem> populate(ResultSet resultSet) {
		// Each call returns a new list, or null when advancing the cursor fails, which discards
		// rows already mapped.
		listExternalSystem = new ArrayList<ExternalSystem>();
		try {
			while (resultSet.next()) {
				ExternalSystem externalSystem = new ExternalSystem();
				// A row stays in the list even when none of its columns can be found.
				listExternalSystem.add(externalSystem);
				try {
					// A missing column gives null. SQL NULL reads as 0 for the id and as null for
					// email and name.
					externalSystem.setIdExternalSystem(resultSet.getInt(resultSet.findColumn("id_externy_system")));
				} catch (SQLException se) {
					externalSystem.setIdExternalSystem(null);
				}
				
				// post
				try {
					externalSystem.setEmail(resultSet.getString(resultSet.findColumn("email")));
				} catch (SQLException se) {
					externalSystem.setEmail(null);
				}
				
				// post
				try {
					externalSystem.setName(resultSet.getString(resultSet.findColumn("meno")));
				} catch (SQLException se) {
					externalSystem.setName(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listExternalSystem;
	}

	
}
