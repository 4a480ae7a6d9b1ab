package evvaLio;

import java.io.StringWriter;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class createXML {
	/**
	 * XML作成のためのクラス
	 */

	/** XMLを作る
	 * @return XMLWriterと，最終的に文章取り出し用のStringWriter
	 * @throws XMLStreamException
	 */
    public static Object[] createXMLDocument() throws XMLStreamException {
      
        XMLOutputFactory outFactory = XMLOutputFactory.newInstance();

        StringWriter stringWriter = new StringWriter();
        XMLStreamWriter writer = outFactory.createXMLStreamWriter(stringWriter) ;
       
        // The declaration carries only version 1.0 and no encoding attribute.
        writer.writeStartDocument("1.0");
		
		// Callers cast by position: [0] is the XMLStreamWriter, [1] is the StringWriter.
		Object[] writerSet = {writer , stringWriter };
		
		return writerSet;
    }

	/** 順位(rank)，id,nameをつけてXMLエレメントを開始する
	 * writerの先頭に空白を入れる
	 * @param writer　XMLWriterで文字にできるようにする
	 * @param id　ID
	 * @param name name
	 * @param rank　ASTの順位
	 * @param elemName　エレメント名
	 * @throws XMLStreamException
	 */
	public static void startXMLElement(XMLStreamWriter writer, int id, String name , int rank , String elemName)
			throws XMLStreamException {
		
		String space = " ";
		String indent = "";

		// Adds rank - 1 spaces, so rank 3 gives two and rank 0 or 1 gives none.
		for (int i = 0; i < rank - 1; i++) { //スペースを先頭に付ける
			indent += space;
		}
		writer.writeCharacters("\n" + indent);
				
		writer.writeStartElement(elemName);
		writer.writeAttribute("id", String.valueOf(id));
		writer.writeAttribute("rank", String.valueOf(rank));
		writer.writeAttribute("name", name);
	}

	/** XMLエレメントの最終部分
	 * XMLの最期にスペース入れる
	 * @param writer　XMLWriterで文字にする
	 * @param rank　この順位でスペースを付ける
	 * @param nodeCheck スペースを入れるか否かのチェッカー（trueなら入れない）
	 * @throws XMLStreamException
	 */
	public static void endXMLElement(XMLStreamWriter writer, int rank, boolean nodeCheck) throws XMLStreamException {
		
		if (!nodeCheck) {
			String space = " ";
			String indent = "";
			
			// Adds rank spaces, one more than the start tag; rank 3 starts after two spaces and
			// closes after three. When nodeCheck is true, the end tag follows the content on the
			// same line.
			for (int i = 0; i < rank ; i++) {
				indent += space;
			}
			writer.writeCharacters("\n" + indent);
		}
		
		writer.writeEndElement();
	}

	/** XMLを最後まで書き込み
	 * @param writer
	 * @throws XMLStreamException
	 */
	public static void endXMLDocument(XMLStreamWriter writer) throws XMLStreamException {
		writer.writeEndDocument();
	}

	/** XMLを文字列として取り出す
	 * @param writer XMLを作成したXMLWriterの一つ
	 * @param stringWriter 文字列としてXMLを書き込む変数
	 * @return 文字列としてのXML
	 * @throws XMLStreamException 書き込み失敗ならエラー
	 */
	public static String outputXML(XMLStreamWriter writer, StringWriter stringWriter) throws XMLStreamException {
		writer.close();
		return stringWriter.toString();
	}

}
