/*
 * SearchObjects subclass holding one private student id as a String.
 */
package fiit.teamelf.znalosti.business_search;

public class StudentAboutHimselfSearch extends SearchObjects{
	private String idStudent;
	
}
