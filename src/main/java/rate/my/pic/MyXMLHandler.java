/*
 * Parses an XML answer with SAX into one shared SitesList, keyed by tag name. A parameters start
 * tag creates a fresh SitesList; each later end tag whose name matches a known field passes the
 * text gathered since the matching start tag to that field's setter. startElement, characters and
 * endElement share currentElement and currentValue, so text is only collected between a start tag
 * and the next end tag. After parsing, callers read the result from the static field or
 * getSitesList.
 */
package rate.my.pic;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyXMLHandler extends DefaultHandler {

	/**
	 * Static, so every handler instance and every caller sees the same list; each parameters start
	 * tag replaces it, and field tags seen before any list exists have nowhere to go unless
	 * setSitesList was called first.
	 */
	public static SitesList sitesList = null;
	/**
	 * True only from a start tag to the next end tag, which keeps whitespace between tags out of
	 * the collected text.
	 */
	Boolean currentElement = false;
	String currentValue = null;

	public static SitesList getSitesList() {
		return sitesList;
	}

	public static void setSitesList(SitesList sitesList) {
		MyXMLHandler.sitesList = sitesList;
	}

	// Called when tag starts
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Without namespace processing the parser may pass an empty localName, so the qualified
		// name is used instead, e.g. qName "uname" for <uname>.
		if (localName.length() == 0) localName = qName;

		currentElement = true;
		// Reset at every start tag, so in <parameters><uname>bob</uname> the text stored for uname
		// is just "bob".
		currentValue = "";
		if (localName.equals("parameters")) {
			sitesList = new SitesList();
		}

	}

	// Called when tag closing
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.length() == 0) localName = qName;

		// Text arriving after this end tag and before the next start tag is dropped, since
		// characters checks this flag.
		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("done")) {
			sitesList.setdone(currentValue);
		} else if (localName.equalsIgnoreCase("uname")) {
			sitesList.setUserName(currentValue);
		} else if (localName.equalsIgnoreCase("pwd")) {
			sitesList.setPassword(currentValue);
		}
		else if (localName.equalsIgnoreCase("id")) {
			sitesList.setId(currentValue);
		}
		else if (localName.equalsIgnoreCase("gender")) {
			sitesList.setgender(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("deviceid")) {
			sitesList.setdeviceid(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("image_id")) {
			sitesList.setimageid(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("userid")) {
			sitesList.setuserid(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("comment")) {
			sitesList.setcomment(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("filename")) {
			sitesList.setfilename(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("profile_image_id")) {
			sitesList.setprofileimageid(currentValue);
		}
		
		else if (localName.equalsIgnoreCase("done")) {
			sitesList.setdone(currentValue);
		}
		else if (localName.equalsIgnoreCase("average")) {
			sitesList.setaverage(currentValue);
		}
		else if (localName.equalsIgnoreCase("totalvotes")) {
			// The totalvotes tag is stored through setrate, and dateregistered below through
			// setregdate, so tag and setter names differ here.
			sitesList.setrate(currentValue);
		}
		else if (localName.equalsIgnoreCase("fake")) {
			sitesList.setfake(currentValue);
		}
		else if (localName.equalsIgnoreCase("fav")) {
			sitesList.setfav(currentValue);
		}
		else if (localName.equalsIgnoreCase("message")) {
			sitesList.setmesg(currentValue);
		}
		else if (localName.equalsIgnoreCase("senderimage")) {
			sitesList.setsenderimage(currentValue);
		}
		else if (localName.equalsIgnoreCase("email")) {
			sitesList.setemail(currentValue);
		}
		else if (localName.equalsIgnoreCase("lname")) {
			sitesList.setlname(currentValue);
		}
		else if (localName.equalsIgnoreCase("dob")) {
			sitesList.setdob(currentValue);
		}
		else if (localName.equalsIgnoreCase("relstatus")) {
			sitesList.setrelstatus(currentValue);
		}
		else if (localName.equalsIgnoreCase("country")) {
			sitesList.setcountry(currentValue);
		}
		else if (localName.equalsIgnoreCase("fname")) {
			sitesList.setfname(currentValue);
		}
		else if (localName.equalsIgnoreCase("zip")) {
			sitesList.setzip(currentValue);
		}
		else if (localName.equalsIgnoreCase("music")) {
			sitesList.setmusic(currentValue);
		}
		else if (localName.equalsIgnoreCase("movies")) {
			sitesList.setmovies(currentValue);
		}
		else if (localName.equalsIgnoreCase("tvshows")) {
			sitesList.settvshows(currentValue);
		}
		else if (localName.equalsIgnoreCase("favbook")) {
			sitesList.setfavbook(currentValue);
		}
		else if (localName.equalsIgnoreCase("favfood")) {
			sitesList.setfavfood(currentValue);
		}
		else if (localName.equalsIgnoreCase("turnoff")) {
			sitesList.setturnoff(currentValue);
		}
		else if (localName.equalsIgnoreCase("turnon")) {
			sitesList.setturnon(currentValue);
		}
		else if (localName.equalsIgnoreCase("dateregistered")) {
			sitesList.setregdate(currentValue);
		}
		else if (localName.equalsIgnoreCase("senderid")) {
			sitesList.setsenderid(currentValue);
		}
		
	}

	// Called to get tag characters
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// The parser may split an element's text across calls; every chunk up to the end tag is
		// kept. startElement resets currentValue, so an element with no text gets "".
		if (currentElement) {
			currentValue = currentValue + new String(ch, start, length);
		}

	}
}
