/*
 * Runs RequestFilter against Spring mock servlet objects under context path /app. A request passes
 * when the session has a UserCode, the path is whitelisted, or enabled is false. Otherwise an Ajax
 * request gets a sessionstatus timeout header, and a page request gets a script that redirects to
 * /app/index.jsp.
 */
package com.obtalix.util.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class RequestFilterTest {
	/**
	 * This field is shared across calls to filter(), so a test that filters twice replaces it to
	 * avoid reading the earlier content.
	 */
	private MockHttpServletResponse response = new MockHttpServletResponse();
	private MockFilterChain chain = new MockFilterChain();

	private MockHttpServletRequest request(String uri) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app" + uri);
		request.setContextPath("/app");
		return request;
	}

	/**
	 * A null enabled value leaves the init parameter out, so the filter's default applies; the
	 * tests show that the default blocks requests without a login.
	 */
	private void filter(MockHttpServletRequest request, String enabled) throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		if (enabled != null) {
			config.addInitParameter("enabled", enabled);
		}
		RequestFilter filter = new RequestFilter();
		filter.init(config);
		filter.doFilter(request, response, chain);
	}

	private boolean passes(MockHttpServletRequest request, String enabled) throws Exception {
		// A MockFilterChain can be invoked only once, so each check needs a fresh one.
		chain = new MockFilterChain();
		filter(request, enabled);
		// The chain records a request only if the filter called it, so a non-null value means the
		// request was let through.
		return chain.getRequest() != null;
	}

	@Test
	public void loggedInRequestsAndWhitelistedPathsPass() throws Exception {
		MockHttpServletRequest request = request("/a/b/page.jsp");
		request.getSession().setAttribute("UserCode", "u1");
		assertTrue(passes(request, null));
		for (String uri : new String[] { "/", "/index.jsp", "/index2.jsp", "/yhdl/login.jsp",
				"/Operator/verifyAccount.do", "/json_struts2_login.jsp" }) {
			assertTrue(uri, passes(request(uri), ""));
		}
		assertTrue(passes(request("/a/page.jsp"), "false"));
	}

	@Test
	public void ajaxRequestWithoutLoginTimesOut() throws Exception {
		MockHttpServletRequest request = request("/a/list.do");
		request.addHeader("x-requested-with", "XMLHttpRequest");
		filter(request, "TRUE");
		assertNull(chain.getRequest());
		assertEquals("timeout", response.getHeader("sessionstatus"));
	}

	@Test
	public void pageRequestWithoutLoginGetsTheAlertScript() throws Exception {
		filter(request("/a/b/page.jsp"), null);
		assertNull(chain.getRequest());
		String page = response.getContentAsString();
		// The relative prefix follows the path depth: /a/b/page.jsp gets ../../, and /complex.jsp
		// at the root gets none.
		assertTrue(page.contains("src=\"../../ext3.2/ext-all.js\""));
		// Nested pages redirect through getRootWin(), while the root-level page below uses
		// document.location.
		assertTrue(page.contains("getRootWin().location.href='/app/index.jsp'"));

		response = new MockHttpServletResponse();
		filter(request("/complex.jsp"), null);
		page = response.getContentAsString();
		assertTrue(page.contains("src=\"ext3.2/ext-all.js\""));
		assertTrue(page.contains("document.location.href='/app/index.jsp'"));
	}
}
