/*
 * Tests how ExceptionMessage records exceptions in the per-thread ExceptionContext and how it logs
 * them. error registers and logs only the first message before throwing a DaoException. cast picks
 * a title from the exception type. out throws without registering anything. A registered message
 * can be read only once, and only by its own thread. A log handler captures the messages that the
 * test class's logger receives.
 */
package com.obtalix.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExceptionMessageTest {
	private ExceptionMessage first = new ExceptionMessage(ExceptionMessageTest.class);
	private ExceptionMessage second = new ExceptionMessage(ExceptionMessageTest.class);

	/**
	 * The list is static because the handler is added once for the whole class; reset clears it
	 * before each test.
	 */
	private static final List<String> logged = new ArrayList<String>();

	@BeforeClass
	public static void captureLog() {
		// The handler is attached to the logger named after this test class, which matches the
		// class passed to each ExceptionMessage.
		Logger.getLogger(ExceptionMessageTest.class.getName()).addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	@Before
	public void reset() {
		// Reading the message once discards anything a previous test left on this thread, because
		// reading consumes it.
		ExceptionContext.getExceptionMessage();
		logged.clear();
	}

	private static void assertThrowsTitle(String title, Runnable call) {
		try {
			call.run();
			fail("expected DaoException " + title);
		} catch (DaoException e) {
			assertEquals(title, e.getMessage());
		}
	}

	@Test
	public void errorRegistersTheFirstMessageAndThrows() {
		assertThrowsTitle("保存失败", () -> first.error("保存失败", new IllegalStateException("db down")));
		assertTrue(ExceptionContext.isMessageExist());
		// A message is already registered, so the second error still throws with its own title but
		// is neither registered nor logged.
		assertThrowsTitle("查询失败", () -> second.error("查询失败", new IllegalStateException("again")));

		ExceptionMessage message = ExceptionContext.getExceptionMessage();
		assertEquals("保存失败", message.getTitle());
		// The exception code is 17 digits long, and the log line quotes it in brackets before the
		// title and the cause.
		assertTrue(message.getExCode().matches("\\d{17}"));
		assertEquals(1, logged.size());
		assertTrue(logged.get(0).contains("[" + message.getExCode() + "] - 保存失败 - java.lang.IllegalStateException: db down"));
		// The getExceptionMessage call above consumed the message, so none is left.
		assertFalse(ExceptionContext.isMessageExist());
	}

	@Test
	public void castTitlesByExceptionType() {
		// Titles match the exceptions by position: a DaoException keeps its own message, and any
		// other type not listed falls to the unknown-error title.
		String[] titles = { "数据库忙", "存在空对象！", "格式转换失败！", "未知错误！" };
		Exception[] exceptions = { new DaoException("数据库忙"), new NullPointerException(),
				new NumberFormatException("x"), new IllegalArgumentException() };
		for (int i = 0; i < exceptions.length; i++) {
			new ExceptionMessage(ExceptionMessageTest.class).cast(exceptions[i]);
			assertEquals(titles[i], ExceptionContext.getExceptionMessage().getTitle());
		}
	}

	@Test
	public void outThrowsAndRegistersNothing() {
		assertThrowsTitle("导出失败", () -> first.out("导出失败", new IllegalStateException("disk full")));
		assertFalse(ExceptionContext.isMessageExist());
	}

	@Test
	public void eachThreadReadsOnlyItsOwnMessageOnce() throws Exception {
		first.cast(new NumberFormatException("x"));
		String[] seen = new String[2];
		Thread other = new Thread(() -> {
			seen[0] = ExceptionContext.getExceptionMessage().getTitle();
			second.cast(new NullPointerException());
			seen[1] = ExceptionContext.getExceptionMessage().getTitle();
		});
		other.start();
		other.join();
		// The other thread does not see this thread's message and reads an empty title.
		assertEquals("", seen[0]);
		assertEquals("存在空对象！", seen[1]);
		assertEquals("格式转换失败！", ExceptionContext.getExceptionMessage().getTitle());
		// A second read on the same thread gets an empty title because the first read consumed the
		// message.
		assertEquals("", ExceptionContext.getExceptionMessage().getTitle());
		second.cast(new NullPointerException());
		// reset drops the message that was just cast, so reading afterwards finds nothing.
		ExceptionContext.reset();
		assertEquals("", ExceptionContext.getExceptionMessage().getTitle());
	}
}
