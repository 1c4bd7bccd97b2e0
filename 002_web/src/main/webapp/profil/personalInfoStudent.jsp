<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html:html>
<head><title><bean:message key="page.personalInfoStudent"/></title></head>
<body>
<h1><bean:message key="page.personalInfoStudent"/></h1>
<html:errors/>
<html:form action="/personalInfoStudent">
  <p><bean:message key="field.firstName"/>: <html:text property="firstName"/></p>
  <p><bean:message key="field.lastName"/>: <html:text property="lastName"/></p>
  <p><bean:message key="field.address"/>: <html:text property="address"/></p>
  <p><bean:message key="field.yearsOfStudy"/>: <html:text property="yearsOfStudy"/></p>
  <p><bean:message key="field.phone"/>: <html:text property="phone"/></p>
  <p><bean:message key="field.IM"/>: <html:text property="IM"/></p>
  <p><bean:message key="field.homePage"/>: <html:text property="homePage"/></p>
  <p><html:submit><bean:message key="button.submit"/></html:submit></p>
</html:form>
<p><html:link page="/main.jsp"><bean:message key="link.main"/></html:link></p>
</body>
</html:html>
