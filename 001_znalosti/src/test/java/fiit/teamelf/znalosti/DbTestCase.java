package fiit.teamelf.znalosti;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_configuration.LevelType;
import fiit.teamelf.znalosti.business_user.Student;
import fiit.teamelf.znalosti.business_user.Teacher;
import fiit.teamelf.znalosti.business_user.UserLogin;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.web_services.AdministratorService;
import fiit.teamelf.znalosti.web_services.LevelService;
import fiit.teamelf.znalosti.web_services.StudentService;
import fiit.teamelf.znalosti.web_services.TeacherService;

/**
 * Base of the tests that run against the database named by ZNALOSTI_CONF (.ci/run creates it
 * from src/main/sql). Objects go to the services as XStream XML, as a caller sends them.
 */
public abstract class DbTestCase {

	protected static final XStream xstream = new XStream();
	static {
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
	}

	protected static final String ADMIN = auth("admin", "heslo");

	private static final AtomicInteger counter = new AtomicInteger();

	protected static String auth(String user, String password) {
		return xstream.toXML(new AuthenticationElement(user, password));
	}

	/** A name no other test uses. */
	protected static String unique(String prefix) {
		return prefix + System.nanoTime() % 100000000 + "_" + counter.incrementAndGet();
	}

	/** Reads a list the services return as XML. */
	@SuppressWarnings("unchecked")
	protected static <T> List<T> list(String xml) {
		return (List<T>) xstream.fromXML(xml);
	}

	protected static Connection connect() throws IOException, SQLException {
		Properties conf = new Properties();
		conf.load(new FileInputStream(System.getenv("ZNALOSTI_CONF")));
		return DriverManager.getConnection("jdbc:postgresql://" + conf.getProperty("databaseHost") + ":"
				+ conf.getProperty("databasePort") + "/" + conf.getProperty("databaseName"),
				conf.getProperty("databaseUser"), conf.getProperty("databasePassword"));
	}

	/** Runs one statement with its parameters; for a query, returns the first column of the first row. */
	protected static Object sql(String statement, Object... parameters) throws Exception {
		try (Connection connection = connect(); PreparedStatement ps = connection.prepareStatement(statement)) {
			for (int i = 0; i < parameters.length; i++) ps.setObject(i + 1, parameters[i]);
			if (!ps.execute()) return ps.getUpdateCount();
			try (ResultSet rs = ps.getResultSet()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	/** A level type (scale) with no levels; returns its id. */
	protected static int newLevelType(String auth) throws Exception {
		LevelType levelType = new LevelType();
		levelType.setName(unique("stupnica"));
		return new LevelService().addLevelType(xstream.toXML(levelType), auth);
	}

	/** A login account with password "heslo" and the given role, linked to nothing. */
	protected static String newAccount(String role) throws Exception {
		UserLogin user = newLogin(unique(role), role);
		user.setType(0);
		new AdministratorService().insertUser(xstream.toXML(user), ADMIN);
		return user.getLoginName();
	}

	/** A student record with an account (password "heslo"); returns the student id. */
	protected static int newStudent(String login) throws Exception {
		Student student = new Student();
		student.setFirstName("Jan");
		student.setLastName(login);
		student.setActive(true);
		int idStudent = new StudentService().insertStudent(xstream.toXML(student), ADMIN);
		UserLogin user = newLogin(login, "student");
		user.setStudentId(idStudent);
		new AdministratorService().insertUser(xstream.toXML(user), ADMIN);
		return idStudent;
	}

	/** A teacher record with an account (password "heslo"); returns the teacher id. */
	protected static int newTeacher(String login) throws Exception {
		Teacher teacher = new Teacher();
		teacher.setFirstName("Eva");
		teacher.setLastName(login);
		teacher.setActive(true);
		int idTeacher = new TeacherService().insertTeacher(xstream.toXML(teacher), ADMIN);
		UserLogin user = newLogin(login, "ucitel");
		user.setTeacherId(idTeacher);
		new AdministratorService().insertUser(xstream.toXML(user), ADMIN);
		return idTeacher;
	}

	/** Login data with password "heslo" and the given role, not yet inserted. */
	protected static UserLogin newLogin(String login, String role) {
		UserLogin user = new UserLogin();
		user.setLoginName(login);
		user.setLoginPassword("heslo");
		user.setRole(role);
		user.setActive(true);
		return user;
	}
}
