/*
 * Empty SearchObjects subclass; it declares no fields or methods.
 */
package fiit.teamelf.znalosti.business_search;

public class SubjectSearch extends SearchObjects {
}
