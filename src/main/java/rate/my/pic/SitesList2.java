/*
 * Holds one string slot that setinsert overwrites and getinsert returns, null before set.
 */
package rate.my.pic;

public class SitesList2 {

	String result;
	public void setinsert(String currentValue) {
		result = currentValue;

	}
	public String getinsert() {
		return result;

	}
}
