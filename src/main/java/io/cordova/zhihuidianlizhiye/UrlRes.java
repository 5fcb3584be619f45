package io.cordova.zhihuidianlizhiye;

public class UrlRes {
    /** The backend on this machine (stubs/server/backend). */
    public static final String HOME_URL = "http://localhost:18080";
    /** userId: the user's role codes. */
    public static final String User_Msg = "/user/msg";
    /** userId, rolecodes: the modules with the apps that those roles may see. */
    public static final String Service_APP_List = "/service/appList";
}
