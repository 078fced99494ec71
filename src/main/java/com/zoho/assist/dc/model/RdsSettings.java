/*
 * Builds a session's connection settings from a start URL by reading its query parameters into
 * fields. A key is read only when its name occurs in the URL text, so absent keys leave the field
 * defaults in place. String values are URL-decoded as UTF-8. Flags are derived in several ways:
 * "0" versus any other value, exactly "1", or Boolean text. The OS name is kept both as raw text
 * and as the OS enum produced by parseOsName.
 */
package com.zoho.assist.dc.model;

import android.net.Uri;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RdsSettings implements Serializable {

    /**
     * Coarse agent platform. parseOsName returns UNKNOWN when no marker matches.
     */
    public enum OS{
        WINDOWS,
        MAC,
        LINUX,
        UNIX,
        UNKNOWN
    }

    public String viewerKey = "";
    public String sessionKey = "";
    public String clientId = "";
    public boolean isUsingMyCompGateway=false;
    public String gatewayName="";
    public String viewerUserName= "";
    public boolean isViewOnlyMode = false;
    public String agentOsName ="";
    /**
     * Stays null unless the URL carries osName.
     */
    public OS agentOs;
    String resourceId = "";
    String useTcp = "", locale = "", wsServletName = "";
    public String clientIp = "";
    public String myIpAddress = "";
    String imgCanvasName = "", cursorCanvasName = "", fileTransferArgs = "";
    String serverLogLevel = "";
    /**
     * Set to 0 when the value is not an integer.
     */
    public int wsPortGatewayStatus = 0;
    String webServerHostUrl = "";
    String isFromSdp = "";
    public String gatewayAddress = "";
    public String webSocketPort = "";
    public String gateWayNonSecurePort = "";
    public String gatewaySecurePort = "";
    public String viewerEmail = "";
    public boolean enableSSL = false;
    boolean isConnStarted = false;
    boolean isCertExcepAdded = false;
    boolean isChunkData = false;
    public boolean isGatewayNotReachable = false;
    public boolean useAppConnectionMode=false;
    public boolean hideRemoteCur;
    boolean isRebootTimedOut = false;
    public boolean isDefaultBlankScreen;
    public boolean isDefaultBlockInput;
    /**
     * Retry defaults; nothing in this class changes them.
     */
    int retryCount = 0, retryLimit = 5;
    boolean isWindowsAgent = false;
    String imageHeader = "";
    /**
     * Data-URI prefixes for base64 bitmap and PNG images.
     */
    String bmpImgHeader = "data:image/bmp;base64,";
    String pngImgHeader = "data:image/png;base64,";
    public String authTicket = "";
    /**
     * startSettings must be non-null. Any string is parsed, and keys that are not present are
     * skipped.
     */
    public RdsSettings(String startSettings) {
        Uri rdsSettingUrl=Uri.parse(startSettings);
        try{
            // The guard is a substring test on the whole URL, not on parameter names, so the key
            // name occurring elsewhere in the text also passes it.
            if(startSettings.contains("authticket"))
            {
                // Kept as getQueryParameter returns it, without the extra URLDecoder pass most
                // other keys get.
                this.authTicket=rdsSettingUrl.getQueryParameter("authticket");
            }
            if(startSettings.contains("viewerkey"))
            {
                this.viewerKey=URLDecoder.decode(rdsSettingUrl.getQueryParameter("viewerkey"), "UTF-8");
                // sessionKey always mirrors viewerKey when that key is present.
                this.sessionKey=viewerKey;
            }
            if(startSettings.contains("clientId"))
            {
                this.clientId=URLDecoder.decode(rdsSettingUrl.getQueryParameter("clientId"),"UTF-8");
            }

            if(startSettings.contains("clientIp"))
            {
                this.clientIp=URLDecoder.decode(rdsSettingUrl.getQueryParameter("clientIp"),"UTF-8");
                // myIpAddress always mirrors clientIp when that key is present.
                this.myIpAddress=clientIp;
            }
            if(startSettings.contains("email"))
            {
                // email fills viewerUserName here and viewerEmail further down with the same
                // undecoded value.
                this.viewerUserName=rdsSettingUrl.getQueryParameter("email");
            }
            if (startSettings.contains("webSocketPort"))
            {
                this.webSocketPort = URLDecoder.decode(rdsSettingUrl.getQueryParameter("webSocketPort"),"UTF-8");
            }

            if (startSettings.contains("gatewayNonSecurePort"))
            {
                this.gateWayNonSecurePort = URLDecoder.decode(rdsSettingUrl.getQueryParameter("gatewayNonSecurePort"),"UTF-8");
            }

            if (startSettings.contains("gatewaySecurePort"))
            {
                this.gatewaySecurePort = URLDecoder.decode(rdsSettingUrl.getQueryParameter("gatewaySecurePort"),"UTF-8");
            }

            if (startSettings.contains("gatewayname"))
            {
                this.gatewayName = URLDecoder.decode(rdsSettingUrl.getQueryParameter("gatewayname"),"UTF-8");
            }

            if (startSettings.contains("viewOnlyMode"))
            {
                // Any value but "0" turns view-only on: "1" or "true" give true, and only "0"
                // gives false.
                this.isViewOnlyMode = !URLDecoder.decode(rdsSettingUrl.getQueryParameter("viewOnlyMode"), "UTF-8").equals("0");
            }
            if (startSettings.contains("isUsingMyCompGateway"))
            {
                // Boolean.parseBoolean is true only for "true" in any case, so "1" gives false.
                this.isUsingMyCompGateway=Boolean.parseBoolean(URLDecoder.decode(rdsSettingUrl.getQueryParameter("isUsingMyCompGateway"),"UTF-8"));
            }

            if (startSettings.contains("wsPortGatewayStatus"))
            {
                try {
                    this.wsPortGatewayStatus = Integer.parseInt(URLDecoder.decode(rdsSettingUrl.getQueryParameter("wsPortGatewayStatus"),"UTF-8"));
                }catch(NumberFormatException e){
                    // A non-numeric value such as "abc" falls back to 0 instead of ending the
                    // constructor early.
                    wsPortGatewayStatus=0;
                }
            }

            if (startSettings.contains("defBlankScreen"))
            {
                this.isDefaultBlankScreen = !URLDecoder.decode(rdsSettingUrl.getQueryParameter("defBlankScreen"),"UTF-8").equals("0");
            }

            if (startSettings.contains("defBlockInput"))
            {
                this.isDefaultBlockInput = !URLDecoder.decode(rdsSettingUrl.getQueryParameter("defBlockInput"),"UTF-8").equals("0");
            }
            if(startSettings.contains("enableSSL"))
            {
                String useSSL=URLDecoder.decode(rdsSettingUrl.getQueryParameter("enableSSL"),"UTF-8");
                // The literal text "null", in any case, selects app connection mode and leaves
                // enableSSL false. Otherwise "TRUE" gives true and anything else gives false.
                if(useSSL.equalsIgnoreCase("null")) {
                    useAppConnectionMode=true;
                }
                else {
                    this.enableSSL = Boolean.parseBoolean(useSSL);
                }
            }
            if (startSettings.contains("useMyComputerGateway"))
            {
                // Writes the same field as isUsingMyCompGateway; it is read later, so this key
                // wins when both are present.
                this.isUsingMyCompGateway=Boolean.parseBoolean(URLDecoder.decode(rdsSettingUrl.getQueryParameter("useMyComputerGateway"),"UTF-8"));
            }
            if (startSettings.contains("osName"))
            {
                this.agentOs=parseOsName(URLDecoder.decode(rdsSettingUrl.getQueryParameter("osName"),"UTF-8"));
            }
            if(startSettings.contains("email"))
            {
                this.viewerEmail=rdsSettingUrl.getQueryParameter("email");
            }
            if(startSettings.contains("osName"))
            {
                this.agentOsName=URLDecoder.decode(rdsSettingUrl.getQueryParameter("osName"),"UTF-8");
            }
            if(startSettings.contains("hideCursor")){
                // Unlike the other flags, only exactly "1" hides the cursor; "true" gives false.
                this.hideRemoteCur=URLDecoder.decode(rdsSettingUrl.getQueryParameter("hideCursor"),"UTF-8").equals("1");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs case-sensitive substring tests in a fixed order, and the first match wins. For "X11;
     * Linux x86_64" the X11 test comes first, so the result is UNIX, not LINUX. Lower-case
     * "windows" matches nothing and gives UNKNOWN.
     */
    private OS parseOsName(String osName) {
        OS agentOs=OS.UNKNOWN;
        if(osName.contains("Win")){
            agentOs=OS.WINDOWS;
        }
        else if(osName.contains("Mac")){
            agentOs=OS.MAC;
        }
        else if(osName.contains("X11")){
            agentOs=OS.UNIX;
        }
        else if(osName.contains("Linux")){
            agentOs=OS.LINUX;
        }
        return agentOs;
    }
}
