/*
 * Stand-in for the watch SDK, which no registry serves: the intents that pass between the host
 * (the phone's watch manager) and this extension, written from what the project and this
 * replacement call.
 */
package com.sonyericsson.extras.liveware.aef.control;

public interface Control {

    interface Intents {
        String PREFIX = "com.sonyericsson.extras.liveware.aef.control.";

        /** Host to extension. */
        String REGISTRATION_REQUEST_INTENT = PREFIX + "REGISTRATION_REQUEST";
        String CONTROL_START_INTENT = PREFIX + "START";
        String CONTROL_RESUME_INTENT = PREFIX + "RESUME";
        String CONTROL_PAUSE_INTENT = PREFIX + "PAUSE";
        String CONTROL_STOP_INTENT = PREFIX + "STOP";
        String CONTROL_TOUCH_EVENT_INTENT = PREFIX + "TOUCH_EVENT";
        String CONTROL_OBJECT_CLICK_EVENT_INTENT = PREFIX + "OBJECT_CLICK_EVENT";

        /** Extension to host. */
        String REGISTER_INTENT = PREFIX + "REGISTER";
        String REGISTRATION_REFUSED_INTENT = PREFIX + "REGISTRATION_REFUSED";
        String CONTROL_DISPLAY_DATA_INTENT = PREFIX + "DISPLAY_DATA";
        String CONTROL_PROCESS_LAYOUT_INTENT = PREFIX + "PROCESS_LAYOUT";
        String CONTROL_SEND_IMAGE_INTENT = PREFIX + "SEND_IMAGE";
        String CONTROL_SET_SCREEN_STATE_INTENT = PREFIX + "SET_SCREEN_STATE";

        /** Extras. The host names itself, and declares its control API version and screen size. */
        String EXTRA_HOST_PACKAGE_NAME = "host_package_name";
        String EXTRA_API_VERSION = "api_version";
        String EXTRA_WIDTH = "width";
        String EXTRA_HEIGHT = "height";
        String EXTRA_TOUCH_ACTION = "touch_action";
        String EXTRA_X_POS = "x_pos";
        String EXTRA_Y_POS = "y_pos";
        String EXTRA_LAYOUT_REFERENCE = "layout_reference";
        String EXTRA_DATA = "data";
        String EXTRA_DATA_XML_LAYOUT = "data_xml_layout";
        String EXTRA_RESOURCE_ID = "resource_id";
        String EXTRA_SCREEN_STATE = "screen_state";
        String EXTRA_NAME = "name";
        String EXTRA_EXTENSION_KEY = "extension_key";
        String EXTRA_ICON = "icon";

        int SCREEN_STATE_ON = 2;
    }
}
