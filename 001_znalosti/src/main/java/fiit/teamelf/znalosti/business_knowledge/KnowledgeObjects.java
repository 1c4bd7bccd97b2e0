/*
 * Abstract base with no members of its own, giving the knowledge types a common supertype that
 * implements IValidable.
 */
package fiit.teamelf.znalosti.business_knowledge;

import fiit.teamelf.znalosti.utils.IValidable;

public abstract class KnowledgeObjects implements IValidable {

}
