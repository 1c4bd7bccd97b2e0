package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_school.Rating;
import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.business_user.Teacher;
import fiit.teamelf.znalosti.database_interface.ORMRating;
import fiit.teamelf.znalosti.database_interface.ORMSubject;
import fiit.teamelf.znalosti.database_interface.ORMTeacher;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Application service class for manipulating Teacher.
 * <p>
 * <i>Any SQLExceptions are wrapped in GenericErrorException</i>
 * </p>
 */
public class TeacherActions extends ObjectActionsAbstract  {
	
	protected static Logger log = Logger.getLogger(TeacherActions.class);
	
	/**
	 * Selects teacher by ID form database.
	 * @param idTeacher identification of teacher which we want to select
	 * @return list of Teacher objects created from selected data from database
	 * @throws GenericErrorException if SQL query execution fails
	 * @throws InvalidParameterException if any of the parameters is NULL
	 */
	public List<Teacher> selectTeacherById(Integer idTeacher) throws GenericErrorException, InvalidParameterException{
		try {
			this.initializeConnection();
		} catch (SQLException se){
			// No statement has run yet, so there is nothing to roll back.
			throw new GenericErrorException("Connention failed");
		}
		
		try {
		    // A null or zero ID is rejected before any statement is prepared. Zero is treated the
		    // same as no ID.
		    if (idTeacher == null || idTeacher == 0) {
                closeConnection();
                throw new InvalidParameterException();
            }
			
		    String query = "SELECT * FROM ucitel WHERE id_ucitel = ?";
            
            PreparedStatement ps = connection.prepareStatement(query);
           
            ps.setInt(1, idTeacher);

        	resultSet = ps.executeQuery();

            // This commit ends the read transaction, and the rows are read below after it.
            connection.commit();
		} catch(SQLException se){
			// The rollback is tried before the connection is closed. If the rollback fails too,
			// that failure is only logged, and the caller still gets GenericErrorException for the
			// original error.
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		// populate must run before closeConnection, because closing a connection also closes the
		// result sets it produced.
		ORMTeacher teacherObject = new ORMTeacher();
		List<Teacher> resTeacher = teacherObject.populate(resultSet);
		
		this.closeConnection();
		return resTeacher;
	}
	
	/**
	 * Selects all teachers from database
	 * @return array of teacher object
	 * @throws GenericErrorException if SQL query execution fails
	 */
	public List<Teacher> selectAllTeachers() throws GenericErrorException {
		try {
			this.initializeConnection();
		} catch (SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			// The shared statement is used because this query has no parameters. Rows come sorted
			// by the column that insertTeacher fills from getLastName.
			resultSet = statement.executeQuery("SELECT * FROM ucitel ORDER BY priezvisko");
            connection.commit();
		} catch(SQLException se){
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMTeacher teacherObject = new ORMTeacher();
		// As in selectTeacherById, the rows are turned into objects before the connection closes.
		List<Teacher> resTeacher = teacherObject.populate(resultSet);
		
		this.closeConnection();
		return resTeacher;
	}
	
	/**
	 * Deletes selected teacher from database
	 * @param idTeacher identification of Teacher we want to delete
	 * @return true if delete was executed successfully
	 * @throws GenericErrorException if SQL query execution fails
     * @throws InvalidParameterException if any of the parameters is NULL
     */
	public boolean deleteTeacher(Integer idTeacher) throws GenericErrorException, InvalidParameterException {
		try {
			this.initializeConnection();
		} catch (SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		
		try {
            if (idTeacher == null || idTeacher == 0) {
                closeConnection();
                throw new InvalidParameterException();
            }

			// The returned true only means the statement ran. An ID with no row deletes nothing
			// and still returns true.
			String query = "DELETE FROM ucitel WHERE id_ucitel = ?";

			PreparedStatement ps = connection.prepareStatement(query);

				ps.setInt(1, idTeacher);

			ps.executeUpdate();

            connection.commit();
		} catch(SQLException se){
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		this.closeConnection();
		return true;
	}

	/**
	 * Inserts new teacher into database
	 * @param teacher Teacher object we want to insert into database.
	 * @return ID of the inserted teacher
	 * @throws GenericErrorException if SQL query execution fails
     * @throws InvalidParameterException if Teacher object is not valid
	 */
    public int insertTeacher(Teacher teacher) throws GenericErrorException,
            InvalidParameterException {
        try {
            this.initializeConnection();
        } catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        if (!teacher.isValid(false)) {
            closeConnection();
            throw new InvalidParameterException("Teacher object not valid");
        }

		int lastInsertedId;
        try {
            // The column order here fixes the parameter indices 1 to 9 bound below. Reordering the
            // columns means renumbering every setter.
            String query = "INSERT INTO ucitel (priezvisko, meno, email," +
                    " tituly_pred_menom, tituly_za_menom, telefon, platny," +
                    " im, homepage)" +
                    " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

            PreparedStatement ps = connection.prepareStatement(query);

            // A null field is bound as a typed SQL NULL, so an unset field is stored as NULL in
            // its column.
            if (teacher.getLastName() != null) {
                ps.setString(1, teacher.getLastName());
            } else {
                ps.setNull(1, Types.VARCHAR);
            }

            if (teacher.getFirstName() != null) {
                ps.setString(2, teacher.getFirstName());
            } else {
                ps.setNull(2, Types.VARCHAR);
            }

            if (teacher.getEmail() != null) {
                ps.setString(3, teacher.getEmail());
            } else {
                ps.setNull(3, Types.VARCHAR);
            }

            if (teacher.getTitlesBeforeName() != null) {
                ps.setString(4, teacher.getTitlesBeforeName());
            } else {
                ps.setNull(4, Types.VARCHAR);
            }

            if (teacher.getTitlesAfterName() != null) {
                ps.setString(5, teacher.getTitlesAfterName());
            } else {
                ps.setNull(5, Types.VARCHAR);
            }

            if (teacher.getPhone() != null) {
                ps.setString(6, teacher.getPhone());
            } else {
                ps.setNull(6, Types.VARCHAR);
            }

            // platny is the only non-text column in this insert. It is bound as a boolean, and its
            // null as Types.BOOLEAN.
            if (teacher.getActive() != null) {
                ps.setBoolean(7, teacher.getActive());
            } else {
                ps.setNull(7, Types.BOOLEAN);
            }

            if (teacher.getIM() != null) {
                ps.setString(8, teacher.getIM());
            } else {
                ps.setNull(8, Types.VARCHAR);
            }

            if (teacher.getHomePage() != null) {
                ps.setString(9, teacher.getHomePage());
            } else {
                ps.setNull(9, Types.VARCHAR);
            }

            ps.executeUpdate();
			ps.close();

			// currval returns the value the sequence last produced in this database session, so it
			// must run after executeUpdate and in the same session as the INSERT. If nextval was
			// never called in the session, currval fails and the catch below rolls the insert
			// back.
			statement = dbConnector.getStatement();
			resultSet = statement
					.executeQuery("SELECT currval('ucitel_id_ucitel_seq') as last");
			// currval always yields exactly one row, so the cursor moves once and the value is
			// read through the alias "last".
			resultSet.next();
			lastInsertedId = resultSet.getInt("last");

            // Commit comes only after the ID is read, so the new row and its ID belong to one
            // transaction. A failure in either step undoes the insert.
            connection.commit();
		} catch(SQLException se) {
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}

		this.closeConnection();
		return lastInsertedId;
	}
	
	/**
	 * Updates teacher's data in database
	 * @param teacher Teacher object we want to update in the database
	 * @return true if update was executed successfully
	 * @throws GenericErrorException if SQL query execution fails
     * @throws InvalidParameterException if teacher ID is NULL or Teacher object is not valid
	 */
	public boolean updateTeacher(Teacher teacher) throws GenericErrorException,
            InvalidParameterException {
		try {
			this.initializeConnection();
		} catch (SQLException se){
			throw new GenericErrorException("Connention failed");
		}

        try {
            Integer idTeacher = teacher.getTeacherId();
            // The ID comes from the object itself. Null or zero means there is no row to address.
            if (idTeacher == null || idTeacher == 0) {
                closeConnection();
                throw new InvalidParameterException();
            }

            // This check runs only after the ID check, so a missing ID is reported without a
            // message.
            if (!teacher.isValid(true)) {
                closeConnection();
                throw new InvalidParameterException(
                        "Teacher object not valid");
            }

            // Each non-null field gets its own UPDATE, and a null field keeps its stored value.
            // This method therefore cannot set a column back to NULL.
            String lastName;
            if ((lastName = teacher.getLastName()) != null) {
                PreparedStatement ps = connection
                        .prepareStatement("UPDATE UCITEL SET priezvisko = ? WHERE id_ucitel = ?");

                ps.setString(1, lastName);
                ps.setInt(2, idTeacher);

                ps.executeUpdate();
                ps.close();
            }

            String firstName;
            if ((firstName = teacher.getFirstName()) != null) {
                PreparedStatement ps = connection
                        .prepareStatement("UPDATE UCITEL SET meno = ? WHERE id_ucitel = ?");

                ps.setString(1, firstName);
                ps.setInt(2, idTeacher);

                ps.executeUpdate();
                ps.close();
            }

            String email;
            if ((email = teacher.getEmail()) != null) {
                PreparedStatement ps = connection
                        .prepareStatement("UPDATE UCITEL SET email = ? WHERE id_ucitel = ?");

                ps.setString(1, email);
                ps.setInt(2, idTeacher);

                ps.executeUpdate();
                ps.close();
            }

            String titlesBeforeName;
            if ((titlesBeforeName = teacher.getTitlesBeforeName()) != null) {
                PreparedStatement ps = connection
                        .prepareStatement("UPDATE UCITEL SET tituly_pred_menom = ? WHERE id_ucitel = ?");

                ps.setString(1, titlesBeforeName);
                ps.setInt(2, idTeacher);

                ps.executeUpdate();
                ps.close();
            }

            String titlesAfterName;
            if ((titlesAfterName = teacher.getTitlesAfterName()) != null) {
                PreparedStatement ps = connection
                        .prepareStatement("UPDATE UCITEL SET tituly_za_menom = ? WHERE id_ucitel = ?");

                ps.setString(1, titlesAfterName);
                ps.setInt(2, idTeacher);

                ps.executeUpdate();
                ps.close();
            }

            String phone;
            if ((phone = teacher.getPhone()) != null) {
                PreparedStatement ps = connection
                        .prepareStatement("UPDATE UCITEL SET telefon = ? WHERE id_ucitel = ?");

                ps.setString(1, phone);
                ps.setInt(2, idTeacher);

                ps.executeUpdate();
                ps.close();
            }

            Boolean active;
            if ((active = teacher.getActive()) != null) {
                PreparedStatement ps = connection
                        .prepareStatement("UPDATE UCITEL SET platny = ? WHERE id_ucitel = ?");

                ps.setBoolean(1, active);
                ps.setInt(2, idTeacher);

                ps.executeUpdate();
                ps.close();
            }

            String im;
            if ((im = teacher.getIM()) != null) {
                PreparedStatement ps = connection
                        .prepareStatement("UPDATE UCITEL SET im = ? WHERE id_ucitel = ?");

                ps.setString(1, im);
                ps.setInt(2, idTeacher);

                ps.executeUpdate();
                ps.close();
            }

            String homepage;
            if ((homepage = teacher.getHomePage()) != null) {
                PreparedStatement ps = connection
                        .prepareStatement("UPDATE UCITEL SET homepage = ? WHERE id_ucitel = ?");

                ps.setString(1, homepage);
                ps.setInt(2, idTeacher);

                ps.executeUpdate();
                ps.close();
            }

            // All the UPDATEs above share one transaction. If any of them throws, the rollback
            // below also undoes the ones that already ran.
            connection.commit();
        } catch (SQLException se) {
            try {
                log.error("Error executing query");
                log.info("Performing rollback");
                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            closeConnection();
            throw new GenericErrorException("SQL Execution failed");
        }

        this.closeConnection();
		return true;
	}

	/**
	 * Selects subjects by teacher from database
	 * @param idTeacher identification of teacher we want to select subjects by
	 * @return array of Subject object created from selected data from database
	 * @throws GenericErrorException if SQL query execution fails
	 * @throws InvalidParameterException if any of the parameters is NULL
	 */
	public List<Subject> selectSubjectsByTeacher(Integer idTeacher) throws GenericErrorException, InvalidParameterException {
		try {
			this.initializeConnection();
		} catch (SQLException se){
			throw new GenericErrorException("Connention failed");
		}

		try {
	        if (idTeacher == null || idTeacher == 0) {
	            closeConnection();
	            throw new InvalidParameterException();
	        }

			// Only subjects linked to the teacher through ucitel_predmet are returned. A teacher
			// with no links yields an empty list.
			String query = "SELECT * FROM predmet" +
					" INNER JOIN ucitel_predmet" +
					" ON predmet.id_predmet = ucitel_predmet.id_predmet" +
					" WHERE ucitel_predmet.id_ucitel = ?";
	        
	        PreparedStatement ps = connection.prepareStatement(query);
	       
	        ps.setInt(1, idTeacher);

	    	resultSet = ps.executeQuery();

	        connection.commit();
		} catch(SQLException se){
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}

		ORMSubject subjectObject = new ORMSubject();
		// The subject rows are read before the connection closes.
		List<Subject> resSubject = subjectObject.populate(resultSet);

		this.closeConnection();
		return resSubject;
	}

	/**
	 * Inserts teacher's rating of a student into database
	 * @param idTeacher identification of teacher who created the rating
	 * @param rating Rating object to insert
	 * @return true if rating was successfully inserted
	 * @throws GenericErrorException if SQL query execution fails
	 * @throws InvalidParameterException if any of the parameters is NULL
	 */
	public boolean insertRatingToStudent(Integer idTeacher, Rating rating) throws GenericErrorException, InvalidParameterException {
		try {
			this.initializeConnection();
		} catch (SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		
		try {
	        if (idTeacher == null || idTeacher == 0) {
	            closeConnection();
	            throw new InvalidParameterException();
	        }
	        
	        // The rating is checked for null before getIdStudent is called on it.
	        if (rating == null) {
	            closeConnection();
	            throw new InvalidParameterException();
	        }
	        
	        Integer idStudent = rating.getIdStudent();
	        // The student ID follows the same rule as the teacher ID: null or zero is rejected.
	        if(idStudent == null || idStudent == 0){
	        	closeConnection();
	        	throw new InvalidParameterException();
	        }

			String query = "INSERT INTO hodnotenie (id_ucitel, id_student, text)"
					+ " VALUES (?, ?, ?)";

			PreparedStatement ps = connection.prepareStatement(query);

				ps.setInt(1, idTeacher);
				ps.setInt(2, idStudent);
	        
                // Text is optional; a null text is stored as NULL.
                if (rating.getText() != null) {
                    ps.setString(3, rating.getText());
                } else {
                    ps.setNull(3, Types.VARCHAR);
                }

			ps.executeUpdate();

            connection.commit();
		} catch(SQLException se){
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		this.closeConnection();
		return true;
	}
	
	/**
	 * Updates teacher's rating of a student
	 * @param rating Rating object we want to update in database
	 * @return true if rating was successfully updated
	 * @throws GenericErrorException if SQL query execution fails
	 * @throws InvalidParameterException if any of the parameters is NULL or Rating object is not valid
	 */
	public boolean updateRatingOfStudent(Rating rating) throws GenericErrorException, InvalidParameterException {
		try {
			this.initializeConnection();
		} catch (SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		
		try {
            if (rating == null) {
                closeConnection();
                throw new InvalidParameterException();
            }
    		
    		Integer idRating = rating.getIdRating();
    		
    		if(idRating == null || idRating == 0){
    			closeConnection();
    			throw new InvalidParameterException();
    		}
			
            if (!rating.isValid(true)) {
                closeConnection();
                throw new InvalidParameterException(
                        "Rating object not valid");
            }
	        
			// Only the text of the rating changes. Its teacher and student stay as they were
			// inserted.
			PreparedStatement ps = connection.prepareStatement("UPDATE hodnotenie SET text = ? WHERE id_hodnotenie = ?");
            
	        ps.setString(1, rating.getText());
	        ps.setInt(2, rating.getIdRating());

	    	ps.executeUpdate();
	        connection.commit();
		} catch(SQLException se) {
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		this.closeConnection();
		return true;
	}
	
	/**
	 * Deletes rating of a student from database
	 * @param idRating identification of rating we want to delete
	 * @return true if rating was successfully deleted
	 * @throws GenericErrorException if SQL query execution fails
	 * @throws InvalidParameterException if any of the parameters is NULL
	 */
	public boolean deleteRatingOfStudent(Integer idRating) throws GenericErrorException, InvalidParameterException {
		try {
			this.initializeConnection();
		} catch (SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		
		try {
            if (idRating == null || idRating == 0) {
                closeConnection();
                throw new InvalidParameterException();
            }
	        
			PreparedStatement ps = connection.prepareStatement("DELETE FROM hodnotenie WHERE id_hodnotenie = ?");
            
	        ps.setInt(1, idRating);

	    	// An ID that matches no rating deletes nothing and still returns true.
	    	ps.executeUpdate();
	        connection.commit();
		} catch(SQLException se) {
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		this.closeConnection();
		return true;
	}
	
	/**
	 * Selects all teacher's ratings of students
	 * @param idTeacher identification of teacher whose ratings we want to select
	 * @return list of Rating objects created from selected data from the database
	 * @throws GenericErrorException if SQL query execution fails
     * @throws InvalidParameterException if any of the parameters is NULL
     */
	public List<Rating> selectRatingsByTeacher(Integer idTeacher) throws GenericErrorException, InvalidParameterException {
		try {
			this.initializeConnection();
		} catch (SQLException se){
			throw new GenericErrorException("Connention failed");
		}

		try {
            if (idTeacher == null || idTeacher == 0) {
                closeConnection();
                throw new InvalidParameterException();
            }

            // A teacher with no ratings, or an unknown teacher, gives an empty list, not an
            // exception.
            PreparedStatement ps = connection.prepareStatement("SELECT * FROM hodnotenie WHERE id_ucitel = ?");
           
            ps.setInt(1, idTeacher);

        	resultSet = ps.executeQuery();

            connection.commit();
		} catch(SQLException se){
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}

		ORMRating ratingObject = new ORMRating();
		// The rating rows are read before the connection closes.
		List<Rating> resRating = ratingObject.populate(resultSet);

		this.closeConnection();
		return resRating;
	}
	
	/**
	 * Gets data about rating owner
	 * @param idRating Rating identification for which we want to get data about owner
	 * @return ID of owner of the rating
	 * @throws EmptyResultException if the rating has no owner
	 * @throws GenericErrorException if SQL query execution fails
	 * @throws InvalidParameterException if any of the parameters is NULL
	 */
	public int getRatingOwner(Integer idRating) throws EmptyResultException, GenericErrorException, InvalidParameterException {
		try {
			this.initializeConnection();
		} catch (SQLException se){
			throw new GenericErrorException("Connention failed");
		}

		try {
		    if (idRating == null || idRating == 0) {
		        closeConnection();
		        throw new InvalidParameterException();
		    }
		    
		    // The owner is the user account linked to the teacher who wrote the rating. The two
		    // tables are matched through id_ucitel.
		    PreparedStatement ps = connection.prepareStatement("SELECT p.id_pouzivatel AS owner FROM hodnotenie h, pouzivatel p " + 
		                                                       "WHERE h.id_hodnotenie = ? AND " + 
		                                                       "h.id_ucitel = p.id_ucitel");
		    
		    ps.setInt(1, idRating);
		    
		    resultSet = ps.executeQuery();

		    connection.commit();
		} catch(SQLException se){
			try {
				log.error("Error executing query"); 
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		try{
    		// An empty result surfaces here: when next() finds no row, getInt throws SQLException,
    		// which becomes EmptyResultException. If several rows match, only the first is used.
    		resultSet.next();
    		int returnInt = resultSet.getInt(resultSet.findColumn("owner"));
    		
    		this.closeConnection();
    		return returnInt;
		} catch (SQLException e) {
		    log.error("Rating " + idRating + " has no owner");
		    this.closeConnection();
		    throw new EmptyResultException();
		}
	}
	
	/**
	 * Gets the user account which owns the teacher profile
	 * @param idTeacher Teacher identification for which we want to get data about user account
	 * @return ID of owner of the teacher profile
	 * @throws EmptyResultException if the teacher has no user account
	 * @throws InvalidParameterException if any of the parameters is NULL
	 * @throws GenericErrorException if SQL query execution fails
	 */
	public int getTeacherOwner(Integer idTeacher) throws EmptyResultException, InvalidParameterException, GenericErrorException{
	    try {
            this.initializeConnection();
        } catch (SQLException se){
            throw new GenericErrorException("Connention failed");
        }
        
        try {
            if (idTeacher == null || idTeacher == 0) {
                closeConnection();
                throw new InvalidParameterException();
            }
            
            PreparedStatement ps = connection.prepareStatement("SELECT id_pouzivatel AS owner FROM pouzivatel " + 
                                                               "WHERE id_ucitel = ?");
            
            ps.setInt(1, idTeacher);
            
            resultSet = ps.executeQuery();

            connection.commit();
        } catch(SQLException se){
            try {
                log.error("Error executing query"); 
                log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >"); 
                log.info("Performing rollback");
                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            closeConnection();
            throw new GenericErrorException("SQL Execution failed");
        }

        try{
            // As in getRatingOwner, no matching account ends in EmptyResultException. If more than
            // one account points at this teacher, only the first row counts.
            resultSet.next();
            Integer returnInt = resultSet.getInt(resultSet.findColumn("owner"));

            this.closeConnection();
            return returnInt;
        } catch (SQLException e) {
            log.error("Teacher " + idTeacher + " has no user account specified");
            this.closeConnection();
            throw new EmptyResultException();
        }
	}
	
	/**
    * Gain id of Teacher managed by this account
    * 
    * @throws EmptyResultException
    *             if the account manages no teacher
    * @throws GenericErrorException
    *             in case SQL execution error
    */
	public int getTeacherId(String username) throws EmptyResultException, GenericErrorException {
        try {
            this.initializeConnection();
        } catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            // Because of the join on ucitel, a username yields an ID only when the teacher row it
            // references exists.
            String query = "SELECT u.id_ucitel as ucitelId FROM pouzivatel p, ucitel u WHERE p.meno = ? " +
                    "AND p.id_ucitel = u.id_ucitel";
            
            PreparedStatement ps = connection.prepareStatement(query);
            ps.setString(1, username);

            resultSet = ps.executeQuery();
            connection.commit();
        } catch (SQLException se) {
            try {
                log.error("Error executing query");
                log.debug("  < " + se.getErrorCode() + ": " + se.getMessage()
                        + " >");
                log.info("Performing rollback");
                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            closeConnection();
            throw new GenericErrorException("SQL Execution failed");
        }

        try {
            // A username with no linked teacher gives no row, so getInt throws and the caller gets
            // EmptyResultException.
            resultSet.next();
            int teacherId = resultSet.getInt(resultSet.findColumn("ucitelId"));
            this.closeConnection();
            return teacherId;
        } catch (SQLException e) {
            this.closeConnection();
            throw new EmptyResultException();
        }

    }
	
}
