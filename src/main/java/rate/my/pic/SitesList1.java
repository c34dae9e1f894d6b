/*
 * Gathers strings into per-object lists, one per named field, like SitesList but with instance
 * fields, so separate SitesList1 objects keep separate lists. Each setX appends its argument to
 * list X. Each getX returns that list object, so callers read every value appended so far in
 * insertion order and share any changes with the owner.
 */
package rate.my.pic;

import java.util.ArrayList;

public class SitesList1 {


	int a,b,c,d,e,f,g,h,i,j,k,l;

	/**
	 * Instance fields are created with the object, so a new SitesList1 always starts with every
	 * list empty and its getters never return null.
	 */
	ArrayList<String>  desc =new ArrayList<String>();
	ArrayList<String>  title =new ArrayList<String>();
	ArrayList<String>  location =new ArrayList<String>();
	ArrayList<String>  email =new ArrayList<String>();
	ArrayList<String>  Filename =new ArrayList<String>();
	ArrayList<String>  estart =new ArrayList<String>();
	ArrayList<String>  eend =new ArrayList<String>();
	ArrayList<String>  renter =new ArrayList<String>();
	ArrayList<String>  rentamt =new ArrayList<String>();
	ArrayList<String>  sqft =new ArrayList<String>();
	ArrayList<String>  gender =new ArrayList<String>();
	ArrayList<String>  seeking =new ArrayList<String>();
	ArrayList<String>  age =new ArrayList<String>();
	ArrayList<String>  id =new ArrayList<String>();
	ArrayList<String>  Lokingfor =new ArrayList<String>();
	ArrayList<String>  Exp =new ArrayList<String>();
	ArrayList<String>  Category =new ArrayList<String>();
	ArrayList<String>  Count =new ArrayList<String>();
	int m=0;
	/**
	 * Appends even when currentValue is null or already present: calling setdesc("x") twice leaves
	 * getdesc() with size 2.
	 */
	public void setdesc(String currentValue) {
		desc.add(currentValue);

	}
	/**
	 * Returns the live list, so an add or clear made by the caller shows up in later getdesc calls
	 * on this object.
	 */
	public ArrayList<String> getdesc() {
		return desc;

	}

	public void settitle(String currentValue) {
		title.add(currentValue);

	}
	public ArrayList<String> gettitle() {
		return title;

	}

	public void setlocation(String currentValue) {
		location.add(currentValue);

	}
	public ArrayList<String> getlocation() {
		return location;

	}

	public void setemail(String currentValue) {
		email.add(currentValue);

	}
	public ArrayList<String> getemail() {
		return email;

	}
	public void setFilename(String currentValue) {
		Filename.add(currentValue);

	}
	public ArrayList<String> getFilename() {
		return Filename;

	}
	public void setestart(String currentValue) {
		estart.add(currentValue);

	}
	public ArrayList<String> getestart() {
		return estart;

	}
	public void seteend(String currentValue) {
		eend.add(currentValue);

	}
	public ArrayList<String> geteend() {
		return eend;

	}
	public void setrenter(String currentValue) {
		renter.add(currentValue);

	}
	public ArrayList<String> getrenter() {
		return renter;

	}

	public void setrentamt(String currentValue) {
		rentamt.add(currentValue);

	}
	public ArrayList<String> getrentamt() {
		return rentamt;

	}

	public void setsqft(String currentValue) {
		sqft.add(currentValue);

	}
	public ArrayList<String> getsqft() {
		return sqft;

	}
	public void setgender(String currentValue) {
		gender.add(currentValue);

	}
	public ArrayList<String> getgender() {
		return gender;

	}
	public void setseeking(String currentValue) {
		seeking.add(currentValue);

	}
	public ArrayList<String> getseeking() {
		return seeking;

	}
	public void setage(String currentValue) {
		age.add(currentValue);

	}
	public ArrayList<String> getage() {
		return age;

	}
	/**
	 * Each call adds one element at the end, so getId() lists ids in the order they were set.
	 */
	public void setId(String currentValue) {
		id.add(currentValue);

	}

	public ArrayList<String> getId() {
		return id;

	}
	public void setLokingfor(String currentValue) {
		Lokingfor.add(currentValue);

	}

	public ArrayList<String> getLokingfor() {
		return Lokingfor;

	}

	public void setExp(String currentValue) {
		Exp.add(currentValue);

	}

	public ArrayList<String> getExp() {
		return Exp;

	}

	public void setCategory(String currentValue) {
		Category.add(currentValue);

	}

	public ArrayList<String> getCategory() {
		return Category;

	}

	/**
	 * Count holds strings like every other list here, so any number passed in is stored as text
	 * and must be parsed by whoever reads it.
	 */
	public void setCount(String currentValue) {
		Count.add(currentValue);

	}

	public ArrayList<String> getCount() {
		return Count;

	}

}
