/*
 * Shows a path as a row of tappable breadcrumb segments: setPath splits it at each slash, puts
 * segment 0 in the first_path view and segments from startIndex onward in a horizontal scroll
 * container, then scrolls to the end. Each segment's tag holds the path up to and including that
 * segment, and a tap hands that tag to the listener.
 */
package mb.jalteria.filepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PathGallery extends LinearLayout {

	private LayoutInflater inflater;
	private String path;
	private ArrayList<Pair<String, String>> pathItems;
	/**
	 * Segments before this index are left out of the scroll container; the default 1 skips the
	 * segment already shown in first_path.
	 */
	private int startIndex = 1;
	private PathItemClickListener clickListener;
	private View.OnClickListener itemClickHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String path = (String) v.getTag();
			if (clickListener != null) {
				clickListener.onPathItemClick(path);
			}
		}
	};

	private Runnable pendingScroll;

	public PathGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(getContext());
		pathItems = new ArrayList<Pair<String, String>>();
	}

	private void rebuildItemViews() {
		LinearLayout container = (LinearLayout) findViewById(R.id.scroll_container);
		container.removeAllViews();
		final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.path_scroll_view);
		for (int index = startIndex; index < pathItems.size(); index++) {
			Pair<String, String> item = pathItems.get(index);
			TextView pathItem = (TextView) inflater.inflate(R.layout.path_gallery_item, null, false);
			pathItem.setText(item.first);
			pathItem.setTag(item.second);
			pathItem.setOnClickListener(itemClickHandler);

			container.addView(pathItem);

			// Each added segment posts a scroll to the far right after 100 ms so the last segment
			// comes into view; pendingScroll keeps the latest one for release to cancel.
			pendingScroll = new Runnable() {
				@Override
				public void run() {
					if (scrollView != null) {
						scrollView.fullScroll(FOCUS_RIGHT);
					}
				}
			};
			postDelayed(pendingScroll, 100);
		}
	}

	private void updateFirstPath() {
		TextView firstPath = (TextView) findViewById(R.id.first_path);
		if (pathItems.size() > 0 && firstPath != null) {
			firstPath.setText(pathItems.get(0).first);
			firstPath.setTag(pathItems.get(0).second);
			firstPath.setOnClickListener(itemClickHandler);
		}
	}

	/**
	 * Each slash ends a segment, e.g. "Internal/Music/Pop" gives (Internal, Internal), (Music,
	 * Internal/Music), (Pop, Internal/Music/Pop); a leading slash yields an empty first segment,
	 * and a trailing slash adds no extra one. A null or empty path leaves the previous segments in
	 * place.
	 */
	private void parsePath() {
		if (!TextUtils.isEmpty(path)) {
			pathItems.clear();

			String subPath;
			String startPath;
			int start = 0;
			while (true) {
				int slashIndex = path.indexOf("/", start);
				if (slashIndex < 0) {
					break;
				}

				subPath = path.substring(start, slashIndex);
				startPath = path.substring(0, slashIndex);
				pathItems.add(new Pair<String, String>(subPath, startPath));
				start = slashIndex + 1;
			}

			if (start < path.length()) {
				pathItems.add(new Pair<String, String>(path.substring(start), path));
			}
		}
	}

	public void release() {
		if (null != pendingScroll) {
			removeCallbacks(pendingScroll);
		}
		itemClickHandler = null;
	}

	public void setPath(String path) {
		this.path = path;
		parsePath();
		rebuildItemViews();
		updateFirstPath();
	}

	public void setPathItemClickListener(PathItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setPathStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public interface PathItemClickListener {
		void onPathItemClick(String path);
	}

}
