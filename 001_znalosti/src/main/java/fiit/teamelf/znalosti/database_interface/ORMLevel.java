package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_configuration.Level;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMLevel maps result which is returned after select query to business entity.
 * It maps fields from database to list of levels 
 *
 */
public class ORMLevel {
	protected static Logger log = Logger.getLogger(ORMLevel.class);
	
	private List<Level> listLevel = null;
	
	/**
	 * Returns a new list per call, or null if advancing the cursor fails.
	 */
	public List<Level> populate(ResultSet resultSet) {
		listLevel = new ArrayList<Level>();
		try {
			while (resultSet.next()) {
				Level level = new Level();
				listLevel.add(level);
				
				// post id
				try {
					level.setId(resultSet.getInt(resultSet.findColumn("id_uroven")));
				} catch (SQLException se) {
					level.setId(null);
				}
				
				// post nazov
				try {
					level.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch (SQLException se) {
					level.setName(null);
				}
				
				// post id_typ_urovne
				try {
					level.setIdLevelType(resultSet.getInt(resultSet.findColumn("id_typ_urovne")));
				} catch (SQLException se) {
					level.setIdLevelType(null);
				}
				
				// post vaha
				try {
					// SQL NULL in vaha reads as 0.0, the same as a zero weight; null means only
					// that the column is missing.
					level.setWeight(resultSet.getDouble(resultSet.findColumn("vaha")));
				} catch  (SQLException se) {
					level.setWeight(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listLevel;
	}
	
}
