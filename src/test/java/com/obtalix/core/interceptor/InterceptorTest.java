/*
 * Tests the two Struts2 interceptors with mock invocations. One invocation succeeds with
 * "success"; the other adds a field error and then throws. ExpInterceptor is expected to clear old
 * field errors and, on a failure, to return "exceptionPage" with a friendly message and a detail
 * message. PartInterceptor is expected to return "exceptionMessage" and leave its JSON reply in
 * the session.
 */
package com.obtalix.core.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.mock.MockActionInvocation;

public class InterceptorTest {
	private ActionSupport action = new ActionSupport();
	private MockActionInvocation invocation = new MockActionInvocation();
	/**
	 * Adding an error before throwing imitates an action that fails partway through, so the test
	 * can check that this partial error does not survive.
	 */
	private MockActionInvocation failing = new MockActionInvocation() {
		@Override
		public String invoke() throws Exception {
			action.addFieldError("name", "partly done");
			throw new IllegalStateException("boom");
		}
	};

	@Before
	public void setUp() {
		// ActionContext is bound to the current thread, and PartInterceptor needs a session map in
		// it.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ActionContext.getContext().setSession(new HashMap<String, Object>());
		invocation.setAction(action);
		invocation.setResultCode("success");
		failing.setAction(action);
		// This leftover error should be gone after any interception.
		action.addFieldError("old", "left from an earlier run");
	}

	@Test
	public void expInterceptorClearsOldErrorsAndShowsTheExceptionPage() throws Exception {
		ExpInterceptor interceptor = new ExpInterceptor();
		assertEquals("success", interceptor.intercept(invocation));
		// Old errors are cleared even when the action succeeds.
		assertTrue(action.getFieldErrors().isEmpty());

		assertEquals("exceptionPage", interceptor.intercept(failing));
		// Only the two keys set by the interceptor remain; both the "old" error and the action's
		// "name" error are gone.
		assertEquals(2, action.getFieldErrors().size());
		assertEquals(Arrays.asList("{success:false,msg:'操作失败,请联系管理员！'}"), action.getFieldErrors().get("friendMeg"));
		assertEquals(Arrays.asList("java.lang.IllegalStateException: boom"), action.getFieldErrors().get("detailMeg"));
	}

	@Test
	public void partInterceptorRepliesThroughTheSession() throws Exception {
		PartInterceptor interceptor = new PartInterceptor();
		assertEquals("success", interceptor.intercept(invocation));
		assertEquals("exceptionMessage", interceptor.intercept(failing));
		// The interceptor's JSON reply is also stored in the session under "jsondata".
		assertEquals(interceptor.getJsondata(), ActionContext.getContext().getSession().get("jsondata"));
	}
}
