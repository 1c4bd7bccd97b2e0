/*
 * Holds a three-state flag that is true, false or not set, stored as a byte and changed only
 * through the three setters.
 */
package fiit.teamelf.znalosti.utils;

public class ThreeLevelLogic {
	
	private static final byte TRUE = 1;
	
	private static final byte FALSE = 0;
	
	private static final byte NOT_SET = 2;
	
	/**
	 * Starts as not set, so a new instance answers false to both isTrue and isFalse until a setter
	 * runs.
	 */
	private byte level = NOT_SET;

	public boolean isTrue() {
		if (level == TRUE) return true;
		else return false;
	}

	public boolean isFalse() {
		if(level == FALSE) return true;
		else return false;
	}

	public boolean isNotSet() {
		if(level == NOT_SET) return true;
		else return false;
	}
	
	public void setTrue() {
		level = TRUE;
	}

	public void setFalse() {
		level = FALSE;
	}
	
	public void setNotSet() {
		level = NOT_SET;
	}
	
}
