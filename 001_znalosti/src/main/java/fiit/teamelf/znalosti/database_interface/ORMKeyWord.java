package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_school.KeyWord;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMKeyWord maps result which is returned after select query to business entity.
 * It maps fields from database to list of keywords 
 *
 */
public class ORMKeyWord {
	
	protected static Logger log = Logger.getLogger(ORMKeyWord.class);
	
	private List<KeyWord> listKeyWord = null;
	
	/**
	 * The populate method maps from result set resultSet to list of keywords.
	 * @param resultSet is result of select query made on database.
	 * @return list of keywords.
	 */
	public List<KeyWord> populate(ResultSet resultSet) {
		// A new list per call; null if advancing the cursor fails, losing rows already read.
		listKeyWord = new ArrayList<KeyWord>();
		try {
			while (resultSet.next()) {
				KeyWord keyWord = new KeyWord();
				listKeyWord.add(keyWord);
				
				//post
				try {
					// A missing column gives null, while SQL NULL in id_klucove_slovo reads as 0.
					keyWord.setIdKeyWord(resultSet.getInt(resultSet.findColumn("id_klucove_slovo")));
				} catch (SQLException se) {
					keyWord.setIdKeyWord(null);
				}
				
				//post
				try {
					keyWord.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch (SQLException se) {
					keyWord.setName(null);
				}
		

			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listKeyWord;
	}

	
}
