/*
 * Tests FreeMarker.generateFile with a template written into a temporary folder. The test checks
 * that the filled-in output lands in a folder that did not exist before the call, and that a
 * missing template returns false.
 */
package com.obtalix.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FreeMarkerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void generateFileFillsTheTemplateIntoANewFolder() throws Exception {
		File templates = folder.newFolder("templates");
		Files.write(new File(templates, "ship.ftl").toPath(), "船名: ${name}".getBytes("UTF-8"));
		// The out/ships folder does not exist yet, so generateFile has to create it.
		String out = new File(folder.getRoot(), "out/ships").getPath();

		assertTrue(new FreeMarker().generateFile(templates.getPath(), "ship.ftl",
				Collections.singletonMap("name", "远洋"), out, "ship.txt"));
		// The file is read back as UTF-8, so the Chinese text must survive both the template and
		// the output.
		assertEquals("船名: 远洋", new String(Files.readAllBytes(new File(out, "ship.txt").toPath()), "UTF-8"));

		// A missing template is reported by returning false, not by throwing.
		assertFalse(new FreeMarker().generateFile(templates.getPath(), "missing.ftl",
				Collections.emptyMap(), out, "none.txt"));
	}
}
