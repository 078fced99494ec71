/*
 * Answers whether the logged-in user holds a given permission for a module. The constructor loads
 * read, write and admin string sets from the app's shared preferences once. checkPermissions then
 * maps the Module to its server label and the Permission to a suffix, joins them as
 * "<module>_<Operation>", and tests membership in the set for that operation. Missing preference
 * sets are replaced by empty ones, so every check then returns false.
 */
package com.calvodex.desktopcentral.logIn;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvodex.patchmanagerplus.R;

import java.util.HashSet;
import java.util.Set;

/**
 * class to fetch and provide different role permissions of logged in user
 */
public class UserPermissions{
    /**
     * Holds entries such as "Inventory_Read"; each set is tested only against its own operation.
     */
    private final Set<String> readPermissions;
    private final Set<String> writePermissions;
    private final Set<String> adminPermissions;

    public enum Permission{
        READ,WRITE,ADMIN
    }

    public enum Module{
        INVENTORY, SOM, PATCH, TOOL_RDS, TOOLS, TOOLS_PM, SETTINGS, CONFIGURATIONS, SWDEPLOY, COMMON, MDM_INVENTORY
    }
    /**
     * The sets are read only here, so permissions stored after construction are not seen by this
     * instance.
     */
    public UserPermissions(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name),Context.MODE_PRIVATE);
        readPermissions = sharedPreferences.getStringSet(context.getString(R.string.read_permission),new HashSet<String>());
        writePermissions = sharedPreferences.getStringSet(context.getString(R.string.write_permission),new HashSet<String>());
        adminPermissions = sharedPreferences.getStringSet(context.getString(R.string.admin_permission),new HashSet<String>());
    }

    /*
    * Method exposed to check for user permissions.
    *  usage: getUserPermissions().checkPermissions([operation type] , [module name]);
    *
    * operation type: as per @Permission enum class. ie, READ, WRITE or ADMIN
    *
    * module name: as per @Module enum class. ie, INVENTORY, SOM, PATCH, TOOLS_PM, TOOL_RDS, TOOLS, SETTINGS, CONFIGURATIONS,
    *                                             SWDEPLOY, COMMON, MDM_INVENTORY
    * */
    public Boolean checkPermissions(Permission operation, Module module){
        Set<String> checkSet;
        String operationValue="";
        String moduleValue = "";

        // The labels are the server's spellings and are not derived from the enum names: PATCH
        // maps to "PatchMgmt" and SWDEPLOY to "SWDeploy".
        switch (module){
            case INVENTORY:
                moduleValue = "Inventory";
                break;
            case SOM:
                moduleValue = "SOM";
                break;
            case PATCH:
                moduleValue = "PatchMgmt";
                break;
            case TOOL_RDS:
                moduleValue = "Tool_RDS";
                break;
            case TOOLS:
                moduleValue = "Tools";
                break;
            case TOOLS_PM:
                moduleValue = "Tools_PM";
                break;
            case SETTINGS:
                moduleValue = "Settings";
                break;
            case CONFIGURATIONS:
                moduleValue = "Configurations";
                break;
            case SWDEPLOY:
                moduleValue = "SWDeploy";
                break;
            case COMMON:
                moduleValue = "Common";
                break;
            case MDM_INVENTORY:
                moduleValue = "MDM_Inventory";
                break;
        }

        // For example, PATCH with WRITE produces "PatchMgmt_Write", which is looked up only in
        // writePermissions.
        moduleValue = moduleValue+"_";

        switch (operation){
            case READ:
                checkSet = readPermissions;
                operationValue = "Read";
                break;
            case WRITE:
                checkSet= writePermissions;
                operationValue = "Write";
                break;
            case ADMIN:
                checkSet= adminPermissions;
                operationValue = "Admin";
                break;
            // Every current Permission value has its own case, so this empty-set branch returns
            // false only for a value not listed above.
            default:
                checkSet = new HashSet<String>();
        }
        return checkSet.contains(moduleValue+operationValue);
    }
}
