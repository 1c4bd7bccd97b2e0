/*
 * Shared static constants: the configuration file path read from the ZNALOSTI_CONF environment
 * variable, database connection defaults, maximum field lengths, and integer codes for
 * classification types, user types and keyword selection modes. The class is final and has no
 * instance members, so it is used only through its static fields.
 */
package fiit.teamelf.znalosti.utils;

public final class Constants {
	
	// XML configuration
	
	public static final String CONFIGURATION_FILENAME = System.getenv("ZNALOSTI_CONF");
	
	// default values
	
	public static final String DEFAULT_DATABASE_HOST = "localhost";
	
	/**
	 * Kept as a String rather than an int, matching the host default above.
	 */
	public static final String DEFAULT_DATABASE_PORT_NUMBER = "5432";
	
	// limits
	
	public static final int MAX_NAME_LEN = 50;
	
	public static final int MAX_DESCRIPTION_LEN = 150;
	
	public static final int MAX_TEXT_LEN = 2500;
	
	public static final int MAX_EMAIL_LEN = 100;
	
	public static final int MAX_PASSWORD_LEN = 100;
	
	public static final int MAX_TITLES_LEN = 20;
	
	public static final int MAX_PHONE_LEN = 20;
	
	// classifications type
	
	public static final int TYPE_CERTIFICATE = 0;
	
	/**
	 * Classification type codes run from 0 to 3, one distinct value per kind, so a new kind needs
	 * a new unused number.
	 */
	public static final int TYPE_KNOWLEDGE = 1;
	
	public static final int TYPE_SUBJECT = 2;
	
	public static final int TYPE_SKILL = 3;		
	
	// user types
	
	public static final int USER_TYPE_NO_TYPE = 0;
	
	/**
	 * User type codes: 0 means no type is set, and 1 to 3 name the three kinds of user.
	 */
	public static final int USER_TYPE_STUDENT = 1;
	
	public static final int USER_TYPE_TEACHER = 2;
	
	public static final int USER_TYPE_EXTERNAL_SYSTEM = 3;
	
	// searching/matched keywords
	
	public static final int SELECT_KEYWORD_BY_TYPE_SUBJECT = 1;

	public static final int SELECT_KEYWORD_BY_TYPE_STUDENT_ABOUT_HIMSELF = 2;

	public static final int SELECT_KEYWORD_BY_TYPE_RATING = 3;
	
	// misc
	
	public static final int DEFAULT_CERTIFICATE_LEVEL_TYPE = 8;
	
	public static final int DEFAULT_SKILL_LEVEL_TYPE = 6;
	
	public static final String DEFAULT_LEVEL_TYPE_TEXT_ID = "";
	
	
}
