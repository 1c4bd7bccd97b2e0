package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_knowledge.Knowledge;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMKnowledge maps result which is returned after select query to business entity.
 * It maps fields from database to list of knowledge values 
 *
 */
public class ORMKnowledge {
	protected static Logger log = Logger.getLogger(ORMKnowledge.class);
	
	private List<Knowledge> listKnowledge = null;
	
	/**
	 * The populate method maps from result set resultSet to list of knowledge values.
	 * @param resultSet is result of select query made on database.
	 * @return list of knowledge values.
	 */
	public List<Knowledge> populate(ResultSet resultSet) {
		// Returns a new list per call, empty for no rows, or null if advancing the cursor fails.
		listKnowledge = new ArrayList<Knowledge>();
		try {
			while (resultSet.next()) {
				Knowledge knowledge = new Knowledge();
				// The row is listed before its fields are read, so it survives missing columns
				// with null fields.
				listKnowledge.add(knowledge);
				
				// post id
				try {
					// SQL NULL in id_znalost or id_typ_urovne reads as 0, not null.
					knowledge.setId(resultSet.getInt(resultSet.findColumn("id_znalost")));
				} catch (SQLException se) {
					knowledge.setId(null);
				}
				
				// post id_typ_urovne
				try {
					knowledge.setIdLevelType(resultSet.getInt(resultSet.findColumn("id_typ_urovne")));
				} catch (SQLException se) {
					knowledge.setIdLevelType(null);
				}
				
				// post name
				try {
					knowledge.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch (SQLException se) {
					knowledge.setName(null);
				}
				
				// post description
				try {
					knowledge.setDescription(resultSet.getString(resultSet.findColumn("popis")));
				} catch  (SQLException se) {
					knowledge.setDescription(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listKnowledge;
	}

}
