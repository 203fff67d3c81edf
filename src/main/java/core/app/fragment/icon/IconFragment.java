/*
 * Shows one icon category as a grid of images loaded through Picasso, and in action mode lets a
 * tap on an icon hand it back through IntentUtil.endWithIcon. The category travels in the fragment
 * arguments: newInstance stores it, onCreate reads it back, and onActivityCreated builds an
 * ArrayAdapter over its icon list with this fragment passed as the listener. getView inflates or
 * reuses each cell, and each cell's ViewHolder doubles as the Picasso Target, so load progress
 * toggles that cell's spinner and image. The action-mode flag is read once from the hosting
 * activity when onActivityCreated runs.
 */
package core.app.fragment.icon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.kovdev.core.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import core.app.ThemeApplication;
import core.internal.adapter.ArrayAdapter;
import core.internal.adapter.PagerAdapter;
import core.internal.app.BaseActivityImpl;
import core.internal.app.fragment.GridFragment;
import core.internal.node.Icon;
import core.internal.node.IconCategory;
import core.internal.util.IntentUtil;

@SuppressWarnings("unused")
public class IconFragment extends GridFragment implements PagerAdapter.BaseIconFragment, ArrayAdapter.AdapterListener {
    private static final String TAG = IconFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the category and onCreate and getPageTitle read
     * it back.
     */
    public static final String KEY = "BundleData";
    private IconCategory mCategory;
    private ArrayAdapter<Icon> mAdapter;
    /**
     * A copy of the activity's flag taken in onActivityCreated; the field is not updated again, so
     * later changes in the activity do not reach the click handlers.
     */
    private boolean mActionMode;

    /**
     * Passes the category as a Serializable in the arguments Bundle instead of through a
     * constructor.
     */
    public static IconFragment newInstance(IconCategory cat) {
        IconFragment iconFragment = new IconFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, cat);
        iconFragment.setArguments(bundle);
        return iconFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategory = (IconCategory) getArguments().getSerializable(KEY);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity must be a BaseActivityImpl, or this cast throws ClassCastException.
        mActionMode = ((BaseActivityImpl) getActivity()).isInActionMode();

        // With no category, a null list or an empty list, the grid is marked shown with no adapter
        // set and mAdapter stays null.
        if (mCategory == null || mCategory.getIconList() == null || mCategory.getIconList().isEmpty()) {
            setListShown(true);
            return;
        }

        // getView fetches each icon from mAdapter, so this assignment must happen before any cell
        // is built.
        mAdapter = new ArrayAdapter<Icon>(super.getActivity(), mCategory.getIconList(), this);

        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        super.getGridView().setNumColumns(super.getResources().getInteger(R.integer.column_count_icon));
        super.setListAdapter(mAdapter);
        // Grid item clicks are cleared; taps are handled by each cell's overlay listener in
        // getView, which is why onListItemClick is empty.
        super.getGridView().setOnItemClickListener(null);
    }


    @Override
    public void onListItemClick(GridView gridView, View view, int position, long id) {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is no view to recycle; its holder is stored as
        // the tag so a reused view gets its holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_icon, null, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.overlay = convertView.findViewById(R.id.overlay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Icon icon = mAdapter.getItem(position);

        // The holder is passed as the Picasso Target, so the bitmap arrives through its callbacks
        // rather than straight into the ImageView.
        ThemeApplication.picasso().load(icon.getResource()).into(holder);

        // In action mode a tap returns the chosen icon to the caller
        holder.overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside action mode the tap does nothing; any exception thrown while returning
                // the icon is caught and dropped.
                if (mActionMode) {
                    try {
                        IntentUtil.endWithIcon(getActivity(), icon);
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Holds a cell's views and serves as its Picasso Target: onPrepareLoad shows the spinner,
     * onBitmapLoaded swaps it for the image, and onBitmapFailed hides both, leaving the cell
     * blank.
     */
    private static class ViewHolder implements Target {
        ImageView imageView;
        ProgressBar progress;
        View overlay;

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            try {
                progress.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            try {
                imageView.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            try {
                progress.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the category from the arguments itself when mCategory is still null, such as when this
     * is called before onCreate.
     */
    @Override
    public String getPageTitle() {
        if (mCategory == null)
            mCategory = (IconCategory) getArguments().getSerializable(KEY);

        return mCategory.getCategoryName();
    }
}
