package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_configuration.Group;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMGroup maps result which is returned after select query to business entity.
 * It maps fields from database to list of groups
 *
 */
public class ORMGroup {
	
	protected static Logger log = Logger.getLogger(ORMGroup.class);
	
	private List<Group> listGroup = null;
	
	/**
	 * The populate method maps from result set resultSet to list of groups.
	 * @param resultSet is result of select query made on database.
	 * @return list of groups.
	 */
	public List<Group> populate(ResultSet resultSet) {
		// Returns a new list per call, empty for no rows, or null when moving through the result
		// set fails.
		listGroup = new ArrayList<Group>();
		try {
			while (resultSet.next()) {
				Group group = new Group();
				listGroup.add(group);
				
				try {
					// A missing column yields null. A column holding SQL NULL yields 0 for the ids
					// and false for globalny.
					group.setIdGroup(resultSet.getInt(resultSet.findColumn("id_skupina")));
				} catch (SQLException se) {
					group.setIdGroup(null);
				}
				
				try {
					group.setIdUser(resultSet.getInt(resultSet.findColumn("id_pouzivatel")));
				} catch (SQLException se) {
					group.setIdUser(null);
				}
				
				try {
					group.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch (SQLException se) {
					group.setName(null);
				}
				
				try {
					group.setGlobal(resultSet.getBoolean(resultSet.findColumn("globalny")));
				} catch (SQLException se) {
					group.setGlobal(null);
				}
				
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listGroup;
	}

	
}
