/*
 * Runs a directory chooser over the device's mounted storage volumes and returns the chosen
 * directory's path as an activity result. Volumes come from reflective StorageManager calls and
 * appear as a dropdown. Each navigation goes through a permission request before ListFilesTask
 * lists subdirectories off the main thread. On completion the task updates currentDir, the list
 * and the PathGallery breadcrumb, which shows the volume description in place of the mount path.
 */
package mb.jalteria.filepicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.PermissionUtils;
import app.reflect.ReflectionHelper;
import base.BaseActivity;

public class FilePicker extends BaseActivity implements PathGallery.PathItemClickListener {

	/**
	 * Looked up once by reflection in the static block; if a lookup throws, the exception is
	 * swallowed and the field stays null.
	 */
	private static Method getVolumeListMethod;
	private static Method getVolumeStateMethod;

	static {
		try {
			getVolumeListMethod = ReflectionHelper.getParameterlessMethod(StorageManager.class, "getVolumeList");
		} catch (Exception e) {
			// ignore
		}

		try {
			getVolumeStateMethod = ReflectionHelper.getMethod(StorageManager.class, "getVolumeState", String.class);
		} catch (Exception e) {
			// ignore
		}
	}

	private PathGallery pathGallery;
	private ListView fileListView;
	private FileListAdapter adapter;

	private StorageVolume[] volumes;
	private StorageManager storageManager;
	private ImageButton volumeSwitch;
	private LinearLayout volumesList;
	private StorageVolume currentVolume;
	/**
	 * Directory whose path is returned on OK; set from the start path in onCreate and replaced
	 * each time a listing completes.
	 */
	private File currentDir;

	/**
	 * From EXTRA_SDCARD_SELECT_ABLE, default true; when false only the first reported volume is
	 * considered.
	 */
	private boolean sdCardSelectable;

	/**
	 * Turns a breadcrumb path back into a filesystem path by swapping a leading volume description
	 * for the mount path, e.g. description "Internal" with mount "/storage/emulated/0" maps
	 * "Internal/DCIM" to "/storage/emulated/0/DCIM". Other paths, null paths and a null volume
	 * pass through unchanged.
	 */
	@SuppressLint("NewApi")
	private String toRealPath(String path, StorageVolume volume) {
		if (volume == null) {
			return path;
		}
		if (path != null && path.startsWith(volume.getDescription(getBaseContext()))) {
			return getVolumePath(volume) + path.substring(volume.getDescription(getBaseContext()).length());
		}
		return path;
	}

	/**
	 * Inverse of toRealPath: a leading mount path becomes the volume description, so
	 * "/storage/emulated/0/DCIM" becomes "Internal/DCIM" under the same example.
	 */
	@SuppressLint("NewApi")
	private String toVolumeDescription(String path, StorageVolume volume) {
		if (volume == null) {
			return path;
		}
		if (path != null && path.startsWith(getVolumePath(volume))) {
			return volume.getDescription(getBaseContext()) + path.substring(getVolumePath(volume).length());
		}
		return path;
	}

	/**
	 * Builds one dropdown row labelled with the volume description; tapping it hides the dropdown,
	 * makes the volume current and navigates to its root.
	 */
	@SuppressLint("NewApi")
	private View createVolumeItem(final StorageVolume volume) {
		View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.volume_dropdown_item, null);
		((TextView) view.findViewById(R.id.path_name)).setText(volume.getDescription(getBaseContext()));
		int volumeIcon = getVolumeIcon(volume.getDescription(getBaseContext()));
		if (volumeIcon > 0) {
			((ImageView) view.findViewById(R.id.volume_icon)).setImageResource(volumeIcon);
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				volumesList.setVisibility(View.GONE);
				currentVolume = volume;
				navigateTo(new File(getVolumePath(volume)));
			}
		});

		return view;
	}

	private static String formatDateTime(Context context, long timeInMillis) {
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
		java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
		Date date = new Date(timeInMillis);
		return dateFormat.format(date) + " " + timeFormat.format(date);
	}

	/**
	 * Matches the description exactly against three string resources; any other name yields -1,
	 * which createVolumeItem treats as no icon, leaving the layout's default image.
	 */
	private int getVolumeIcon(String volumeName) {
		if (volumeName.equals(getString(R.string.file_picker_storage_internal))) {
			return R.drawable.storage_internal;
		} else if (volumeName.equals(getString(R.string.file_picker_storage_sd_card))) {
			return R.drawable.storage_sd_card;
		} else if (volumeName.equals(getString(R.string.file_picker_storage_usb))) {
			return R.drawable.storage_usb;
		}
		return -1;
	}

	/**
	 * Reads the mount path through the reflective getPath method; on any failure it prints the
	 * stack trace and returns an empty string.
	 */
	private String getVolumePath(StorageVolume volume) {
		try {
			Method getPathMethod = ReflectionHelper.getParameterlessMethod(volume.getClass(), "getPath");
			return (String) ReflectionHelper.invoke(getPathMethod, volume);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Every navigation funnels through here: the listing is handed to PermissionUtils as a
	 * callback together with WRITE_EXTERNAL_STORAGE, so nothing is listed unless that callback
	 * runs.
	 */
	private void navigateTo(final File dir) {
		PermissionUtils.requestPermissions(this, getPermissionHelper(), new Runnable() {
			@Override
			public void run() {
				loadDirectory(dir);
			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Each call starts a separate ListFilesTask, which on completion sets currentDir and the list
	 * for that directory.
	 */
	private void loadDirectory(File dir) {
		new ListFilesTask(this, dir).execute();
	}

	/**
	 * Breadcrumb segments carry description-based prefixes, so they are mapped back to real paths
	 * before navigating.
	 */
	@Override
	public void onPathItemClick(String path) {
		navigateTo(new File(toRealPath(path, currentVolume)));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.top_to_bottom_flipout_anim);
	}

	/**
	 * Compares the reflective getVolumeState result with the string "mounted"; any other state,
	 * including null, counts as unmounted, and exceptions from the reflective call reach the
	 * caller.
	 */
	public boolean isVolumeMounted(String volumePath) throws Exception {
		Object volumeState = ReflectionHelper.invoke(getVolumeStateMethod, storageManager, volumePath);
		return "mounted".equals(volumeState);
	}

	/**
	 * Wires the breadcrumb, the volume dropdown toggle and the directory list, then builds the
	 * volume list and picks the starting directory before the first navigation.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_picker);
		pathGallery = (PathGallery) findViewById(R.id.path_gallery);
		pathGallery.setPathItemClickListener(this);
		volumesList = (LinearLayout) findViewById(R.id.volumes_list);
		volumesList.setVisibility(View.GONE);
		volumeSwitch = (ImageButton) findViewById(R.id.volume_switch);
		volumeSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (volumesList.getVisibility() == View.VISIBLE) {
					volumesList.setVisibility(View.GONE);
				} else {
					volumesList.setVisibility(View.VISIBLE);
				}
			}
		});

		fileListView = (ListView) findViewById(R.id.file_list);
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File dir = (File) parent.getAdapter().getItem(position);
				navigateTo(dir);
			}
		});
		// Starts empty: until setFiles runs, its list is null and getCount reports zero.
		adapter = new FileListAdapter(getBaseContext(), null);
		fileListView.setAdapter(adapter);

		storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
		// Stays null if the reflective getVolumeList call fails, in which case no volumes are
		// added below.
		StorageVolume[] feedbackVolumes = null;
		try {
			feedbackVolumes = (StorageVolume[]) ReflectionHelper.invoke(getVolumeListMethod, storageManager);
		} catch (Exception e) {
			// ignore
		}

		sdCardSelectable = getIntent().getBooleanExtra("EXTRA_SDCARD_SELECT_ABLE", true);

		List<StorageVolume> buildVolumes = new ArrayList<StorageVolume>();

		if (feedbackVolumes != null) {
			for (int index = 0; index < feedbackVolumes.length; index++) {
				// With SD card selection off, the loop stops after index 0, so at most the first
				// reported volume can be offered.
				if (!sdCardSelectable && index > 0) {
					break;
				}
				StorageVolume volume = feedbackVolumes[index];
				String volumePath = getVolumePath(volume);
				try {
					// Only volumes in the mounted state get a dropdown row; a volume whose state
					// check throws is skipped.
					if (isVolumeMounted(volumePath)) {
						buildVolumes.add(feedbackVolumes[index]);
						volumesList.addView(createVolumeItem(volume));
					}
				} catch (Exception e) {
					// ignore
				}
			}
		}

		this.volumes = buildVolumes.toArray(new StorageVolume[buildVolumes.size()]);

		// With no mounted volume nothing is navigated, and currentDir stays null, so OK does
		// nothing.
		if (this.volumes.length == 0) {
			return;
		}

		String startPath = getIntent().getStringExtra("INTENT_EXTRA_PATH");
		if (!TextUtils.isEmpty(startPath)) {
			// Intent has selected start path, switch volume and navigate to path
			for (StorageVolume volume : this.volumes) {
				String volumePath = getVolumePath(volume);
				// The first volume whose mount path prefixes the start path becomes current, e.g.
				// "/storage/emulated/0/Movies" selects the volume mounted at
				// "/storage/emulated/0".
				if (startPath.startsWith(volumePath)) {
					currentVolume = volume;
					break;
				}
			}

			currentDir = new File(startPath);
			// A start path on no known volume is dropped in favour of the first volume's root.
			if (currentVolume == null) {
				currentVolume = this.volumes[0];
				currentDir = new File(getVolumePath(this.volumes[0]));
			}

			pathGallery.setPath(toVolumeDescription(currentDir.getPath(), currentVolume));
		} else {
			currentVolume = this.volumes[0];
			currentDir = new File(getVolumePath(this.volumes[0]));
			pathGallery.setPath(this.volumes[0].getDescription(getBaseContext()));
		}
		
		// Runs after both branches, so the first listing starts from the chosen directory; its
		// completion resets the breadcrumb from currentDir.
		navigateTo(currentDir);

		if (this.volumes.length > 1) {
			volumeSwitch.setVisibility(View.VISIBLE);
		} else {
			volumeSwitch.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.file_picker_actions, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching the listener and cancelling pending scrolls keeps the gallery from calling
		// into a destroyed activity; nulling the field also makes ListFilesTask drop late results.
		if (null != pathGallery) {
			pathGallery.setPathItemClickListener(null);
			pathGallery.release();
			pathGallery = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// OK requires a chosen directory; the result carries its path under the same
		// INTENT_EXTRA_PATH key used for the start path.
		if (itemId == R.id.menu_ok && currentDir != null) {

			Intent data = new Intent();
			data.putExtra("INTENT_EXTRA_PATH", currentDir.getPath());
			setResult(RESULT_OK, data);
			finish();
			
		} else if (itemId == R.id.menu_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds directories to rows showing the name and last-modified time, reusing rows through a
	 * ViewHolder stored as the row tag.
	 */
	public static class FileListAdapter extends BaseAdapter {

		private static class ViewHolder {
			public TextView fileName;
			public TextView modifiedTime;
		}

		private Context context;
		private LayoutInflater inflater;
		private List<File> files;

		public FileListAdapter(Context context, List<File> files) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		public void setFiles(List<File> files) {
			this.files = files;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return files == null ? 0 : files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.file_browser_item, parent, false);
				holder = new ViewHolder();
				holder.fileName = (TextView) convertView.findViewById(R.id.file_name);
				holder.modifiedTime = (TextView) convertView.findViewById(R.id.modified_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			File file = files.get(position);
			holder.fileName.setText(file.getName());
			holder.modifiedTime.setText(formatDateTime(context, file.lastModified()));
			return convertView;
		}
	}

	/**
	 * Lists a directory's subdirectories in the background and hands them to the picker on the
	 * main thread, holding the activity only weakly.
	 */
	private static class ListFilesTask extends AsyncTask<Void, Void, List<File>> {

		private WeakReference<FilePicker> activityRef;
		private File dir;

		private ListFilesTask(FilePicker activity, File dir) {
			this.activityRef = new WeakReference<FilePicker>(activity);
			this.dir = dir;
		}

		private FilePicker getPicker() {
			return activityRef != null ? activityRef.get() : null;
		}

		@Override
		protected List<File> doInBackground(Void... params) {
			ArrayList<File> files = new ArrayList<File>();
			// listFiles returns null when dir is not a readable directory, which yields an empty
			// list; entries keep listFiles order and plain files are dropped.
			File[] list = dir.listFiles();
			if (list != null) {
				for (File file : list) {
					if (file.isDirectory()) {
						files.add(file);
					}
				}
			}

			return files;
		}

		@Override
		protected void onPostExecute(List<File> result) {
			FilePicker picker = getPicker();
			// pathGallery is nulled in onDestroy, so a listing that completes after the picker is
			// gone or destroyed is discarded.
			if (picker != null && picker.pathGallery != null) {
				picker.currentDir = dir;
				picker.adapter.setFiles(result);
				picker.pathGallery.setPath(picker.toVolumeDescription(picker.currentDir.getPath(), picker.currentVolume));
			}
		}

	}

}
