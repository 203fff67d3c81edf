/*
 * Extends the platform array adapter so that an AdapterListener, when one is set, builds each row
 * view, and so that bulk adds skip a null array or collection and add the elements one by one.
 */
package core.internal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.List;

public class ArrayAdapter<T> extends android.widget.ArrayAdapter<T> {

    /**
     * May be null, in which case rows come from the platform implementation.
     */
    private AdapterListener mListener;

    public interface AdapterListener {

        public View getView(int position, View convertView, ViewGroup parent);

    }

    public ArrayAdapter(Context context, AdapterListener listener) {
        super(context, -1);
        mListener = listener;
    }

    public ArrayAdapter(Context context, List<T> objects, AdapterListener listener) {
        super(context, -1, objects);
        mListener = listener;
    }

    public ArrayAdapter(Context context, T[] objects, AdapterListener listener) {
        super(context, -1, objects);
        mListener = listener;
    }

    public void setListener(AdapterListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (mListener != null) ? mListener.getView(position, convertView, parent)
                : super.getView(position, convertView, parent);
    }

    @Override
    public void addAll(T[] items) {
        super.addAll();
        // A null array adds nothing; a three-item array makes three add calls in array order.
        if (items != null) {
            for (T item : items) {
                super.add(item);
            }
        }
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        // Null is ignored rather than handed to the platform addAll.
        if (collection != null) {
            for (T t : collection) {
                super.add(t);
            }
        }
    }

}
