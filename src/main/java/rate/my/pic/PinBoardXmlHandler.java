/*
 * Collects the text of XML elements into one shared SitesList1 object while a SAX parser walks a
 * document. Each opening "parameters" element creates a fresh SitesList1, and each closing tag
 * with a recognised name passes the text collected since the last opening tag to the matching
 * setter. The object is static, so after parsing, getSitesList returns the result of the most
 * recent "parameters" element to any caller. A "parameters" element must open before any
 * recognised field closes, because every field setter is called on sitesList.
 */
package rate.my.pic;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PinBoardXmlHandler extends DefaultHandler {

	/**
	 * True from an opening tag until the next closing tag; characters appends only while it is
	 * true, so text between a closing tag and the next opening tag is dropped.
	 */
	Boolean currentElement = false;
	String currentValue = null;
	/**
	 * Shared by every handler instance; each "parameters" start replaces it.
	 */
	public static SitesList1 sitesList = null;
	boolean checker;
	int i=0;

	public static SitesList1 getSitesList() {
		return sitesList;
	}

	public static void setSitesList(SitesList1 sitesList) {
		PinBoardXmlHandler.sitesList = sitesList;
	}

	/** Called when tag starts ( ex:- <name>AndroidPeople</name>
	 * -- <name> )*/
	@Override
	public void startElement(	String uri, String localName,
									String qName, Attributes attributes)
									throws SAXException {
		// Namespace-unaware parsers can report an empty localName, so the qualified name is used
		// for matching instead.
		if (localName.length() == 0) localName = qName;
		
		 currentElement = true;
		 // Each opening tag clears the buffer, so in <post><title>x</title></post> the title gets
		 // "x" and post gets "", since post's own text ended when title opened.
		 currentValue = "";
		if (localName.equals("parameters")) {

			sitesList = new SitesList1();

		} 
	}

	/** Called when tag closing ( ex:- <name>AndroidPeople</name>
	 * -- </name> )*/
	@Override
	public void endElement(String uri, String localName, String qName)
							throws SAXException {
		if (localName.length() == 0) localName = qName;
		// Once this is false, any text that follows is ignored until the next opening tag.
		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("post"))
		{
			// Tag names match case-insensitively; every branch clears currentValue after storing
			// it so the enclosing element does not receive the child's text again.
			sitesList.setdesc(currentValue);
			currentValue = "";
		}
		if (localName.equalsIgnoreCase("id"))
		{
			sitesList.setId(currentValue);
             currentValue="";
		}
		if (localName.equalsIgnoreCase("count"))
		{
			sitesList.setCount(currentValue);
             currentValue="";
		}

		if (localName.equalsIgnoreCase("title"))
		{
			
			
			sitesList.settitle(currentValue);
             currentValue="";
		}
		
		if (localName.equalsIgnoreCase("location"))
		{
			sitesList.setlocation(currentValue);
             currentValue="";
		}
		if (localName.equalsIgnoreCase("filename"))
		{
			sitesList.setFilename(currentValue);
             currentValue="";
		}
		
		if (localName.equalsIgnoreCase("email"))
		{
			sitesList.setemail(currentValue);
             currentValue="";
		}
		
		if (localName.equalsIgnoreCase("estart"))
		{
			
			sitesList.setestart(currentValue);
             currentValue="";
		}
		
		if (localName.equalsIgnoreCase("lf"))
		{
			
			sitesList.setLokingfor(currentValue);
             currentValue="";
		}
		
		if (localName.equalsIgnoreCase("exp"))
		{
			
			sitesList.setExp(currentValue);
             currentValue="";
		}
		
		if (localName.equalsIgnoreCase("cat"))
		{
			
			sitesList.setCategory(currentValue);
             currentValue="";
		}
		
		
	    if (localName.equalsIgnoreCase("eend"))
		{
			// checker is not assigned anywhere in this class, and both branches end with eend set
			// to currentValue.
			if(!checker)
			{
				
				sitesList.seteend(currentValue);
				
				
			}
			else
			{
				sitesList.seteend("");
				sitesList.seteend(currentValue);
			}
             currentValue="";
			
		}
		
		

		if (localName.equalsIgnoreCase("renter"))
		{
			
			sitesList.setrenter(currentValue);
             currentValue="";
		}
		if (localName.equalsIgnoreCase("rentamt"))
		{
			
			sitesList.setrentamt(currentValue);
             currentValue="";
		}
		if (localName.equalsIgnoreCase("sqft"))
		{
			sitesList.setsqft(currentValue);
             currentValue="";
		}
		if (localName.equalsIgnoreCase("gender"))
		{
			sitesList.setgender(currentValue);
             currentValue="";
		}
		if (localName.equalsIgnoreCase("seeking"))
		{
			sitesList.setseeking(currentValue);
            currentValue="";
			
		}
		if (localName.equalsIgnoreCase("age"))
		{
			sitesList.setage(currentValue);
            currentValue="";
	}
	}

	/** Called to get tag characters ( ex:- <name>AndroidPeople</name>
	 * -- to get AndroidPeople Character ) */
	@Override
	public void characters(char[] ch, int start, int length)
							throws SAXException {

		if (currentElement ) {
			// A parser may split one element's text across several calls, for example "Andro" and
			// "idPeople", so the pieces are concatenated rather than replaced.
			currentValue = currentValue + new String(ch, start, length);
		}

		}
	}
