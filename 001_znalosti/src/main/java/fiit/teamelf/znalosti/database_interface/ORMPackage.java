package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_configuration.Package;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMPackage maps result which is returned after select query to business entity.
 * It maps fields from database to list of packages 
 *
 */
public class ORMPackage {
	
	protected static Logger log = Logger.getLogger(ORMPackage.class);
	
	private List<Package> listPackage = null;
	
	/**
	 * The populate method maps from result set resultSet to list of packages.
	 * @param resultSet is result of select query made on database.
	 * @return list of packages.
	 */
	public List<Package> populate(ResultSet resultSet) {
		// Returns a new list per call, or null if advancing the cursor fails, dropping rows
		// already read.
		listPackage = new ArrayList<Package>();
		try {
			while (resultSet.next()) {
				Package pkg = new Package();
				listPackage.add(pkg);
				
				try {
					pkg.setIdPackage(resultSet.getInt(resultSet.findColumn("id_balicek")));
				} catch (SQLException se) {
					pkg.setIdPackage(null);
				}
				try {
					pkg.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch (SQLException se) {
					pkg.setName(null);
				}
				try {
					// globalny reads as false for SQL NULL and is null only when the column is
					// absent.
					pkg.setGlobal(resultSet.getBoolean(resultSet.findColumn("globalny")));
				} catch  (SQLException se) {
					pkg.setGlobal(null);
				}
				try {
					pkg.setIdUser(resultSet.getInt(resultSet.findColumn("id_pouzivatel")));
				} catch (SQLException se) {
					pkg.setIdUser(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listPackage;
	}
	
}
