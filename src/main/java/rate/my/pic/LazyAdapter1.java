/*
 * List adapter whose rows show a title, a description and an image. data holds image file names,
 * and title and desc are read at the same position, so both must be at least as long as data. Row
 * views are recycled, and each keeps a ViewWrapper in its tag that caches its child views.
 */
package rate.my.pic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class LazyAdapter1 extends BaseAdapter {

	private Activity activity;

	private ArrayList<String> data;

	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	private ArrayList<String> title;
	private ArrayList<String> desc;

	String selected;

	private ViewWrapper wrapper;

	public LazyAdapter1(Activity a, ArrayList<String> d, ArrayList<String> t,
			ArrayList<String> desc, String selected) {
		activity = a;

		data = new ArrayList<String>();

		title = new ArrayList<String>();

		this.desc = new ArrayList<String>();

		// The adapter keeps the caller's lists rather than the empty ones created above.
		data = d;
		title = t;
		this.desc = desc;
		this.selected = selected;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		// The count comes from data alone; a shorter title or desc list makes getView throw.
		return data.size();
	}

	public Object getItem(int position) {
		// The position itself serves as the item.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A row is inflated only when no recycled view is offered. The wrapper tag means each
		// child is looked up once per row view.
		if (vi == null) {
			vi = inflater.inflate(R.layout.item, null);
			wrapper = new ViewWrapper(vi);
			vi.setTag(wrapper);
		} else {
			wrapper = (ViewWrapper) vi.getTag();
		}

		wrapper.getlable1().setText(title.get(position));
		wrapper.getdesc().setText(desc.get(position));

		// Any name containing "jpg" is loaded from the server's image folder. Other rows pass a
		// null URL for the image.
		if (data.get(position).contains("jpg")) {
			imageLoader.DisplayImage(
					"http://server.example/webservices/ratemypic/rmpandroid/"
							+ data.get(position), wrapper.getImage());
		} else {
			imageLoader.DisplayImage(null, wrapper.getImage());
		}

		return vi;
	}

	/**
	 * Each getter finds its child on the first call and returns the cached view afterwards.
	 */
	class ViewWrapper {
		ImageView img = null;
		ImageView icon = null;
		Button taken = null;
		TextView area = null;
		TextView desc = null;
		View base;

		ViewWrapper(View base) {
			this.base = base;
		}

		ImageView getImage() {
			if (img == null) {
				img = (ImageView) base.findViewById(R.id.image);
			}
			return (img);
		}

		TextView getlable1() {
			if (area == null) {
				area = (TextView) base.findViewById(R.id.text);
			}
			return (area);
		}

		TextView getdesc() {
			if (desc == null) {
				desc = (TextView) base.findViewById(R.id.desc);
			}
			return (desc);
		}
	}
}
