package fiit.teamelf.znalosti.business_search;

/**
 * 
 * <p>
 * This class is abstract representation of Search classes 
 * </p>
 *
 */

public abstract class SearchObjects {
}
