/*
 * Binds suggestion rows from a cursor. newView inflates list_item_search once per row and
 * CursorAdapter recycles those rows, handing each to bindView with the cursor already moved to
 * that row's position.
 */
package core.internal.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kovdev.core.R;

/**
 * Search suggestions over the icon cursor: column 1 is the title and column 3 the icon resource.
 */
public class SearchAdapter extends CursorAdapter {

    public SearchAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_search, parent, false);
    }

    /**
     * Columns are read by index, not by name, so these rows depend on the query's column order;
     * reordering its projection would put the wrong values in the image and text.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((ImageView) view.findViewById(R.id.image)).setImageResource(cursor.getInt(3));
        ((TextView) view.findViewById(R.id.text)).setText(cursor.getString(1));
    }
}
