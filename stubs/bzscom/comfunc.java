package bzscom;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Stand-in for the outside bzscom library, which no registry serves: only the two members this
 * library calls. System parameters are read from JVM system properties.
 */
public class comfunc {

	public static String GetSystemParam(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	public static String GetSession(HttpServletRequest request, String name) {
		HttpSession session = request.getSession(false);
		Object value = session == null ? null : session.getAttribute(name);
		return value == null ? null : value.toString();
	}
}
