/*
 * Tells which app variant is running by matching the package name against four known application
 * IDs.
 */
package com.calvodex.desktopcentral.Common.constants;

import android.content.Context;

public class BuildConfigConstants {
    public static final String DC_APPLICATION_ID = "com.calvodex.desktopcentral";
    public static final String DC_MSP_APPLICATION_ID = "com.calvodex.desktopcentralmsp";
    public static final String PMP_APPLICATION_ID = "com.calvodex.patchmanagerplus";
    public static final String RAP_APPLICATION_ID = "com.calvodex.remoteaccessplus";

    public static boolean isDC(Context context){
        // The MSP ID starts with the DC ID, so an MSP package would also match DC; checking MSP
        // first keeps isDC false for it.
        if(context.getPackageName().contains(DC_MSP_APPLICATION_ID)){
            return false;
        } else return context.getPackageName().contains(DC_APPLICATION_ID);
    }
    public static boolean isDCMSP(Context context){
        return context.getPackageName().contains(DC_MSP_APPLICATION_ID);
    }
    public static boolean isPMP(Context context){
        // The check uses contains rather than equals, so an ID with an added suffix still matches.
        return context.getPackageName().contains(PMP_APPLICATION_ID);
    }

    public static boolean isRAP(Context context){
        return context.getPackageName().contains(RAP_APPLICATION_ID);
    }


}
