/*
 * Checks that the teacher, user and admin actions close their connection after each call, whether
 * it returns or throws. Each test first builds the rows it needs through the DbTestCase helpers or
 * direct SQL. It then pairs calls that find data with calls that fail validation or find nothing.
 */
package fiit.teamelf.znalosti.application_services;

import org.junit.Test;

import fiit.teamelf.znalosti.business_school.Rating;
import fiit.teamelf.znalosti.business_user.Teacher;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.security.AuthenticationElement;

public class PeopleActionsConnectionTest extends ConnectionTestCase {

	@Test
	public void teacherCallsCloseTheirConnectionOnEveryOutcome() throws Exception {
		TeacherActions actions = new TeacherActions();
		Teacher invalid = new Teacher();
		// Twenty-one characters, one over the phone limit of 20 that Teacher.isValid enforces.
		invalid.setPhone("012345678901234567890");
		refuses(InvalidParameterException.class, actions, () -> actions.insertTeacher(invalid));
		// An update of a teacher with no id is expected to be refused.
		refuses(InvalidParameterException.class, actions, () -> actions.updateTeacher(new Teacher()));
		// Gives the invalid teacher a real id, so the update at the next step is refused only
		// because of the long phone.
		invalid.setTeacherId(newTeacher(unique("ucitel")));
		refuses(InvalidParameterException.class, actions, () -> actions.updateTeacher(invalid));

		// A null rating, a rating without an id and a rating with id -1 are each expected to be
		// refused.
		refuses(InvalidParameterException.class, actions, () -> actions.updateRatingOfStudent(null));
		refuses(InvalidParameterException.class, actions, () -> actions.updateRatingOfStudent(new Rating()));
		Rating rating = new Rating();
		rating.setIdRating(-1);
		refuses(InvalidParameterException.class, actions, () -> actions.updateRatingOfStudent(rating));
	}

	@Test
	public void userLookupsCloseTheirConnectionOnEveryOutcome() throws Exception {
		UserActions actions = new UserActions();
		// The admin account that DbTestCase also uses as ADMIN, so both lookups find a user.
		AuthenticationElement admin = new AuthenticationElement("admin", "heslo");
		closes(actions, () -> actions.getUserRole(admin));
		closes(actions, () -> actions.getUserId(admin));

		int system = (Integer) sql("INSERT INTO externy_system (meno) VALUES (?) RETURNING id_externy_system", unique("system"));
		// An account row that points at the new external system, so getExternalSystemOwner finds
		// its owner.
		sql("INSERT INTO pouzivatel (id_externy_system, typ, meno, platny) VALUES (?, 3, ?, true)", system, unique("system"));
		closes(actions, () -> actions.getExternalSystemOwner(system));
		refuses(EmptyResultException.class, actions, () -> actions.getExternalSystemOwner(-1));
	}

	@Test
	public void adminSelectsCloseTheirConnectionOnEveryOutcome() throws Exception {
		AdminActions actions = new AdminActions();
		// An account of type 0 linked to no person, then its id read back by login name for the id
		// lookup.
		String login = newAccount("student");
		int id = (Integer) sql("SELECT id_pouzivatel FROM pouzivatel WHERE meno = ?", login);
		closes(actions, () -> actions.selectUserById(id));
		refuses(EmptyResultException.class, actions, () -> actions.selectUserById(-1));
		closes(actions, () -> actions.selectUserByName(login));
		refuses(EmptyResultException.class, actions, () -> actions.selectUserByName(unique("nikto")));
		closes(actions, () -> actions.selectUserByRole("student"));
		refuses(EmptyResultException.class, actions, () -> actions.selectUserByRole(unique("rola")));
		closes(actions, () -> actions.selectAllRoles());
	}
}
