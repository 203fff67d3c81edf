/*
 * Shows a grid of wallpaper thumbnails from the first category of a wallpaper list. The list is
 * reused from the activity's config when present; otherwise it is fetched from the manifest URL
 * through RestClient and cached back into the config in onResponse. getView binds each cell and
 * loads its thumbnail with Picasso, using the cell's ViewHolder as the target; tapping a cell's
 * overlay shows its save and apply buttons and hides them in the other visible cells. Both buttons
 * go through save, which keeps one full-size download in mTargetManager; when the bitmap arrives,
 * TargetManager either writes it to a file or sets it as the wallpaper on an AsyncTask, then
 * clears mTargetManager and shows a Crouton.
 */
package core.app.fragment;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.Tracker;
import com.jess.ui.TwoWayAbsListView;
import com.jess.ui.TwoWayGridView;
import com.kovdev.core.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import core.app.DashBoardActivity;
import core.app.ThemeApplication;
import core.internal.adapter.ArrayAdapter;
import core.internal.app.BaseActivity;
import core.internal.app.BaseActivityImpl;
import core.internal.app.ContentFragment;
import core.internal.app.fragment.TwoWayGridFragment;
import core.internal.config.Config;
import core.internal.node.impl.NodeCategory;
import core.internal.node.impl.NodeWallpaper;
import core.internal.util.NetworkUtil;
import core.internal.wallpaper.RestClient;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

public class WallpaperCategoryFragment extends TwoWayGridFragment implements ContentFragment, ArrayAdapter.AdapterListener, RestClient.AsyncHttpResponseHandler, TwoWayAbsListView.OnScrollListener {
	private final static String TAG = WallpaperCategoryFragment.class.getSimpleName();
	private ArrayAdapter<NodeWallpaper> mAdapter;
	private Display mDisplay;
	/**
	 * The one active full-size download, or null when there is none. While it is non-null, save
	 * only changes its action; it is reset to null when the download fails, arrives after the
	 * fragment is detached, or its save or apply task finishes.
	 */
	private TargetManager mTargetManager;
	/**
	 * Position of the cell whose buttons are shown, or -1 for none. Cells are recycled, so getView
	 * rebuilds button visibility from this value rather than from the view.
	 */
	private int mSelectedViewPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		super.getGridView().setNumColumns(getResources().getInteger(R.integer.column_count_wallpaper));
		super.getGridView().setNumRows(getResources().getInteger(R.integer.column_count_wallpaper));
		getActivity().getActionBar().setTitle(R.string.app_name);
		// A list cached by an earlier load is passed straight to onResponse, so the manifest is
		// not fetched again.
		List<NodeCategory> nodeList = getConfig().getWallpaperList();
		if (nodeList != null) {
			onResponse(nodeList);
		} else if (!NetworkUtil.getNetworkState(getActivity())) {
			// When the fragment is recreated, croutons queued before recreation are cancelled so
			// the offline alert does not stack; the empty grid is then shown instead of the
			// progress state.
			if (savedInstanceState != null) {
				Crouton.cancelAllCroutons();
			}
			Crouton.makeText(getActivity(), "You don't have internet!", Style.ALERT).show();
			super.setListShownNoAnimation(true);
		} else {
			// The fragment is the response handler, so the result arrives in onResponse or
			// onFailure.
			RestClient.get(this, getConfig().getWallpaperManifestUrl(), this);
		}
	}

	@Override
	public void onFailure(Throwable error, List<NodeCategory> response) {
		Crouton.makeText(getActivity(), "Unable to load wallpapers", Style.ALERT).show();
		super.setListShown(true);
	}

	@Override
	public void onResponse(List<NodeCategory> response) {
		// A null or empty list, a null first category, or a first category with no wallpapers only
		// reveals the empty grid, and nothing is cached.
		if (response == null || response.isEmpty() || response.get(0) == null || response.get(0).wallpaperList == null || response.get(0).wallpaperList.isEmpty()) {
			super.setListShown(true);
		} else {
			// Only the first category is displayed, though the whole list is cached.
			getConfig().setWallpaperList(response);
			NodeCategory nodeCategory = response.get(0);
			if (nodeCategory != null) {
				mDisplay = getActivity().getWindowManager().getDefaultDisplay();
				mAdapter = new ArrayAdapter<>(getActivity(), nodeCategory.wallpaperList, this);
				super.setListAdapter(mAdapter);
				super.getGridView().setOnScrollListener(this);
				// Taps are handled by each cell's overlay and buttons, not by the grid.
				super.getGridView().setOnItemClickListener(null);
			}
		}
	}

	@Override
	public View getView(final int position, View recycledView, final ViewGroup parent) {
		View itemView;
		final ViewHolder itemHolder;
		// A fresh cell is inflated and its child views are looked up once; a recycled cell carries
		// its ViewHolder as its tag.
		if (recycledView == null) {
			itemView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_wallpaper, parent, false);
			itemHolder = new ViewHolder();
			itemHolder.imageView = (ImageView) itemView.findViewById(R.id.wp_thumb);
			itemHolder.overlay = itemView.findViewById(R.id.overlay);
			itemHolder.progress = (ProgressBar) itemView.findViewById(R.id.progress);
			itemHolder.saveButton = itemView.findViewById(R.id.button_save);
			itemHolder.applyButton = itemView.findViewById(R.id.button_apply);
			itemHolder.buttonContainer = itemView.findViewById(R.id.buttons_container);
			itemView.setTag(itemHolder);
		} else {
			itemView = recycledView;
			itemHolder = (ViewHolder) recycledView.getTag();
		}

		NodeWallpaper node = mAdapter.getItem(position);

		// Listeners are set again on every bind so they capture this position and holder; a
		// recycled cell would otherwise act on the item it showed before.
		itemHolder.overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only visible children are reached here; off-screen cells take the selection from
				// mSelectedViewPosition when they are bound again.
				for (int x = 0; x < getGridView().getChildCount(); x++) {
					View view = getGridView().getChildAt(x);
					if (view != itemView) {
						ViewHolder viewHolder = (ViewHolder) view.getTag();
						viewHolder.buttonContainer.setVisibility(View.GONE);
					}
				}
				mSelectedViewPosition = position;
				itemHolder.buttonContainer.setVisibility(View.VISIBLE);
			}
		});
		// Example: after tapping position 3, mSelectedViewPosition is 3. If that view is recycled
		// for position 10, its buttons are hidden; when position 3 is bound again, they are shown.
		itemHolder.buttonContainer.setVisibility(position == mSelectedViewPosition ? View.VISIBLE : View.GONE);
		// The holder itself is the Picasso target, and its callbacks switch between the progress
		// bar and the image.
		ThemeApplication.picasso().load(node.thumbUrl).into(itemHolder);
		itemHolder.applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Apply passes true and Save passes false; both clear the selection right away,
				// before the download ends.
				save(true, mAdapter.getItem(position));
				mSelectedViewPosition = -1;
				itemHolder.buttonContainer.setVisibility(View.GONE);
			}
		});
		itemHolder.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(false, mAdapter.getItem(position));
				mSelectedViewPosition = -1;
				itemHolder.buttonContainer.setVisibility(View.GONE);
			}
		});
		return itemView;
	}

	/**
	 * Required by the grid fragment but empty, because the overlay handles taps.
	 */
	@Override
	public void onListItemClick(TwoWayGridView gridView, View view, int position, long id) {
	}

	/**
	 * Registered in onResponse, but both scroll callbacks do nothing.
	 */
	@Override
	public void onScrollStateChanged(TwoWayAbsListView absListView, int scrollState) {
	}

	@Override
	public void onScroll(TwoWayAbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public String getTitle() {
		return "Wallpapers";
	}

	@Override
	public Tracker getTracker() {
		return ((BaseActivity) getActivity()).getTracker();
	}

	@Override
	public String getFragmentTag() {
		return getTitle();
	}

	@Override
	public Config getConfig() {
		// The cast requires the host activity to be a DashBoardActivity; any other activity makes
		// this throw ClassCastException.
		return ((DashBoardActivity) getActivity()).getConfig();
	}

	@Override
	public DrawerLayout getDrawerLayout() {
		return ((BaseActivityImpl) getActivity()).getDrawerLayout();
	}

	/**
	 * Holds one cell's views and is the thumbnail's Picasso target. Each callback swallows any
	 * exception raised while it updates the views.
	 */
	private static class ViewHolder implements Target {
		ImageView imageView;
		ProgressBar progress;
		View overlay;
		View saveButton;
		View applyButton;
		View buttonContainer;

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
			try {
				progress.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
			}
		}

		@Override
		public void onBitmapFailed(Drawable drawable) {
			try {
				imageView.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}

		@Override
		public void onPrepareLoad(Drawable drawable) {
			try {
				progress.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Picasso target for one full-size download. setAsWallpaper is read only when the bitmap
	 * arrives, so save can change the action while the download is running. The file is fixed when
	 * the download starts.
	 */
	private class TargetManager implements Target {
		private final String TAG = TargetManager.class.getSimpleName();

		private final File imageFile;
		private boolean setAsWallpaper;

		private TargetManager(final File imageFile) {
			this.imageFile = imageFile;
			this.setAsWallpaper = false;
		}

		private TargetManager(final File imageFile, final boolean setAsWallpaper) {
			this.imageFile = imageFile;
			this.setAsWallpaper = setAsWallpaper;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
			try {
				// If the fragment has been detached by the time the bitmap arrives, the download
				// is dropped. If getActivity then returns null, the exception is swallowed after
				// mTargetManager has already been cleared.
				if (!isAdded()) {
					mTargetManager = null;
					getActivity().setProgressBarIndeterminateVisibility(false);
				} else {
					if (setAsWallpaper) {
						doApply(getActivity(), bitmap, loadedFrom);
					} else {
						doSave(getActivity(), bitmap, loadedFrom);
					}
				}
			} catch (Exception | OutOfMemoryError e) {
			}
		}

		/**
		 * Writes the bitmap to imageFile on a background thread; a non-null result means success.
		 */
		private void doSave(final Activity activity, final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
			new AsyncTask<Object, Void, Object>() {
				@Override
				protected Object doInBackground(Object... objects) {
					OutputStream out = null;
					try {
						// If imageFile is null because getImageFile returned none, this throws and
						// the task reports failure.
						out = new FileOutputStream(imageFile);
						// Always written as JPEG at full quality, whatever extension the file name
						// carries. A failed write is reported as a failure.
						return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? new Object() : null;
					} catch (Exception e) {
						Log.w(TAG, e);
						return null;
					} catch (OutOfMemoryError e) {
						Log.w(TAG, e);
						return null;
					} finally {
						// A failure to close is only logged and does not change the result already
						// returned.
						try {
							if (out != null) {
								out.close();
							}
						} catch (Exception e) {
							Log.w(TAG, e);
						}
					}
				}

				@Override
				protected void onPostExecute(Object object) {
					try {
						// Runs on the UI thread. Clearing the slot lets the next tap start a new
						// download, and the spinner stops even when the fragment is detached; a
						// message is shown only while the fragment is added.
						mTargetManager = null;
						activity.setProgressBarIndeterminateVisibility(false);
						if (isAdded()) {
							if (object == null) {
								Crouton.cancelAllCroutons();
								Crouton.makeText(activity, "Something Went Wrong, Please Try Again!", Style.ALERT).show();
							} else {
								Crouton.cancelAllCroutons();
								Crouton.makeText(activity, "Wallpaper Saved!", Style.CONFIRM).show();
							}
						}
					} catch (Exception e) {
					}
				}
			}.execute();
		}

		/**
		 * Compresses the bitmap to JPEG in memory and passes the bytes to
		 * WallpaperManager.setStream. The task reports success when neither step throws.
		 */
		private void doApply(final Activity activity, final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
			new AsyncTask<Object, Void, Object>() {
				@Override
				protected Object doInBackground(Object... objects) {
					ByteArrayOutputStream out = null;
					try {
						out = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						final WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
						wallpaperManager.setStream(new ByteArrayInputStream(out.toByteArray()));
						return new Object();
					} catch (Exception e) {
						Log.w(TAG, e);
						return null;
					} catch (OutOfMemoryError e) {
						Log.w(TAG, e);
						return null;
					} finally {
						try {
							if (out != null) {
								out.close();
							}
						} catch (Exception e) {
							Log.w(TAG, e);
						}
					}
				}

				@Override
				protected void onPostExecute(Object object) {
					try {
						mTargetManager = null;
						activity.setProgressBarIndeterminateVisibility(false);
						// When the host activity is in action mode, it is finished after applying
						// and no message is shown; this check uses getActivity, not the captured
						// activity.
						if (((BaseActivityImpl) getActivity()).isInActionMode()) {
							getActivity().finish();
						} else if (isAdded()) {
							if (object == null) {
								Crouton.cancelAllCroutons();
								Crouton.makeText(activity, "Something Went Wrong, Please Try Again!", Style.ALERT).show();
							} else {
								Crouton.cancelAllCroutons();
								Crouton.makeText(activity, "Wallpaper Set!", Style.CONFIRM).show();
							}
						}
					} catch (Exception e) {
					}
				}
			}.execute();
		}

		@Override
		public void onBitmapFailed(Drawable drawable) {
			try {
				// A failed download frees the slot silently, with no message.
				mTargetManager = null;
				if (isAdded()) {
					getActivity().setProgressBarIndeterminateVisibility(false);
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onPrepareLoad(Drawable drawable) {
			try {
				if (isAdded()) {
					// Runs as the full-size download begins.
					Crouton.makeText(getActivity(), "Downloading...", Style.CONFIRM).show();
					getActivity().setProgressBarIndeterminateVisibility(true);
				}
			} catch (Exception e) {
			}
		}
	}

	// A download already in progress only gets its action switched; otherwise a new one starts.
	private void save(boolean setAsWallpaper, NodeWallpaper node) {
		// Example: tapping Save and then Apply before the bitmap arrives starts one download, and
		// it ends up applied rather than saved.
		if (mTargetManager != null) {
			mTargetManager.setAsWallpaper = setAsWallpaper;
		} else {
			// The target file is chosen before the download starts and is null when the fragment
			// is not added.
			mTargetManager = new TargetManager(getImageFile(node));
			mTargetManager.setAsWallpaper = setAsWallpaper;
			Picasso.with(getActivity()).load(node.url).into(mTargetManager);
		}
	}

	/**
	 * Returns null when the fragment is not added, or when an unexpected exception occurs before a
	 * file is chosen.
	 */
	private final File getImageFile(NodeWallpaper node) {
		File file = null;
		try {
			if (isAdded()) {
				File directory;
				// Uses DCIM/<wallpaper_directory> under external storage only when the storage is
				// mounted writable; the result of mkdirs is not checked on either path.
				if (StorageHelper.isExternalStorageReadable() && StorageHelper.isExternalStorageWritable()) {
					directory = new File(Environment.getExternalStorageDirectory(), "DCIM/" + getResources().getString(R.string.wallpaper_directory));
					directory.mkdirs();
				} else {
					// Used when external storage is not mounted read-write: the app's own files.
					directory = getActivity().getFilesDir();
					directory.mkdirs();
				}
				try {
					// A URL whose last segment has no extension names no file, so the node name is used.
					String fileName = getFileName(new URL(node.url));
					file = new File(directory, fileName.isEmpty() ? node.name + ".jpg" : fileName);
				} catch (Exception exception) {
					Log.w(TAG, exception);
					file = new File(directory, node.name + ".jpg");
				}
			}
		} catch (Exception exception) {
			Log.w(TAG, exception);
		}
		return file;
	}

	// Returns the last path segment of the URL, or an empty string when it has no extension.
	public static String getFileName(URL extUrl) {
		String filename = "";
		// Splits the path on both forward and backward slashes. For a path made only of slashes
		// the array is empty, so indexing throws, and getImageFile catches that and falls back to
		// the node name.
		String[] pathContents = extUrl.getPath().split("[\\\\/]");
		if (pathContents != null) {
			int pathContentsLength = pathContents.length;
			// String.split drops trailing empty strings, so a segment such as "file." gives one
			// part and therefore an empty result.
			String[] lastPartContents = pathContents[pathContentsLength - 1].split("\\.");
			if (lastPartContents != null && lastPartContents.length > 1) {
				int lastPartContentLength = lastPartContents.length;
				String name = "";
				// Joins every part except the last with dots. Example: "my.pic.jpg" splits into
				// [my, pic, jpg], giving the name "my.pic" and the result "my.pic.jpg"; ".hidden"
				// gives an empty name and the result ".hidden".
				for (int i = 0; i < lastPartContentLength; i++) {
					if (i < lastPartContents.length - 1) {
						name += lastPartContents[i];
						if (i < lastPartContentLength - 2) {
							name += ".";
						}
					}
				}
				String extension = lastPartContents[lastPartContentLength - 1];
				filename = name + "." + extension;
			}
		}
		return filename;
	}

	/**
	 * Reads the external storage state: writable needs MEDIA_MOUNTED, and readable also accepts
	 * MEDIA_MOUNTED_READ_ONLY.
	 */
	private static final class StorageHelper {
		public static boolean isExternalStorageWritable() {
			String state = Environment.getExternalStorageState();
			return Environment.MEDIA_MOUNTED.equals(state);
		}

		public static boolean isExternalStorageReadable() {
			String state = Environment.getExternalStorageState();

			return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
		}
	}
}
