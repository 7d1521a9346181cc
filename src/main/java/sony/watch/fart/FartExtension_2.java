/*
 * Drives a watch control screen with nine tappable sound buttons, some of them locked until
 * bought. The constructor inflates watch_layout_2 and wires each button view to playFart with its
 * index 0 to 8, and taps reach those listeners through onObjectClick. Each onResume shows the
 * layout, reloads the per-item and whole-bundle lock states from shared preferences into
 * fartStatus, then clears the lock overlays of unlocked items. playFart reads the same map to
 * start either the purchase screen or the playback activity, passing the index as FART_TYPE.
 */
package sony.watch.fart;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.sonyericsson.extras.liveware.extension.util.control.ControlView;
import com.sonyericsson.extras.liveware.extension.util.control.ControlViewGroup;

import dialogbox.lib.Utilities;

import java.util.HashMap;

public class FartExtension_2 extends ControlExtension {
	int width;
	int height;
	Context mContext;
	CountDownTimer timer;
	Handler mHandler;
	/**
	 * These values are stored per key in shared preferences and in fartStatus; every check
	 * compares against UNLOCKED only, so any value other than 1 counts as locked.
	 */
	public static final int LOCKED = 0;
	public static final int UNLOCKED = 1;

	/**
	 * Preference keys exist for items 1 to 8 only; item 0 has no key because checkFartStatus
	 * always marks it unlocked.
	 */
	public static String FART1STATUS = "fart1Status"; //Key for getting the status of fart1
	public static String FART2STATUS = "fart2Status";
	public static String FART3STATUS = "fart3Status";
	public static String FART4STATUS = "fart4Status";
	public static String FART5STATUS = "fart5Status";
	public static String FART6STATUS = "fart6Status";
	public static String FART7STATUS = "fart7Status";
	public static String FART8STATUS = "fart8Status";

	/**
	 * Its value is kept in fartStatus under R.id.btnBuyPackage, and UNLOCKED there overrides every
	 * per-item lock in showLockImage and playFart.
	 */
	public static String FARTALLSTATUS = "fartAllStatus";	//Status for Buy All Package

	/**
	 * Keyed by view id (R.id.fart0 to R.id.fart8 plus R.id.btnBuyPackage), not by index; it is
	 * empty until checkFartStatus runs from onResume, so the lookups below rely on onResume having
	 * run first.
	 */
	HashMap<Integer, Integer> fartStatus = new HashMap<Integer, Integer>();	//This HashMap holds information if fart is locked

	/**
	 * mLayout is the parsed layout whose views hold the click listeners; onObjectClick forwards
	 * taps to it.
	 */
	private ControlViewGroup mLayout = null, mLayoutWork = null;
	
	/**
	 * Listeners are bound once here, while lock states are loaded on every onResume.
	 */
	public FartExtension_2(final String hostAppPackageName,
						 final Context context, Handler handler) {
		super(context, hostAppPackageName);
		width = getSupportedControlWidth(context);
		height = getSupportedControlHeight(context);
		mContext = context;
		setupClickables(mContext);
		mHandler = handler;
	}

	/**
	 * Only ever sends the transparent image to lock overlays, so a locked item keeps whatever the
	 * layout shows there. Example: bundle LOCKED, fart3 UNLOCKED, the rest LOCKED: only lock3 is
	 * cleared.
	 */
	private void showLockImage()
	{
		// With the bundle bought, all eight overlays are cleared without looking at individual
		// items.
		if(fartStatus.get(R.id.btnBuyPackage) == UNLOCKED)
		{
			sendImage(R.id.lock1, R.drawable.gumb_transparent);
			sendImage(R.id.lock2, R.drawable.gumb_transparent);
			sendImage(R.id.lock3, R.drawable.gumb_transparent);
			sendImage(R.id.lock4, R.drawable.gumb_transparent);
			sendImage(R.id.lock5, R.drawable.gumb_transparent);
			sendImage(R.id.lock6, R.drawable.gumb_transparent);
			sendImage(R.id.lock7, R.drawable.gumb_transparent);
			sendImage(R.id.lock8, R.drawable.gumb_transparent);
		}
		else
		{
			// Item 0 is not checked because checkFartStatus always stores it as unlocked.
			if(fartStatus.get(R.id.fart1) == UNLOCKED)
			{
				sendImage(R.id.lock1, R.drawable.gumb_transparent);
			}
			if(fartStatus.get(R.id.fart2) == UNLOCKED)
			{
				sendImage(R.id.lock2, R.drawable.gumb_transparent);
			}
			if(fartStatus.get(R.id.fart3) == UNLOCKED)
			{
				sendImage(R.id.lock3, R.drawable.gumb_transparent);
			}
			if(fartStatus.get(R.id.fart4) == UNLOCKED)
			{
				sendImage(R.id.lock4, R.drawable.gumb_transparent);
			}
			if(fartStatus.get(R.id.fart5) == UNLOCKED)
			{
				sendImage(R.id.lock5, R.drawable.gumb_transparent);
			}
			if(fartStatus.get(R.id.fart6) == UNLOCKED)
			{
				sendImage(R.id.lock6, R.drawable.gumb_transparent);
			}
			if(fartStatus.get(R.id.fart7) == UNLOCKED)
			{
				sendImage(R.id.lock7, R.drawable.gumb_transparent);
			}
			if(fartStatus.get(R.id.fart8) == UNLOCKED)
			{
				sendImage(R.id.lock8, R.drawable.gumb_transparent);
			}
		}

	}

	/**
	 * Rebuilds fartStatus from shared preferences on each call, so purchases made since the last
	 * resume take effect; the 0 passed with each key equals LOCKED.
	 */
	private void checkFartStatus()
	{
		//Check shared preferences if  fart is locked or unlocked
		int fart1Status =  Utilities.getSharedPrefsString(mContext,FART1STATUS,0);
		int fart2Status =  Utilities.getSharedPrefsString(mContext,FART2STATUS,0);
		int fart3Status =  Utilities.getSharedPrefsString(mContext,FART3STATUS,0);
		int fart4Status =  Utilities.getSharedPrefsString(mContext,FART4STATUS,0);
		int fart5Status =  Utilities.getSharedPrefsString(mContext,FART5STATUS,0);
		int fart6Status =  Utilities.getSharedPrefsString(mContext,FART6STATUS,0);
		int fart7Status =  Utilities.getSharedPrefsString(mContext,FART7STATUS,0);
		int fart8Status =  Utilities.getSharedPrefsString(mContext,FART8STATUS,0);

		int fartAllStatus =  Utilities.getSharedPrefsString(mContext,FARTALLSTATUS,0);

		//Refill hashmap with data about fart status
		//First fart is always unlocked
		fartStatus.put(R.id.fart0,UNLOCKED);
		fartStatus.put(R.id.fart1,fart1Status);
		fartStatus.put(R.id.fart2,fart2Status);
		fartStatus.put(R.id.fart3,fart3Status);
		fartStatus.put(R.id.fart4, fart4Status);
		fartStatus.put(R.id.fart5, fart5Status);
		fartStatus.put(R.id.fart6, fart6Status);
		fartStatus.put(R.id.fart7, fart7Status);
		fartStatus.put(R.id.fart8, fart8Status);
		// The bundle state shares the map under the buy-button id, which both playFart and
		// showLockImage read.
		fartStatus.put(R.id.btnBuyPackage,fartAllStatus);
	}
	
	@Override
	public void onObjectClick(ControlObjectClickEvent event) {
		// Find out what we clicked on
		if (event.getLayoutReference() != -1) {
			// Let the corresponding view deal with it
			mLayout.onClick(event.getLayoutReference());
		}  

	}

	
	/**
	 * Each view id fart0 to fart8 gets the matching index 0 to 8, which FartingActivity maps to a
	 * sound, so the numbering must stay aligned with its switch. The locals are final so the
	 * anonymous listeners can capture them and pass the view to playFart, whose id selects the
	 * lock state.
	 */
	private void setupClickables(Context context) {
	        LayoutInflater inflater =
			(LayoutInflater) context.getSystemService(
					 Context.LAYOUT_INFLATER_SERVICE);
		final ControlView fart0,  fart1, fart2,fart3,fart4,fart5,fart6,fart7,fart8;
		
	        // Inflated without a parent; parseLayout turns the view tree into the ControlViewGroup
	        // that receives taps.
	        mLayout = parseLayout(inflater.inflate(R.layout.watch_layout_2, null));
	        
	        // If parsing yields null, no listeners are bound.
	        if (mLayout != null) {
	            // Get the views where you want user to be able to tap
	            fart0 = mLayout.findViewById(R.id.fart0);
	            fart0.setOnClickListener(new ControlView.OnClickListener() {

	                @Override
	                public void onClick() {
	                    playFart(0,fart0);
	                }
	            });

	            // Get the views where you want user to be able to tap
	            fart1 = mLayout.findViewById(R.id.fart1);
	            fart1.setOnClickListener(new ControlView.OnClickListener() {
	            	
	                @Override
	                public void onClick() {
						playFart(1,fart1);
	                }
	            });

				fart2 = mLayout.findViewById(R.id.fart2);
				fart2.setOnClickListener(new ControlView.OnClickListener() {

					@Override
					public void onClick() {
						playFart(2,fart2);
					}
				});

				fart3 = mLayout.findViewById(R.id.fart3);
				fart3.setOnClickListener(new ControlView.OnClickListener() {

					@Override
					public void onClick() {
						playFart(3,fart3);
					}
				});

				fart4 = mLayout.findViewById(R.id.fart4);
				fart4.setOnClickListener(new ControlView.OnClickListener() {

					@Override
					public void onClick() {
						playFart(4,fart4);
					}
				});

				fart5 = mLayout.findViewById(R.id.fart5);
				fart5.setOnClickListener(new ControlView.OnClickListener() {

					@Override
					public void onClick() {
						playFart(5,fart5);
					}
				});

				fart6 = mLayout.findViewById(R.id.fart6);
				fart6.setOnClickListener(new ControlView.OnClickListener() {

					@Override
					public void onClick() {
						playFart(6,fart6);
					}
				});

				fart7 = mLayout.findViewById(R.id.fart7);
				fart7.setOnClickListener(new ControlView.OnClickListener() {

					@Override
					public void onClick() {
						playFart(7,fart7);
					}
				});

				fart8 = mLayout.findViewById(R.id.fart8);
				fart8.setOnClickListener(new ControlView.OnClickListener() {

					@Override
					public void onClick() {
						playFart(8,fart8);
					}
				});



	        }
	}

	 /**
	  * Item 0 always plays; others play when their own status or the bundle status is UNLOCKED,
	  * and otherwise the purchase screen opens for that item. Example: type 3 with fart3 LOCKED
	  * and bundle LOCKED starts PurchaseActivity with FART_TYPE 3; with the bundle UNLOCKED it
	  * starts FartingActivity instead.
	  */
	 public void playFart(int type,ControlView btn)
	{
		Boolean isUnlocked = checkIfFartIsUnlocked(btn);

		 Boolean areAllFartsBought = false;
		//Find out if user bought all fart bundle
		if(fartStatus.get(R.id.btnBuyPackage) == UNLOCKED)
		{
			areAllFartsBought = true;
		}

		if(type != 0 && isUnlocked == false && areAllFartsBought == false) {
			Intent tmpPurchaseIntent = new Intent(mContext,PurchaseActivity.class);
			// Android requires NEW_TASK when an activity is started from a context that is not an
			// Activity.
			tmpPurchaseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			tmpPurchaseIntent.putExtra(FartingActivity.FART_TYPE, type);
			mContext.startActivity(tmpPurchaseIntent);
		}
		else
		{
			Intent tmpFartingIntent = new Intent(mContext,FartingActivity.class);
			tmpFartingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			tmpFartingIntent.putExtra(FartingActivity.FART_TYPE,type);
			mContext.startActivity(tmpFartingIntent);
		}
	}

	/**
	 * Looks up by the view's id, so the view must be one whose id checkFartStatus stored.
	 */
	private Boolean checkIfFartIsUnlocked(ControlView gumb)
	{
		    if(fartStatus.get(gumb.getId()) == UNLOCKED)
			{
				return(true);
			}
			else
			{
				return(false);
			}
	}
	
	@Override
	public void onResume() {
		// Keep the screen on
		setScreenState(Control.Intents.SCREEN_STATE_ON);
		// Draw on the screen
		showLayout(R.layout.watch_layout_2, null);

		// Status is reloaded and overlays sent after showLayout, so the lock images apply to the
		// layout just shown.
		checkFartStatus();
		showLockImage();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Get the width for this control.
	 * 
	 * @param context Caller context
	 * @return the width
	 */
	public static int getSupportedControlWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_control_width);
    }

    /**
     * Get the height for this control.
     * 
     * @param context Caller context
     * @return the height
     */
    public static int getSupportedControlHeight(Context context) {
    	return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_control_height);
    }
}
