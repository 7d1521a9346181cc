package sony.watch.fart;

import android.os.Handler;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * Extension service of the fart watch app. The watch interface, such as clicks on buttons, is implemented using a
 * {@link ControlExtension}, chosen in createControlExtension(String hostAppPackageName).
 *
 * keepRunningWhenConnected() : Sets whether the extension should keep running in background while connected.
 */
public class FartExtensionService extends ExtensionService {

    /**
     * The base ExtensionService receives this key through the constructor below.
     */
    public static final String EXTENSION_KEY = "com.calderio.sony.smartwatch.fart";

    /**
     * Constructor
     */
    public FartExtensionService() {
        super(EXTENSION_KEY);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected RegistrationInformation getRegistrationInformation() {
        return new FartRegistrationInformation(this);
    }

    @Override
    protected boolean keepRunningWhenConnected() {
        return false;
    }

    @Override
    public ControlExtension createControlExtension(String hostAppPackageName) {
        //Use the Smart Watch 2 control when its API and screen are detected
        if (DeviceInfoHelper.isSmartWatch2ApiAndScreenDetected(this, hostAppPackageName)) {
            // new Handler() binds to the calling thread's looper, and each control gets its own.
            return new FartExtension_2(hostAppPackageName, this, new Handler());
        }
        // Every host not detected as Smart Watch 2 gets the 3x3 bitmap grid control.
        return new FartExtension_1(hostAppPackageName, this, new Handler());
    }
}
