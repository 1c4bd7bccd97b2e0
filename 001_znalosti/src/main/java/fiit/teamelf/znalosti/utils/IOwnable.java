package fiit.teamelf.znalosti.utils;

/**
 * This interface should be implemented by classes that should be stored per user in database.
 */
public interface IOwnable {

	/**
	 * Gets the id of owner.
	 * @return id of owner
	 */
	public int getOwnerId();
	
}
