package sony.watch.fart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Class used to start the FartExtensionService.
 */
public class FartExtensionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        /* Forward the received intent to the extension service.*/
        intent.setClass(context, FartExtensionService.class);
        // setClass only changes the target component, so the received action and extras reach the
        // service unchanged.
        context.startService(intent);
    }
}
