/*
 * Stand-in for the watch SDK, which no registry serves: what an extension tells a host when it
 * registers, and which watch screens its control supports.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

public abstract class RegistrationInformation {

    public abstract String getExtensionName();

    public abstract String getExtensionKey();

    /** Resource id of the extension's icon. */
    public abstract int getExtensionIcon();

    public abstract int getRequiredControlApiVersion();

    public abstract boolean isDisplaySizeSupported(int width, int height);
}
