/*
 * Reads each remaining row of a JDBC result set into a Weight whose element id comes from one of
 * four columns, picked by the row's typ value. id_vaha, typ, id_skupina and vaha are read by label
 * with null for a missing column, and populate returns null if the cursor cannot advance.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_configuration.Weight;
import fiit.teamelf.znalosti.utils.Constants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMWeight {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMWeight.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<Weight> listWeight = null;
	
	/**
	 * Method, which parser variable listWeight and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listWeight 		List of Weight
	 * @see fiit.teamelf.znalosti.business_configuration.Weight
	 */
	public List<Weight> populate(ResultSet resultSet) { 
		
		listWeight = new ArrayList<Weight>();
	
		try {
			while(resultSet.next()) {
				Weight record = new Weight();
				listWeight.add(record);
				
				try{
					record.setIdWeight(resultSet.getInt(resultSet.findColumn("id_vaha")));
				} catch ( SQLException x) {
					record.setIdWeight(null);
				}
				//Select element column by type
				int type = -1;
				// typ must be read before the switch because it picks the column label; if typ is
				// unreadable, type keeps -1, which selects no case unless one of the constants
				// equals -1.
				String element = "";
				try{
					type = resultSet.getInt(resultSet.findColumn("typ"));
					record.setType(type);
				} catch ( SQLException x) {
					record.setType(null);
				}
				// Only a value equal to one of the four Constants types picks a label. Any other
				// typ leaves element empty, so whatever findColumn does with that label decides
				// idElement, and an SQLException gives null.
				switch (type) {
				case Constants.TYPE_SKILL:
					element = "id_zrucnost";
					break;
				case Constants.TYPE_SUBJECT:
					element = "id_predmet";
					break;
				case Constants.TYPE_KNOWLEDGE:
					element = "id_znalost";
					break;
				case Constants.TYPE_CERTIFICATE:
					element = "id_certifikat";
					break;
				}	
				try{
					record.setIdElement(resultSet.getInt(resultSet.findColumn(element)));
				} catch ( SQLException x) {
					record.setIdElement(null);
				}
				try{
					record.setIdGroup(resultSet.getInt(resultSet.findColumn("id_skupina")));
				} catch ( SQLException x) {
					record.setIdGroup(null);
				}
				try{
					record.setWeight(resultSet.getDouble(resultSet.findColumn("vaha")));
				} catch ( SQLException x) {
					record.setWeight(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}

		return listWeight;
	}
}
