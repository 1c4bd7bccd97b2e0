/*
 * SearchObjects subclass that holds a single private name string.
 */
package fiit.teamelf.znalosti.business_search;

public class KeywordSearch extends SearchObjects {
	private String name;
	
}
