/*
 * Builds a Skill for each remaining row of a JDBC result set from the id_zrucnost, id_typ_urovne,
 * nazov and popis columns. Each column is looked up by label in its own try, so a query that
 * selects only some of them still gives records, with null in the absent fields.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_knowledge.Skill;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMSkill {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMSkill.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<Skill> listSkill = null;
	
	/**
	 * Method, which parser variable listSkill and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listSkill 		List of Skill
	 * @see fiit.teamelf.znalosti.business_knowledge.Skill
	 */
	public List<Skill> populate(ResultSet resultSet) { 
		
		// Each call makes a fresh list, so later calls leave lists returned earlier untouched.
		listSkill = new ArrayList<Skill>();
	
		try {
			while(resultSet.next()) {

				Skill record = new Skill();
				listSkill.add(record);
				
				try {
					record.setId(resultSet.getInt(resultSet.findColumn("id_zrucnost")));
				} catch ( SQLException x) {
				    	record.setId(null);
				}
				try {
					record.setIdLevelType(resultSet.getInt(resultSet.findColumn("id_typ_urovne")));
				} catch ( SQLException x) {
				    	record.setIdLevelType(null);
				}
				try {
					record.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch ( SQLException x) {
				    	record.setName(null);
				}
				try {
					record.setDescription(resultSet.getString(resultSet.findColumn("popis")));
				} catch ( SQLException x) {
				    	record.setDescription(null);
				}
			}
		} catch (SQLException se) {
			// Rows already read are dropped from the result, so callers must handle null.
			log.error("Cannot list in result set");
			return null;
		}

		return listSkill;
	}
}
