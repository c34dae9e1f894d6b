/*
 * Keeps fetched bitmaps in a synchronized map keyed by address, so the loader's pool threads can
 * put while the UI thread gets; nothing evicts an entry before clear.
 */
package rate.my.pic;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The pictures ImageLoader has fetched, by address. */
public class MemoryCache {

	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());

	public Bitmap get(String url) {
		return cache.get(url);
	}

	public void put(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	public void clear() {
		cache.clear();
	}
}
