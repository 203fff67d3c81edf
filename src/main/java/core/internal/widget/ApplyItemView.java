/*
 * A list row for one Launcher node. It shows the title and logo, and checks on a background
 * AsyncTask whether that launcher's package is installed. Results go into a static map shared by
 * all rows, so a recycled row can show a cached state at once. After the check completes, the
 * overlay becomes clickable. A click either opens the market page or starts the launcher's apply
 * intent.
 */
package core.internal.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kovdev.core.R;

import core.app.ThemeApplication;
import core.internal.node.Launcher;
import core.internal.util.IntentUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApplyItemView extends LinearLayout implements View.OnClickListener {


    /**
     * Must be set through setLauncherNode before init does anything.
     */
    private Launcher mLauncherNode;
    /**
     * Static, so it is shared by all rows. It is written on AsyncTask worker threads and read on
     * the UI thread, hence a concurrent map.
     */
    private static final Map<String, Boolean> mCachedInstallState = new ConcurrentHashMap<String, Boolean>();
    private Operation mOperation;

    private TextView mTitle;
    private TextView mInstalledText;
    private ImageView mLogo;
    /**
     * Clickable only after setApplyEnabled runs at the end of an install check.
     */
    private View mOverlay;

    public ApplyItemView(Context context) {
        super(context);
    }

    public ApplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Covers rows whose node was set before inflation finished.
        if(mLauncherNode != null) {
            init();
        }
    }

    public void init() {
        if(mLauncherNode != null) {
            mTitle = (TextView)findViewById(R.id.title);
            mInstalledText = (TextView)findViewById(R.id.installed_state);
            mLogo = (ImageView)findViewById(R.id.logo);
            mOverlay = super.findViewById(R.id.overlay);
            mTitle.setText(mLauncherNode.getTitle());
            try {
                ThemeApplication.picasso().load(mLauncherNode.getLauncherResource()).into(mLogo);
            } catch(OutOfMemoryError | Exception e) {

            }

            // A package not seen yet counts as not installed until the check completes.
            setEnabled(mCachedInstallState.containsKey(mLauncherNode.getPackage()) ? mCachedInstallState.get(mLauncherNode.getPackage()) : false);

            if(mLauncherNode.doesIntentExist()) {
                // Cancels the check from the row's previous node, so a stale result cannot update
                // a recycled row.
                if(mOperation != null && !mOperation.isCancelled()) {
                    mOperation.cancel(true);
                    mOperation = null;
                }

                // Blocks clicks while the new check runs.
                mOverlay.setFocusable(false);
                mOverlay.setOnClickListener(null);

                mOperation = new Operation(getContext(), mLauncherNode, this);
                mOperation.execute();
            }
        }
    }

    /**
     * The enabled flag only picks the label text. The click outcome is decided later from the
     * cache.
     */
    public void setApplyEnabled(boolean enabled) {
        mInstalledText.setText(enabled ? R.string.InstalledTrue : R.string.InstalledFalse);
        mOverlay.setFocusable(true);
        mOverlay.setOnClickListener(this);
    }

    @Override
    public void setActivated(boolean activated) {
        // setActivated is Honeycomb-only, so older releases ignore the call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.setActivated(activated);
        }
    }

    @Override
    public void onClick(View view) {
        // Does nothing until a check has cached this package.
        if(mCachedInstallState.containsKey(mLauncherNode.getPackage())) {
            if(!mCachedInstallState.get(mLauncherNode.getPackage())) {
                IntentUtil.startMarketIntent(view.getContext(), mLauncherNode.getPackage());
            } else {
                try {
                    // Presumably starts the apply flow inside Launcher. Its result is not used
                    // here.
                    mLauncherNode.getIntent(view.getContext());
                } catch (Exception e) {
                    // passive/Silent fail
                }
            }
        }
    }

    public void setLauncherNode(Launcher launcherNode) {
        this.mLauncherNode = launcherNode;
        init();
    }


    /**
     * A static nested class, so it holds the row only through its explicit mItemView field.
     */
    private static class Operation extends AsyncTask<String, Void, Boolean> {
        private Launcher mNode;
        private ApplyItemView mItemView;
        private Context mContext;

        public Operation(Context context, Launcher node, ApplyItemView itemView){
            this.mItemView = itemView;
            this.mContext = context;
            this.mNode = node;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            if(isCancelled()) {
                result = false;
            } else {
                result = IntentUtil.isInstalled(mContext, mNode.getPackage());
                // Writes the cache from the worker thread, which is why the map is concurrent.
                mCachedInstallState.put(mNode.getPackage(), result);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A cancelled task leaves the row alone, because init has already started a newer
            // check.
            if(!isCancelled()) {
                if (mItemView != null) {
                    mItemView.setApplyEnabled(result);
                }
            }
        }
    }
}
