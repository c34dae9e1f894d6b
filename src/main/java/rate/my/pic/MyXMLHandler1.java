package rate.my.pic;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the pin board's write answers: the text of their insert element (YES or NO)
 * goes into one SitesList2, read through the static field after parsing. The text is gathered as
 * MyXMLHandler gathers it.
 */
public class MyXMLHandler1 extends MyXMLHandler {

	public static SitesList2 sitesList = null;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.length() == 0) localName = qName;
		currentElement = true;
		currentValue = "";
		if (localName.equals("parameters")) {
			sitesList = new SitesList2();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.length() == 0) localName = qName;
		currentElement = false;
		if (localName.equalsIgnoreCase("insert")) {
			sitesList.setinsert(currentValue);
		}
	}
}
