package fiit.teamelf.znalosti.utils;

/**
 * This interface should be implemented by classes that needs to be validated before dealing with database representation.
 */
public interface IValidable {

	/**
	 * Returns if the instance is valid/checked
	 * @return true if the instance is valid and checked (can be converted to representation), otherwise false
	 */
	public boolean isValid(boolean checkId);
	
}
