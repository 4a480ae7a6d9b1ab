/*
 * Tests EvvaLio's conversion of Java source to XML, both by calling makeASTtoXML on files in a
 * temporary folder and by running main in a separate JVM. The convert helper writes the source,
 * converts it and reads back the raw text. collect flattens the parsed tree in document order so
 * each element's id, rank and parent can be checked. The line-based test depends on the output's
 * exact indentation and line breaks.
 */
package evvaLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EvvaLioTest {

	/**
	 * Each test gets a fresh folder, so newFile("In.java") succeeds once per test; newFile throws
	 * if the file already exists.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** ソースを書き、makeASTtoXMLで変換したXMLの文字列を返す */
	private String convert(String source) throws Exception {
		File in = tmp.newFile("In.java");
		Files.write(in.toPath(), source.getBytes(StandardCharsets.UTF_8));
		File out = new File(tmp.getRoot(), "out.xml");
		EvvaLio.makeASTtoXML(in, out.getPath());
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	/** 要素を開いた順に集める */
	private static void collect(Element e, List<Element> all) {
		all.add(e);
		// Walks depth-first in preorder and follows only Element children, skipping the whitespace
		// text nodes that indentation adds.
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				collect((Element) c, all);
			}
		}
	}

	@Test
	public void convertsSourceToNestedXML() throws Exception {
		// The source combines an enum, an annotation inside a qualified type and a non-ASCII field
		// name, which must come back unchanged through UTF-8.
		String xml = convert("class Nq { enum E { A } java.util.@Deprecated List<String> 変数; }");
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new java.io.ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		assertEquals("CompilationUnit", root.getAttribute("name"));
		assertEquals("1", root.getAttribute("rank"));

		List<Element> all = new ArrayList<Element>();
		collect(root, all);
		int firstId = Integer.parseInt(root.getAttribute("id"));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < all.size(); i++) {
			Element e = all.get(i);
			names.add(e.getAttribute("name"));
			// ids run on in opening order; the counter is static, so they need not start at 1
			assertEquals(firstId + i, Integer.parseInt(e.getAttribute("id")));
			if (e != root) {
				Element parent = (Element) e.getParentNode();
				// Rank is depth: the root has 1 and each child has its parent's rank plus one.
				assertEquals(Integer.parseInt(parent.getAttribute("rank")) + 1, Integer.parseInt(e.getAttribute("rank")));
			}
			// Names appear only as childless identifier elements directly under SimpleName.
			if (e.getTagName().equals("identifier")) {
				assertEquals("SimpleName", ((Element) e.getParentNode()).getAttribute("name"));
				assertFalse(e.hasChildNodes());
			}
		}
		assertTrue(names.contains("NameQualifiedType"));
		assertTrue(names.contains("EnumDeclaration"));
		assertTrue(names.contains("EnumConstantDeclaration"));
		assertTrue(names.contains("変数"));
	}

	@Test
	public void leafClosesOnItsLineAndParentOnItsOwn() throws Exception {
		// Ranks run CompilationUnit 1, TypeDeclaration 2, MethodDeclaration 3, the method's Block
		// 4, so the first rank-5 Block is the inner one.
		String[] lines = convert("class B { void m() { { } } }").split("\n");
		int leaf = 0;
		while (!lines[leaf].contains("rank=\"5\" name=\"Block\"")) {
			leaf++;
		}
		// the inner empty Block is a leaf; the method's Block, of the same name, had a child
		assertTrue(lines[leaf], lines[leaf].matches("    <nonterminal id=\"\\d+\" rank=\"5\" name=\"Block\"></nonterminal>"));
		// The method's Block has children, so its closing tag sits on its own line with three
		// spaces.
		assertEquals("   </nonterminal>", lines[leaf + 1]);
	}

	/** mainを別のJVMで動かし、終了コードを確かめて出力を返す */
	private static String runMain(int status, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		// Uses the running JVM's java binary and class path, so the child process loads the same
		// compiled classes.
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("evvaLio.EvvaLio");
		command.addAll(java.util.Arrays.asList(args));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Stderr is merged and read to the end before waitFor, so the child cannot stall on a full
		// pipe; the text also serves as the failure message.
		String said = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(said, status, p.waitFor());
		return said;
	}

	@Test
	public void mainExitsWith255OnBadArguments() throws Exception {
		// A single argument must print usage and exit with 255.
		String said = runMain(255, "only.java");
		assertTrue(said, said.startsWith("Usage"));

		File out = new File(tmp.getRoot(), "none.xml");
		// A missing input must fail before any output file is created.
		said = runMain(255, new File(tmp.getRoot(), "missing.java").getPath(), out.getPath());
		assertTrue(said, said.contains("FileNotFoundException"));
		assertFalse(out.exists());

		File in = tmp.newFile("In.java");
		// The input exists but the output's directory does not.
		said = runMain(255, in.getPath(), new File(tmp.getRoot(), "nodir/out.xml").getPath());
		assertTrue(said, said.contains("FileNotFoundException"));
	}
}
