<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html:html>
<head><title><bean:message key="page.addMyRating"/></title></head>
<body>
<h1><bean:message key="page.addMyRating"/></h1>
<html:errors/>
<html:form action="/addMyRating">
  <p><bean:message key="field.noteSubject"/>: <html:text property="subject"/></p>
  <p><bean:message key="field.text"/>: <html:textarea property="text" rows="4" cols="60"/></p>
  <p><html:submit><bean:message key="button.submit"/></html:submit></p>
</html:form>
<p><html:link page="/main.jsp"><bean:message key="link.main"/></html:link></p>
</body>
</html:html>
