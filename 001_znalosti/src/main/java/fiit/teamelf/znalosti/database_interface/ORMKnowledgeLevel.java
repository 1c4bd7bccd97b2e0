/*
 * Turns each row of a query result into a KnowledgeLevel pairing a knowledge id and name with a
 * level id and name. Each column is read by name in its own try block, so a missing column leaves
 * only that field null. The filled list is returned, or null if iterating the rows fails.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_knowledge.KnowledgeLevel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMKnowledgeLevel maps result which is returned after select query to business entity.
 * It maps fields from database to list of knowledge levels 
 *
 */
public class ORMKnowledgeLevel {
	protected static Logger log = Logger.getLogger(ORMKnowledgeLevel.class);
	
	private List<KnowledgeLevel> listKnowledgeLevel = null;
	
	public List<KnowledgeLevel> populate(ResultSet resultSet) {
		listKnowledgeLevel = new ArrayList<KnowledgeLevel>();
		try {
			while (resultSet.next()) {
				KnowledgeLevel knowledgeLevel = new KnowledgeLevel();
				listKnowledgeLevel.add(knowledgeLevel);
				
				// post id_znalost
				try {
					// getInt yields 0 for SQL NULL, so a null id means the column was missing or
					// unreadable, not that the stored value was NULL.
					knowledgeLevel.setIdKnowledge(resultSet.getInt(resultSet.findColumn("id_znalost")));
				} catch (SQLException se) {
					knowledgeLevel.setIdKnowledge(null);
				}
				
				// post nazov_znalost
				try {
					knowledgeLevel.setNameKnowledge(resultSet.getString(resultSet.findColumn("nazov_znalost")));
				} catch (SQLException se) {
					knowledgeLevel.setNameKnowledge(null);
				}
				
				// post id_uroven
				try {
					knowledgeLevel.setIdLevel(resultSet.getInt(resultSet.findColumn("id_uroven")));
				} catch (SQLException se) {
					knowledgeLevel.setIdLevel(null);
				}
				
				// post nazov_uroven
				try {
					knowledgeLevel.setNameLevel(resultSet.getString(resultSet.findColumn("nazov_uroven")));
				} catch  (SQLException se) {
					knowledgeLevel.setNameLevel(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			// Rows already mapped are discarded here rather than returned.
			return null;
		}
		return listKnowledgeLevel;
	}
}
