package fiit.teamelf.znalosti.business_school;

import fiit.teamelf.znalosti.utils.IValidable;

/**
 * This class is base class of all school objects
 * 
 */
public abstract class SchoolObjects implements IValidable {
}
