/*
 * Holds shared static strings: keys for SharedPreferences entries such as the user name and user
 * id, and web service URL prefixes. Most prefixes end in "=", so a caller appends an id or value
 * to finish the query.
 */
package rate.my.pic;

public class All_Content {

	/**
	 * These are lookup keys, not values: Comment reads the user name, password and user id with
	 * them from its "myPrefs" store, with "" as the default.
	 */
	static String userName = "USERNAME";
	static String password = "PASSWORD";
	static String UserId = "USERID";
	static String gender = "GENDER";
	static String Email = "EMAIL";
	static String Female = "http://webservice.example/webservices/ratemypic/getData.php?db_table=image&cat=Female";
	static String FavOrFake = "http://webservice.example/webservices/ratemypic/getData.php?db_table=tags&userid=";
	static String AverageRate = "http://webservice.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device=";
	static String Voting = "http://webservice.example/webservices/ratemypic/getData.php?db_table=voting&device=";
	static String MarkFake = "	http://webservice.example/webservices/ratemypic/putData.php?db_table=tags&field="
			+ "fake" + "&userid=";
	static String MarkFav = "	http://webservice.example/webservices/ratemypic/putData.php?db_table=tags&field="
			+ "fav" + "&userid=";
	/**
	 * Base folder of the picture files; the comment adapters append a row's file name to it to
	 * build the image URL.
	 */
	static String displayPic = "http://webservice.example/webservices/ratemypic/rmpandroid/";
	/**
	 * The FTP server that stores the pictures; the rate.my.pic.ftpHost setting points it at another
	 * machine.
	 */
	static String FtpHost = System.getProperty("rate.my.pic.ftpHost", "203.0.113.10");
	static String UserInfo = "http://webservice.example/webservices/ratemypic/getData.php?db_table=users&task=getinfo&userid=";
}
