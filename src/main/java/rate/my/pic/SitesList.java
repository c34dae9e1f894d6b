/*
 * Collects strings into named lists held in static fields, so every instance and every static
 * getter reads and writes one shared set of lists for the whole class. Each setX call appends its
 * argument to list X instead of replacing a value. Each getX returns that same list object, so
 * callers see later appends, and any change they make to it is seen by everyone else. Nothing in
 * the class removes entries, so the lists keep growing until a caller clears one through a
 * returned reference.
 */
package rate.my.pic;

import java.util.ArrayList;

public class SitesList {	

	/**
	 * Static, so this list is created once when the class loads and is shared by all instances,
	 * and the same holds for every list field below. The lists start empty, so a getter called
	 * before any setter returns an empty list, not null.
	 */
	static ArrayList<String> name = new ArrayList<String>();
	static ArrayList<String> username = new ArrayList<String>();
	static ArrayList<String> password = new ArrayList<String>();
	static ArrayList<String> id = new ArrayList<String>();
	static ArrayList<String> gender= new ArrayList<String>();
	static ArrayList<String> userid= new ArrayList<String>();
	static ArrayList<String> deviceid= new ArrayList<String>();
	static ArrayList<String> imageid= new ArrayList<String>();
	static ArrayList<String> comment= new ArrayList<String>();
	static ArrayList<String> filename= new ArrayList<String>();
	static ArrayList<String> profileimageid= new ArrayList<String>();
	static ArrayList<String> done= new ArrayList<String>();
	static ArrayList<String> average= new ArrayList<String>();
	static ArrayList<String> rate= new ArrayList<String>();
	static ArrayList<String> fav= new ArrayList<String>();
	static ArrayList<String> fake= new ArrayList<String>();
	static ArrayList<String> mesg= new ArrayList<String>();
	static ArrayList<String> senderimage= new ArrayList<String>();
	static ArrayList<String> senderid= new ArrayList<String>();
	static ArrayList<String> email= new ArrayList<String>();
	static ArrayList<String> fname= new ArrayList<String>();
	static ArrayList<String> lname= new ArrayList<String>();
	static ArrayList<String> relstatus= new ArrayList<String>();
	static ArrayList<String> dob= new ArrayList<String>();
	static ArrayList<String> country= new ArrayList<String>();
	static ArrayList<String> zip= new ArrayList<String>();
	static ArrayList<String> music= new ArrayList<String>();
	static ArrayList<String> movies= new ArrayList<String>();
	static ArrayList<String> tvshows= new ArrayList<String>();
	static ArrayList<String> favbook= new ArrayList<String>();
	static ArrayList<String> favfood= new ArrayList<String>();
	static ArrayList<String> turnoff= new ArrayList<String>();
	static ArrayList<String> turnon= new ArrayList<String>();
	static ArrayList<String> regdate= new ArrayList<String>();
	
	/**
	 * Returns the shared list itself, not a copy of its current contents, so clearing it or adding
	 * to it through the result changes what every other SitesList instance sees.
	 */
	public ArrayList<String> getName(){
		return name;
	}
	/**
	 * Appends rather than overwrites: after new SitesList().setName("a") and new
	 * SitesList().setName("b"), getName() on either object returns [a, b]. this.name resolves to
	 * the static field, so it makes no difference which instance receives the call.
	 */
	public void setName(String name)
	{
		this.name.add(name);
	}
	
	/**
	 * Declared static, unlike getName, so it can be called as SitesList.getUserName() without an
	 * instance; getid, getgender and getemail are static in the same way.
	 */
	public static ArrayList<String> getUserName(){
		return username;
	}
	/**
	 * A null or duplicate argument is appended as its own element, since ArrayList.add accepts
	 * both, and no setter here checks its input.
	 */
	public void setUserName(String username)
	{
		this.username.add(username);
	}
	
	public ArrayList<String> getPassword(){
		return password;
	}
	/**
	 * Because the lists are static, values appended here stay for as long as the class is loaded
	 * and are visible to code holding any instance.
	 */
	public void setPassword(String password)
	{
		this.password.add(password);
	}
	
	/**
	 * The getter name is all lowercase while its setter is setId, so callers must use both
	 * spellings.
	 */
	public static ArrayList<String> getid(){
		return id;
	}
	public void setId(String id)
	{
		this.id.add(id);
	}
	public static ArrayList<String> getgender(){
		return gender;
	}
	public void setgender(String gender)
	{
		this.gender.add(gender);
	}
	
	public  ArrayList<String> getdeviceid(){
		return deviceid;
	}
	public void setdeviceid(String deviceid)
	{
		this.deviceid.add(deviceid);
	}
	
	public  ArrayList<String> getuserid(){
		return userid;
	}
	public void setuserid(String userid)
	{
		this.userid.add(userid);
	}
	public  ArrayList<String> getimageid(){
		return imageid;
	}
	public void setimageid(String imageid)
	{
		this.imageid.add(imageid);
	}
	public  ArrayList<String> getcomment(){
		return comment;
	}
	public void setcomment(String comment)
	{
		this.comment.add(comment);
	}
	
	public  ArrayList<String> getfilename(){
		return filename;
	}
	public void setfilename(String filename)
	{
		this.filename.add(filename);
	}
	
	public  ArrayList<String> getprofileimageid(){
		return profileimageid;
	}
	public void setprofileimageid(String profileimageid)
	{
		this.profileimageid.add(profileimageid);
	}
	public  ArrayList<String> getdone(){
		return done;
	}
	public void setdone(String done)
	{
		this.done.add(done);
	}
	public  ArrayList<String> getaverage(){
		return average;
	}
	public void setaverage(String average)
	{
		this.average.add(average);
	}
	public  ArrayList<String> getrate(){
		return rate;
	}
	public void setrate(String rate)
	{
		this.rate.add(rate);
	}
	
	public  ArrayList<String> getfav(){
		return fav;
	}
	public void setfav(String fav)
	{
		this.fav.add(fav);
	}
	
	public  ArrayList<String> getfake(){
		return fake;
	}
	public void setfake(String fake)
	{
		this.fake.add(fake);
	}
	public  ArrayList<String> getmesg(){
		return mesg;
	}
	public void setmesg(String mesg)
	{
		this.mesg.add(mesg);
	}
	public  ArrayList<String> getsenderimage(){
		return senderimage;
	}
	public void setsenderimage(String senderimage)
	{
		this.senderimage.add(senderimage);
	}
	/**
	 * Static like getUserName; the returned list holds every value appended by setemail across all
	 * instances.
	 */
	public static ArrayList<String> getemail(){
		return email;
	}
	public void setemail(String email)
	{
		this.email.add(email);
	}
	
	public  ArrayList<String> getfname(){
		return fname;
	}
	public void setfname(String fname)
	{
		this.fname.add(fname);
	}
	
	public  ArrayList<String> getdob(){
		return dob;
	}
	public void setdob(String dob)
	{
		this.dob.add(dob);
	}
	
	public  ArrayList<String> getcountry(){
		return country;
	}
	public void setcountry(String country)
	{
		this.country.add(country);
	}
	public  ArrayList<String> getzip(){
		return zip;
	}
	public void setzip(String zip)
	{
		this.zip.add(zip);
	}
	public  ArrayList<String> getrelstatus(){
		return relstatus;
	}
	public void setrelstatus(String relstatus)
	{
		this.relstatus.add(relstatus);
	}
	public  ArrayList<String> getlname(){
		return lname;
	}
	public void setlname(String lname)
	{
		this.lname.add(lname);
	}
	public  ArrayList<String> getmusic(){
		return music;
	}
	public void setmusic(String music)
	{
		this.music.add(music);
	}
	public  ArrayList<String> getmovies(){
		return movies;
	}
	public void setmovies(String movies)
	{
		this.movies.add(movies);
	}
	public  ArrayList<String> gettvshows(){
		return tvshows;
	}
	public void settvshows(String tvshows)
	{
		this.tvshows.add(tvshows);
	}
	public  ArrayList<String> getfavbook(){
		return favbook;
	}
	public void setfavbook(String favbook)
	{
		this.favbook.add(favbook);
	}
	public  ArrayList<String> getfavfood(){
		return favfood;
	}
	public void setfavfood(String favfood)
	{
		this.favfood.add(favfood);
	}
	public  ArrayList<String> getturnoff(){
		return turnoff;
	}
	public void setturnoff(String turnoff)
	{
		this.turnoff.add(turnoff);
	}
	public  ArrayList<String> getturnon(){
		return turnon;
	}
	public void setturnon(String turnon)
	{
		this.turnon.add(turnon);
	}
	public  ArrayList<String> getregdate(){
		return regdate;
	}
	public void setregdate(String regdate)
	{
		this.regdate.add(regdate);
	}
	/**
	 * Follows the same append-and-share rule as every other pair: the list holds each senderid
	 * passed to setsenderid on any instance, in call order.
	 */
	public  ArrayList<String> getsenderid(){
		return senderid;
	}
	public void setsenderid(String senderid)
	{
		this.senderid.add(senderid);
	}
}
