package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_configuration.LevelType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMLevelType maps result which is returned after select query to business entity.
 * It maps fields from database to list of different level types
 *
 */
public class ORMLevelType {

	protected static Logger log = Logger.getLogger(ORMLevelType.class);
	
	private List<LevelType> listLevelType = null;
	
	/**
	 * Returns a new list per call, empty for no rows, or null if advancing the cursor fails.
	 */
	public List<LevelType> populate(ResultSet resultSet) {
		listLevelType = new ArrayList<LevelType>();
		try {
			while (resultSet.next()) {
				LevelType levelType = new LevelType();
				listLevelType.add(levelType);
				
				// post id
				try {
					// A missing column gives null, but SQL NULL in id_typ_urovne reads as 0.
					levelType.setIDLevelType(resultSet.getInt(resultSet.findColumn("id_typ_urovne")));
				} catch (SQLException se) {
					levelType.setIDLevelType(null);
				}
				
				// post nazov
				try {
					levelType.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch (SQLException se) {
					levelType.setName(null);
				}
				
				// post text_id
				try {
					levelType.setTextId(resultSet.getString(resultSet.findColumn("text_id")));
				} catch  (SQLException se) {
					levelType.setTextId(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listLevelType;
	}
}
