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
  <li><html:link page="/login.jsp"><bean:message key="main.login"/></html:link></li>
</ul>
</body>
</html:html>
