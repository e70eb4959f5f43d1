/*
 * Tests Main.main as a command-line converter that reads a YAML file and writes it as
 * pretty-printed JSON, prints usage for a wrong argument count, and throws a RuntimeException
 * naming the failing path. Each test works inside its own temporary folder.
 */
package com.obtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String path(String name) {
    return new File(tmp.getRoot(), name).getPath();
  }

  private String yaml(String text) throws IOException {
    return Files.write(tmp.newFile().toPath(), text.getBytes()).toString();
  }

  @Test
  public void writesYamlAsPrettyJson() throws IOException {
    String input = yaml("s: a\ni: 3\nl: [2.5, true, null]\nm:\n  k: v\n");
    Main.main(new String[] {input, path("out.json")});
    assertEquals("{\n  \"s\" : \"a\",\n  \"i\" : 3,\n  \"l\" : [ 2.5, true, null ],\n"
        + "  \"m\" : {\n    \"k\" : \"v\"\n  }\n}",
        new String(Files.readAllBytes(Paths.get(path("out.json")))));
    // No open descriptor of this process may still point at the input, so the reader must be
    // closed after conversion; this scan relies on Linux's /proc.
    for (File fd : new File("/proc/self/fd").listFiles()) {
      assertTrue(!fd.getCanonicalPath().equals(input));
    }
  }

  @Test
  public void oneArgumentPrintsUsage() {
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(printed, true));
    try {
      Main.main(new String[] {path("out.json")});
    } finally {
      System.setOut(stdout);
    }
    assertEquals("Usage: xyaml2sjon input.yaml output.json", printed.toString().trim());
    // The folder stays empty, so nothing is written when usage is printed.
    assertEquals(0, tmp.getRoot().list().length);
  }

  @Test
  public void unreadableInputOrUnwritableOutputNamesThePath() throws IOException {
    String missing = path("missing.yaml");
    String noFolder = path("no/out.json");
    // Each row holds the input, the output and the path the message must name: a missing input
    // wins over a missing output folder.
    String[][] calls = {{missing, noFolder, missing}, {yaml("a: 1"), noFolder, noFolder}};
    for (String[] call : calls) {
      try {
        Main.main(new String[] {call[0], call[1]});
        fail();
      } catch (RuntimeException e) {
        assertEquals("Unable to find file " + call[2], e.getMessage());
        assertTrue(e.getCause() instanceof IOException);
      }
    }
  }
}
