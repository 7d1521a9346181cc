/*
 * Fragment that shows the activity_purchase_redraft layout in place of whatever its container
 * held, and keeps the host activity and its application context once attached.
 */
package sony.watch.fart;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FartFragment extends Fragment {

	private static final String PEBBLE_LAUNCH_COMPONENT = "com.getpebble.android";
	private static final String PEBBLE_LAUNCH_ACTIVITY = "com.getpebble.android.ui.UpdateActivity";
		
	private Context mContext;
	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	    // Clearing first leaves the inflated layout as the container's only content; attachToRoot
	    // is false because the fragment system adds the returned view itself.
	    container.removeAllViews();  
		return inflater.inflate(R.layout.activity_purchase_redraft, container, false);

}
	
	@Override
	public void onAttach(Activity activity)	{
		super.onAttach(activity);
		mActivity = activity;
		mContext = activity.getApplicationContext();		
	}
	
}
