package com.calvodex.desktopcentral.Common;

/** Server build numbers from which a feature is there. */
public class BuildCheckNo {
    /** RDS settings API. */
    public static final int RDS_API_NOT_AVAILABLE = 100344;
    /** Remote control of Mac computers. */
    public static final int RDS_MAC_SUPPORT = 100344;
}
