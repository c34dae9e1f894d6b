/*
 * Fetches a service answer into a UTF-8 string, parses that string into a DOM Document and reads
 * single element texts from it. The fetch and the parse return null on any failure, so a caller
 * has to check each result before passing it to the next step.
 */
package rate.my.pic;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Reads a web service answer as a DOM document (RatePic's ads and pictures). */
public class XMLParser {

	public String getXmlFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// The loop stops when read returns -1 at the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getValue(Element item, String name) {
		NodeList nodes = item.getElementsByTagName(name);
		// A missing tag gives an empty string, not null. getElementsByTagName searches all
		// descendants, so a nested element with the same name can be the first match in document
		// order.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}
}
