package rate.my.pic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * Checks and helpers the screens share: network state, toasts, e-mail format, the cache folder,
 * the picture display options and the password hash.
 */
public class ConditionClass {

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void Toastmethod(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static boolean isEmailValid(String email) {
		return Pattern.compile("[\\w\\.-]+@([\\w\\.-]+\\.)+[A-Z]{2,4}$",
				Pattern.CASE_INSENSITIVE).matcher(email).matches();
	}

	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; children != null && i < children.length; i++) {
				if (!deleteDir(new File(dir, children[i]))) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}

	/** The password as the server keeps and compares it: MD5, 32 hex digits, as HomeScreen hashes it. */
	public static String md5Hex(String password) {
		String hash = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(password.getBytes(), 0, password.length());
			hash = new BigInteger(1, digest.digest()).toString(16);
			while (hash.length() < 32) {
				hash = "0" + hash;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hash;
	}

	public static DisplayImageOptions OptionMethod() {
		return new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.build();
	}
}
