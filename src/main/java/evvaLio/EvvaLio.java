/*
 * Reads a Java source file, parses it with the Eclipse JDT parser at Java 8 level, and walks the
 * resulting tree with AST_AllVisitor, which writes XML into a StAX writer. The XML text is then
 * written to the output path as UTF-8. The XMLStreamWriter and its backing StringWriter come from
 * createXMLDocument and are shared by the visitor and outputXML, so the visitor must finish before
 * outputXML closes the writer. Read, write and XML failures end the process with exit status -1
 * instead of propagating.
 */
package evvaLio;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;

public class EvvaLio {

	public static String root = System.getProperty("user.dir");

	/**
	 * EvvaLio
	 * プログラム（Java）をASTに変換後，XML形式に変換するクラス
	 * コンソールでの使い方：---.jar 入力プログラムファイル.java 出力ASTxmlファイル.xml
	 */



	public static void main(String args[]) {


		// With fewer than two arguments it prints usage and exits with -1; arguments after the
		// second are ignored.
		if (args.length < 2) {
			System.out.println("Usage");
			System.out.println("---.jar input.java output.xml");

			System.exit(-1);

		} else {

			try {


				makeASTtoXML(new File(args[0]), args[1]);

			} catch (XMLStreamException e) {
				System.out.println(e);
				System.exit(-1);
			}
		}
	}

	 /** 入力したプログラムのASTを構築し，XMLに落とし込む
	  * @param inputPath 入力プログラムファイル(Java) 
	  * @param outputPath 作成先のAST_XMLファイル
	  * @throws XMLStreamException
	  */
	public static void makeASTtoXML(File inputPath , String outputPath ) throws XMLStreamException {

		String str_source = ReadFile(inputPath); //入力プログラムファイルを読み込み

		// ReadFile returns "-1" on an IOException, and this check stops the run before parsing.
		if (str_source.equals("-1")) {
			System.out.println("Sourceの読み込み失敗");
			System.exit(-1);
		}

		ASTParser parser = ASTParser.newParser(AST.JLS8);
		parser.setSource(str_source.toCharArray()); //入力プログラムファイルを文字列に変換して読み込み
		// Without this the parser reads Java 1.3 source, and enum, assert and @interface are lost.
		Map<String, String> options = JavaCore.getOptions();
		JavaCore.setComplianceOptions(JavaCore.VERSION_1_8, options);
		parser.setCompilerOptions(options);

		// The cast holds because the parser kind is left at its default, a whole compilation unit.
		CompilationUnit cu = (CompilationUnit) parser.createAST(new NullProgressMonitor());//ASTの構築

		Object[] writerSet = createXML.createXMLDocument(); //XMLドキュメントの作成

		// Slot 0 of writerSet is the XMLStreamWriter and slot 1 the StringWriter, matching the
		// order createXMLDocument builds them in.
		AST_AllVisitor vi = new AST_AllVisitor((XMLStreamWriter) writerSet[0]); //ASTを訪問し、情報を読み込むクラスを作成

		cu.accept(vi); //全訪問
		
		// outputXML closes the writer before reading the StringWriter, so nothing more may be
		// written after this call.
		String outputStr = createXML.outputXML((XMLStreamWriter) writerSet[0], (StringWriter) writerSet[1]); //XMLの書き出し（StringWriterに）
		
		// WriteFile ends the run with -1 when the output file can't be opened.
		WriteFile(outputStr, outputPath); //指定したファイルに書き出し
	}

	/** JavaプログラムファイルのASTをXMLに変換するのに必要
	 * Javaプログラムファイルを入力する
	 * @param f Javaプログラムファイル
	 * @return プログラムデータ（読み込み失敗時は"-1"）
	 */
	public static String ReadFile(File f) {

		try {
			// The buffer is sized from f.length() to hold the whole file, and the bytes are
			// decoded as UTF-8 below.
			byte[] bs = new byte[(int) f.length()];
			BufferedInputStream b = new BufferedInputStream(new FileInputStream(f));
		
			b.read(bs);
			b.close();
			String fs = new String(bs, "utf-8");

			return fs;

		} catch (IOException e) {
			System.out.println(e);
			return "-1";
		}
	}
	
	/** 生成されたXMLの作成
	 * @param data 入力プログラムのASTXML構造の文字列
	 * @param path 作成先のファイルを指定する
	 */
	public static void WriteFile(String data, String path) {
		try {
			PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8")));
			pw.println(data);
			// Closing flushes the BufferedWriter; without it the buffered XML might never reach
			// the file.
			pw.close();
		} catch (UnsupportedEncodingException | FileNotFoundException e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}
}
