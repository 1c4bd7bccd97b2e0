<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html:html>
<head><title><bean:message key="main.title"/></title></head>
<body>
<h1><bean:message key="main.title"/></h1>
<p><bean:message key="main.signedIn"/>: <b id="user"><bean:write name="userName" scope="session" ignore="true"/></b>
  (<bean:message key="main.role"/>: <b id="role"><bean:write name="userRole" scope="session" ignore="true"/></b><logic:present name="idStudent" scope="session">,
  <bean:message key="main.idStudent"/>: <b id="idStudent"><bean:write name="idStudent" scope="session" ignore="true"/></b></logic:present><logic:present name="idTeacher" scope="session">,
  <bean:message key="main.idTeacher"/>: <b id="idTeacher"><bean:write name="idTeacher" scope="session" ignore="true"/></b></logic:present>)</p>
<h2><bean:message key="main.pages"/></h2>
<ul>
  <li><html:link page="/profil/changePassword.jsp"><bean:message key="page.changePassword"/></html:link></li>
  <li><html:link page="/profil/personalInfoStudent.jsp"><bean:message key="page.personalInfoStudent"/></html:link></li>
  <li><html:link page="/knowledges/myKnowledgeInsert.jsp"><bean:message key="page.myKnowledgeInsert"/></html:link></li>
  <li><html:link page="/knowledges/myKnowledgeUpdate.jsp"><bean:message key="page.myKnowledgeUpdate"/></html:link></li>
  <li><html:link page="/skills/mySkillInsert.jsp"><bean:message key="page.mySkillInsert"/></html:link></li>
  <li><html:link page="/profil/addMyRating.jsp"><bean:message key="page.addMyRating"/></html:link></li>
  <li><html:link page="/profil/addMyRatingStudents.jsp"><bean:message key="page.addMyRatingStudents"/></html:link></li>
  <li><html:link page="/search/createStudentList.jsp"><bean:message key="page.createStudentList"/></html:link></li>
  <li><html:link page="/groups/addMyGroup.jsp"><bean:message key="page.addMyGroup"/></html:link></li>
  <li><html:link page="/groups/updateMyGroup.jsp"><bean:message key="page.updateMyGroup"/></html:link></li>
  <li><html:link page="/certificates/addCertificate.jsp"><bean:message key="page.addCertificate"/></html:link></li>
  <li><html:link page="/keywords/addKeyWord.jsp"><bean:message key="page.addKeyWord"/></html:link></li>
  <li><html:link page="/knowledges/addKnowledge.jsp"><bean:message key="page.addKnowledge"/></html:link></li>
  <li><html:link page="/skills/addSkill.jsp"><bean:message key="page.addSkill"/></html:link></li>
  <li><html:link page="/subjects/addSubject.jsp"><bean:message key="page.addSubject"/></html:link></li>
  <li><html:link page="/teachers/addTeacher.jsp"><bean:message key="page.addTeacher"/></html:link></li>
  <li><html:link page="/users/addUser.jsp"><bean:message key="page.addUser"/></html:link></li>
  <li><html:link page="/login.jsp"><bean:message key="main.login"/></html:link></li>
</ul>
</body>
</html:html>
