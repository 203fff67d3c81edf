/*
 * Shows a list of Social nodes between a fixed header and a footer that holds a feedback form. The
 * footer's send button is enabled only while the trimmed message is non-empty. Clicking it opens
 * SendFeedbackDialogFragment with the message in its arguments, and that dialog's Send button
 * hands the message to IntentUtil.startEmailIntent. The draft survives recreation under the
 * "MESSAGE" key of the saved state. getView binds each row to its node.
 */
package core.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kovdev.core.R;

import core.app.ThemeApplication;
import core.app.node.social.Dave;
import core.internal.adapter.ArrayAdapter;
import core.internal.app.BaseActivityImpl;
import core.internal.app.ContentFragmentImpl;
import core.internal.node.Social;
import core.internal.util.IntentUtil;
import core.internal.widget.SocialItemView;

import java.util.ArrayList;
import java.util.List;

public class SocialFragment extends ContentFragmentImpl implements ArrayAdapter.AdapterListener {
	
	private final static String TAG = SocialFragment.class.getSimpleName();
	
	 /**
	  * 
	  * List of social nodes
	  * 
	  */
	private final static List<Social> mSocialList = new ArrayList<Social>() {
		{
			// Static, so this one node list is built once and shared by every SocialFragment
			// instance.
			add(new Dave());
		}
	};
	
	/**
	 * Assigned in onActivityCreated; the click listener checks it for null because the listener is
	 * created before this field is set.
	 */
	private EditText mEdit;
	
	private ArrayAdapter<Social> mAdapter;
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        super.getListView().setDividerHeight(0);
        super.getListView().setFooterDividersEnabled(false);
        super.getListView().setHeaderDividersEnabled(false);
        super.getListView().setFastScrollEnabled(true);
        
        LayoutInflater inflater = LayoutInflater.from(getActivity());  
        
        View header = inflater.inflate(R.layout.list_item_social_header, null, false);
        
        // The header and footer are added as non-selectable and before setListAdapter, which older
        // ListView versions require.
        super.getListView().addHeaderView(header, null, false);
        
        View footer = inflater.inflate(R.layout.list_item_social_footer, null, false);
        
        ImageView image = (ImageView)footer.findViewById(R.id.header_image);
        image.setImageResource(R.drawable.ic_contact_email);
        
        TextView text = (TextView)footer.findViewById(R.id.header_text);
        text.setText(R.string.Email);
               
        final Button bt = (Button)footer.findViewById(R.id.send_feedback);
       
        // Starts disabled; the text watcher and the restore step decide when it is enabled.
        bt.setEnabled(false);
        
        bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if ((null != bt) && bt.isEnabled() && (null != mEdit)) {
					// Whitespace is trimmed, so "  hi  " is sent as "hi", and a message of only
					// spaces has length 0 and shows no dialog.
					final String message = mEdit.getText().toString().trim();
					if (null != message && message.length() > 0){
						
						final SendFeedbackDialogFragment fragment = new SendFeedbackDialogFragment();
						   
						final Bundle bundle = new Bundle();
						// The message travels in the arguments Bundle, which the framework keeps
						// when it recreates the dialog, unlike a field.
						bundle.putString("message", message);
						
						fragment.setArguments(bundle);
						    			
						fragment.show(SocialFragment.this.getFragmentManager(), SendFeedbackDialogFragment.class.getSimpleName());
					}	
				}	
			}
        	
        });
        
        mEdit = (EditText)footer.findViewById(R.id.contact_message);
        
        if (null != savedInstanceState) {
        	mEdit.setText(savedInstanceState.getString("MESSAGE"));
        	// The button state is recomputed here because the watcher is added only afterwards, so
        	// this setText does not reach it.
        	bt.setEnabled(mEdit.getText().toString().trim().length() > 0);      
        }
        
        mEdit.addTextChangedListener(new TextWatcher(){
		    @Override
		    public void onTextChanged(CharSequence c, int start, int before, int count) {
		    	
		    }
		    @Override
		    public void beforeTextChanged(CharSequence c, int start, int count,
		            int after) {
		    }
		    @Override
		    public void afterTextChanged(Editable c) {
		    	// Runs after every edit, so the button tracks the current trimmed length.
		    	bt.setEnabled(c.toString().trim().length() > 0);
		    }
		});
        
        super.getListView().addFooterView(footer, null, false);
        
        mAdapter = new ArrayAdapter<Social>(getActivity(), mSocialList, this);
        
        super.setListAdapter(mAdapter);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	ThemeApplication.cleanup();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
		// The trimmed text is saved, so a restored draft loses its leading and trailing spaces.
		outState.putString("MESSAGE", mEdit.getText().toString().trim());
		
    	super.onSaveInstanceState(outState);
    }

	public String getTitle() {
		return "Social";
	}
	
	@Override
	public String getFragmentTag() {
		return getTitle();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a missing one is inflated.
		if (null == convertView) {
			final LayoutInflater inflater = LayoutInflater.from(getActivity());  
			convertView = inflater.inflate(R.layout.list_item_social, null, false);
		}
		
		// Assumes the root of list_item_social is a SocialItemView.
		final SocialItemView view = (SocialItemView)convertView;
		
		// The position is an index into mAdapter, because the ListView's header wrapper subtracts
		// the header row before calling getView.
		final Social node = mAdapter.getItem(position);
		
		view.setSocialNode(node);
		
		return convertView;
	}

	public DrawerLayout getDrawerLayout() {
		return ((BaseActivityImpl)getActivity()).getDrawerLayout();
	}
	
	/**
	 * Static, so the framework can re-create it through its no-argument constructor after a
	 * configuration change.
	 */
	public static class SendFeedbackDialogFragment extends DialogFragment {
		
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	    	
	    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  
	        
	        // Set other dialog properties
	        builder.setCancelable(false);
	        builder.setTitle(R.string.Feedback);
	        builder.setIcon(android.R.drawable.ic_dialog_alert);
	        builder.setMessage(R.string.SendMessage);
	        
	        builder.setPositiveButton(R.string.Send, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    	// Reads the text that SocialFragment stored under "message" at 224.
			    	final String message = getArguments().getString("message");
			    	IntentUtil.startEmailIntent(getActivity(), message);
			    	dialog.dismiss();
			        dialog.cancel();
			    }
			});
	        
	        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    	dialog.dismiss();
			        dialog.cancel();
			    }
			});
	        
	        return builder.create();
	    }
	    
	}
}
