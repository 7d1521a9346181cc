/*
 * Draws a 3x3 grid of fart buttons on the watch and turns presses into phone activities. The
 * constructor and onResume both render watch_layout_1 into a bitmap for the watch and load each
 * button's lock status from shared preferences into fartStatus. onTouch tests the press against
 * nine fixed rectangles and calls playFart with the button index. playFart starts FartingActivity
 * for button 0, for unlocked buttons, or when the all-farts flag is set, and starts
 * PurchaseActivity otherwise. checkFartStatus must run before any playFart call, because playFart
 * unboxes values from fartStatus.
 */
package sony.watch.fart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;
import com.sonyericsson.extras.liveware.extension.util.control.ControlViewGroup;

import dialogbox.lib.Utilities;

import java.util.HashMap;

/**
 * Watch control that draws a 3x3 grid of fart buttons as a bitmap and, on touch, either plays the
 * touched fart or opens the purchase screen when that fart is still locked.
 */
public class FartExtension_1 extends ControlExtension {

    /**
     * Shared-preference keys for the purchase status of farts 1 to 8; button 0 has no key because
     * it is always unlocked.
     */
    public static String FART1STATUS = "fart1Status";
    public static String FART2STATUS = "fart2Status";
    public static String FART3STATUS = "fart3Status";
    public static String FART4STATUS = "fart4Status";
    public static String FART5STATUS = "fart5Status";
    public static String FART6STATUS = "fart6Status";
    public static String FART7STATUS = "fart7Status";
    public static String FART8STATUS = "fart8Status";
    /**
     * Key for the flag that unlocks every fart at once; its value is stored under map key 9.
     */
    public static String FARTALLSTATUS = "fartAllStatus";
    public static final int UNLOCKED = 1;
    public static final int LOCKED = 0;
    /**
     * Maps button index to LOCKED or UNLOCKED: keys 0 to 8 are the grid buttons and 9 is the
     * all-farts flag. Lookups auto-unbox, so an absent key would throw NullPointerException.
     */
    HashMap<Integer, Integer> fartStatus = new HashMap<Integer, Integer>();
    Context mContext;
    Handler mHandler;
    CountDownTimer timer;
    private ControlViewGroup mLayout = null;
    private ControlViewGroup mLayoutWork = null;
    /**
     * Control size in pixels, read from dimension resources; refresh uses it for both the view
     * bounds and the bitmap.
     */
    int width, height;

    /**
     * Hit areas of the grid in control pixels, row by row, for indices 0 to 8. Rect.contains
     * includes the left and top edges but excludes the right and bottom edges, so btnFart0 covers
     * x and y 0 to 42, and a press at (43, 10) lies in none of them.
     */
    private Rect btnFart0 = new Rect(0, 0, 43, 43);
    private Rect btnFart1 = new Rect(44, 0, 85, 43);
    private Rect btnFart2 = new Rect(86, 0, 128, 43);
    private Rect btnFart3 = new Rect(0, 44, 43, 85);
    private Rect btnFart4 = new Rect(44, 44, 85, 85);
    private Rect btnFart5 = new Rect(86, 44, 128, 85);
    private Rect btnFart6 = new Rect(0, 86, 43, 128);
    private Rect btnFart7 = new Rect(44, 86, 85, 128);
    private Rect btnFart8 = new Rect(86, 86, 128, 128);

    /**
     * Creates the control and keeps a reference to the host application context.
     *
     * @param hostAppPackageName Package name of host application.
     * @param context            The context.
     * @param handler            The handler to use
     */
    public FartExtension_1(String hostAppPackageName, Context context, Handler handler) {
        super(context, hostAppPackageName);

        // The size is read before refresh, which needs it to build the bitmap.
        width = getSupportedControlWidth(context);
        height = getSupportedControlHeight(context);
        mContext = context;
        mHandler = handler;
        // Object clicks refer to views of watch_layout_2, the layout that onResume shows. None of
        // them has a listener, so presses on the grid act only through onTouch.
        mLayout = parseLayout(RelativeLayout.inflate(mContext, R.layout.watch_layout_2, null));

        // Loading the status here fills fartStatus before any touch can reach playFart.
        refresh();
        checkFartStatus();

    }

    @Override
    public void onTouch(final ControlTouchEvent event) {
        super.onTouch(event);
        // 0 is the press action
        if (event.getAction() == 0) {
            Log.d("DogWhistleOne", "TOUCH_ACTION_PRESS");
            Log.d("DogWhistleOne", Integer.toString(event.getX()) + ", " + Integer.toString(event.getY()));
            // Rectangles are tested in order and the first match wins; the index is passed as both
            // type and buttonId. Example: a press at (50, 10) fails btnFart0 because 50 >= 43,
            // then matches btnFart1 and calls playFart(1, 1).
            if (btnFart0.contains(event.getX(), event.getY())) {
                Log.d("DogWhistleOne", "btnFart0");
                playFart(0, 0);
            } else if (btnFart1.contains(event.getX(), event.getY())) {
                Log.d("DogWhistleOne", "btnFart1");
                playFart(1, 1);
            } else if (btnFart2.contains(event.getX(), event.getY())) {
                Log.d("DogWhistleOne", "btnFart2");
                playFart(2, 2);
            } else if (btnFart3.contains(event.getX(), event.getY())) {
                Log.d("DogWhistleOne", "btnFart3");
                playFart(3, 3);
            } else if (btnFart4.contains(event.getX(), event.getY())) {
                Log.d("DogWhistleOne", "btnFart4");
                playFart(4, 4);
            } else if (btnFart5.contains(event.getX(), event.getY())) {
                Log.d("DogWhistleOne", "btnFart5");
                playFart(5, 5);
            } else if (btnFart6.contains(event.getX(), event.getY())) {
                Log.d("DogWhistleOne", "btnFart6");
                playFart(6, 6);
            } else if (btnFart7.contains(event.getX(), event.getY())) {
                Log.d("DogWhistleOne", "btnFart7");
                playFart(7, 7);
            } else if (btnFart8.contains(event.getX(), event.getY())) {
                Log.d("DogWhistleOne", "btnFart8");
                playFart(8, 8);
            }
        }
    }

    public void refresh() {
        // The wrapper gives the inflated layout fixed layout params of the control size.
        RelativeLayout mSmartView = new RelativeLayout(mContext);
        mSmartView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // Inflating with a root attaches the layout to mSmartView and returns that root, so the
        // cast to RelativeLayout holds and sampleLayout is the wrapper itself.
        RelativeLayout sampleLayout = (RelativeLayout) RelativeLayout.inflate(mContext, R.layout.watch_layout_1, mSmartView);

        sampleLayout.measure(width, height);
        // The layout pass must come before drawing; otherwise the children would have zero size
        // and draw nothing.
        sampleLayout.layout(0, 0, width, height);
        //draw the inflated layout into a bitmap of the control size and send it to the watch
        Bitmap bitmap =
                Bitmap.createBitmap(width, height,
                        Bitmap.Config.RGB_565);
        // RGB_565 stores no alpha channel, so the drawn layout is fully opaque in the bitmap.
        Canvas canvas = new Canvas(bitmap);
        sampleLayout.draw(canvas);

        showBitmap(bitmap);
    }

    private void showLockImage() {
        //ALL FARTS BOUGHT: CLEAR EVERY LOCK
        if (fartStatus.get(9) == UNLOCKED) {
            sendImage(R.id.lock1, R.drawable.gumb_transparent);
            sendImage(R.id.lock2, R.drawable.gumb_transparent);
            sendImage(R.id.lock3, R.drawable.gumb_transparent);
            sendImage(R.id.lock4, R.drawable.gumb_transparent);
            sendImage(R.id.lock5, R.drawable.gumb_transparent);
            sendImage(R.id.lock6, R.drawable.gumb_transparent);
            sendImage(R.id.lock7, R.drawable.gumb_transparent);
            sendImage(R.id.lock8, R.drawable.gumb_transparent);
        } else {
            if (fartStatus.get(R.id.fart1) == UNLOCKED) {
                sendImage(R.id.lock1, R.drawable.gumb_transparent);
            }
            if (fartStatus.get(R.id.fart2) == UNLOCKED) {
                sendImage(R.id.lock2, R.drawable.gumb_transparent);
            }
            if (fartStatus.get(R.id.fart3) == UNLOCKED) {
                sendImage(R.id.lock3, R.drawable.gumb_transparent);
            }
            if (fartStatus.get(R.id.fart4) == UNLOCKED) {
                sendImage(R.id.lock4, R.drawable.gumb_transparent);
            }
            if (fartStatus.get(R.id.fart5) == UNLOCKED) {
                sendImage(R.id.lock5, R.drawable.gumb_transparent);
            }
            if (fartStatus.get(R.id.fart6) == UNLOCKED) {
                sendImage(R.id.lock6, R.drawable.gumb_transparent);
            }
            if (fartStatus.get(R.id.fart7) == UNLOCKED) {
                sendImage(R.id.lock7, R.drawable.gumb_transparent);
            }
            if (fartStatus.get(R.id.fart8) == UNLOCKED) {
                sendImage(R.id.lock8, R.drawable.gumb_transparent);
            }
        }
    }

    private void checkFartStatus() {
        // Each status is read with a default of 0, the LOCKED value, so a fart with no stored
        // status stays locked.
        int fart1Status = Utilities.getSharedPrefsString(mContext, FART1STATUS, 0);
        int fart2Status = Utilities.getSharedPrefsString(mContext, FART2STATUS, 0);
        int fart3Status = Utilities.getSharedPrefsString(mContext, FART3STATUS, 0);
        int fart4Status = Utilities.getSharedPrefsString(mContext, FART4STATUS, 0);
        int fart5Status = Utilities.getSharedPrefsString(mContext, FART5STATUS, 0);
        int fart6Status = Utilities.getSharedPrefsString(mContext, FART6STATUS, 0);
        int fart7Status = Utilities.getSharedPrefsString(mContext, FART7STATUS, 0);
        int fart8Status = Utilities.getSharedPrefsString(mContext, FART8STATUS, 0);
        int fartAllStatus = Utilities.getSharedPrefsString(mContext, FARTALLSTATUS, 0);

        fartStatus.put(0, UNLOCKED); //ALWAYS ACTIVE
        fartStatus.put(1, fart1Status);
        fartStatus.put(2, fart2Status);
        fartStatus.put(3, fart3Status);
        fartStatus.put(4, fart4Status);
        fartStatus.put(5, fart5Status);
        fartStatus.put(6, fart6Status);
        fartStatus.put(7, fart7Status);
        fartStatus.put(8, fart8Status);
        // Every entry is replaced on each call, so a purchase saved while the control was running
        // takes effect at the next onResume.
        fartStatus.put(9, fartAllStatus);
    }

    @Override
    public void onObjectClick(ControlObjectClickEvent event) {
        // -1 means the event has no layout reference
        if (event.getLayoutReference() != -1) {
            mLayout.onClick(event.getLayoutReference());
        }
    }

    public void playFart(int type, int buttonId) {
        // Relies on checkFartStatus having filled fartStatus; both lookups unbox and would throw
        // NullPointerException for an absent key.
        Boolean isUnlocked = checkIfFartIsUnlockedInt(buttonId);
        Boolean areAllFartsBought;
        if (fartStatus.get(9) == UNLOCKED) {
            areAllFartsBought = true;
        } else {
            areAllFartsBought = false;
        }
        // Button 0 skips the lock check and always starts FartingActivity. Example: playFart(3, 3)
        // with fart3Status 0 and the all-farts flag 0 opens PurchaseActivity with FART_TYPE 3;
        // with either value set to 1 it opens FartingActivity.
        if (type != 0)
        {
            if (isUnlocked || areAllFartsBought) {
                Intent intent = new Intent(mContext, FartingActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because mContext is the extension service,
                // not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(FartingActivity.FART_TYPE, type);
                mContext.startActivity(intent);
            } else {
                Intent navigateIntent = new Intent(mContext, PurchaseActivity.class);
                navigateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The purchase screen gets the pressed index under the same FART_TYPE key that
                // FartingActivity uses.
                navigateIntent.putExtra(FartingActivity.FART_TYPE, type);
                mContext.startActivity(navigateIntent);
            }

        } else {
            Intent intent = new Intent(mContext, FartingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(FartingActivity.FART_TYPE, type);
            mContext.startActivity(intent);
        }
    }

    /**
     * True only when the stored status equals UNLOCKED; any other stored number counts as locked.
     */
    private Boolean checkIfFartIsUnlockedInt(int buttonId) {
        if (fartStatus.get(buttonId) == UNLOCKED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        // Turns the screen on, shows watch_layout_2, sends a fresh watch_layout_1 bitmap, and then
        // reloads the statuses so purchases made since the last resume apply.
        setScreenState(Control.Intents.SCREEN_STATE_ON);
        showLayout(R.layout.watch_layout_2, null);
        refresh();
        checkFartStatus();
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
     * Static helpers that take only a context; getDimensionPixelSize converts the dimension
     * resource to whole pixels.
     */
    public static int getSupportedControlWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_control_width);
    }

    public static int getSupportedControlHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_control_height);
    }


}
