/*
 * Answers the extension service's questions about the extension when a host asks to register.
 * Name, key, icon and control API version are fixed, while isDisplaySizeSupported is what decides
 * between a REGISTER reply and a REGISTRATION_REFUSED reply.
 */
package sony.watch.fart;

import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * What the host needs to list the extension and pick a control for its watch: the 128x128 watch
 * gets FartExtension_1, the 220x176 SmartWatch 2 FartExtension_2.
 */
public class FartRegistrationInformation extends RegistrationInformation {

    final Context mContext;

    public FartRegistrationInformation(Context context) {
        mContext = context;
    }

    @Override
    public String getExtensionName() {
        return mContext.getString(R.string.extension_name);
    }

    @Override
    public String getExtensionKey() {
        return FartExtensionService.EXTENSION_KEY;
    }

    @Override
    public int getExtensionIcon() {
        return R.drawable.ic_extension;
    }

    @Override
    public int getRequiredControlApiVersion() {
        // Sent as the control API version in every REGISTER reply; WatchControlTest expects 1 even
        // from a host that declares API 2.
        return 1;
    }

    @Override
    public boolean isDisplaySizeSupported(int width, int height) {
        // Both sizes are pixel values read through mContext. A screen passes only when width and
        // height both match the same pair, so 128x176 is refused even though each number alone
        // matches.
        return (width == FartExtension_1.getSupportedControlWidth(mContext)
                && height == FartExtension_1.getSupportedControlHeight(mContext))
                || (width == mContext.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_width)
                && height == mContext.getResources().getDimensionPixelSize(R.dimen.smart_watch_2_control_height));
    }
}
