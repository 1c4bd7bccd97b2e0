/*
 * Reads every remaining row of a JDBC result set into a SkillLevel that pairs a skill's id and
 * name with a level's id and name, taken from id_zrucnost, nazov_zrucnost, id_uroven and
 * nazov_uroven. A failure on one column nulls only that field, while a failure moving the cursor
 * ends populate with null.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_knowledge.SkillLevel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMSkillLevel {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMSkillLevel.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<SkillLevel> listSkillLevel = null;
	
	/**
	 * Method, which parser variable listSkillLevel and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listSkillLevel 		List of SkillLevel
	 * @see fiit.teamelf.znalosti.business_knowledge.SkillLevel
	 */
	public List<SkillLevel> populate(ResultSet resultSet) { 
		
		listSkillLevel = new ArrayList<SkillLevel>();
	
		try {
			while(resultSet.next()) {

				SkillLevel record = new SkillLevel();
				listSkillLevel.add(record);
				
				try {
					// An SQL NULL id reads as 0 through getInt, not null; only a missing label
					// gives null.
					record.setIdSkill(resultSet.getInt(resultSet.findColumn("id_zrucnost")));
				} catch ( SQLException x) {
				    	record.setIdSkill(null);
				}
				try {
					record.setNameSkill(resultSet.getString(resultSet.findColumn("nazov_zrucnost")));
				} catch ( SQLException x) {
				    	record.setNameSkill(null);
				}
				try {
					record.setIdLevel(resultSet.getInt(resultSet.findColumn("id_uroven")));
				} catch ( SQLException x) {
				    	record.setIdLevel(null);
				}
				try {
					record.setNameLevel(resultSet.getString(resultSet.findColumn("nazov_uroven")));
				} catch ( SQLException x) {
				    	record.setNameLevel(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}

		// The list is empty, not null, when the result set has no rows left.
		return listSkillLevel;
	}
}
