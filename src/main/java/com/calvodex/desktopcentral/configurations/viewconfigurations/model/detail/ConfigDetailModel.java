/*
 * Builds the detail of one configuration or collection from the server's JSON. parseJSON fills the
 * general fields first, then walks the configurations array, building each one's rows with the
 * parser of its category, and finally reads the target scopes. setDeploymentPolicyName takes a
 * model and its already built rows and fills in the policy name from a separate answer.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail;

import android.content.res.Resources;

import com.calvodex.desktopcentral.Common.Data.DetailViewListItem;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigurationCategoryConstants;
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.common.PatchConfigModel;
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.mac.NetworkSharesConfigModel;
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.mac.WebShortcutsConfigModel;
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows.DriveMapConfigModel;
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows.GroupMgmtConfigModel;
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows.RegistryConfigModel;
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows.ShortcutConfigModel;
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows.WifiConfigModel;
import com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.model.SDConfigModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The detail of one configuration or collection: its general fields, the category of each of its
 * configurations with the rows of their own settings (configSpecificDetails, in the same order),
 * and its target scopes.
 */
public class ConfigDetailModel implements Serializable {

    public String collectionId = "";
    public String collectionName = "";
    public String collectionDescription = "";
    public boolean isSingleConfig = true;
    public ArrayList<ConfigurationCategoryConstants> collectionCategory = new ArrayList<>();
    public String collectionCategoryDisplayValue = "-";
    public Enums.ConfigurationStatus collectionStatus = Enums.ConfigurationStatus.DEFAULT;
    public Enums.ConfigurationPlatform collectionPlatform = Enums.ConfigurationPlatform.DEFAULT;
    public Enums.ConfigurationType collectionType = Enums.ConfigurationType.DEFAULT;
    public String createdTime = "-";
    public String createdUser = "-";
    public String modifiedTime = "-";
    public String modifiedUser = "-";
    public String isNotificationEnabled = "No";
    public String isRetryEnabled = "No";
    public String totalRetryCount = "0";
    public String deploymentPolicyName = "-";
    public ArrayList<ConfigSpecificDetailModel> configSpecificDetails = new ArrayList<>();
    public ArrayList<TargetScopeModel> targetScopeList = new ArrayList<>();
    /**
     * These are kept raw and are formatted by Utilities.dateStamp only when read through the
     * getters below.
     */
    private long installAfterTime;
    private long expiryTime;

    public String getInstallAfterTimeValue() {
        return Utilities.dateStamp(installAfterTime);
    }

    public String getExpiryTimeValue() {
        return Utilities.dateStamp(expiryTime);
    }

    /**
     * isSingleConfig comes from the caller, not the JSON, and it decides how the category is
     * shown.
     */
    public static ConfigDetailModel parseJSON(Resources res, JSONObject json, boolean isSingleConfig) {
        ConfigDetailModel model = new ConfigDetailModel();
        model.isSingleConfig = isSingleConfig;
        model.collectionId = json.optString("collectionId", "");
        // Missing text fields fall back to "-" for display, except collectionId, which falls back
        // to an empty string.
        model.collectionName = json.optString("collectionName", "-");
        model.collectionDescription = json.optString("description", "-");
        model.collectionStatus = Enums.setConfigurationStatusById(json.optString("statusId", ""));
        model.collectionPlatform = Enums.setConfigurationPlatform(json.optString("platform", ""));
        model.collectionType = Enums.setConfigurationType(json.optString("configurationType", ""));
        // optLong gives 0 for a missing time, so dateStamp is handed 0 rather than the parse
        // failing.
        model.createdTime = Utilities.dateStamp(json.optLong("createdTime"));
        model.createdUser = json.optString("createdBy", "-");
        model.modifiedTime = Utilities.dateStamp(json.optLong("modifiedTime"));
        model.modifiedUser = json.optString("modifiedBy", "-");
        // A missing flag reads as false and shows as "No".
        model.isNotificationEnabled = json.optBoolean("notificationEnabled") ? "Yes" : "No";
        model.isRetryEnabled = json.optBoolean("retryEnabled") ? "Yes" : "No";
        model.totalRetryCount = json.optString("retryCount", "0");
        model.deploymentPolicyName = json.optString("deploymentPolicyName", "-");
        model.installAfterTime = json.optLong("installAfter");
        model.expiryTime = json.optLong("expiry");

        ArrayList<String> categoryNames = new ArrayList<>();
        JSONArray configurations = json.optJSONArray("configurations");
        // With no configurations array the loop is skipped and both per-configuration lists stay
        // empty.
        for (int i = 0; configurations != null && i < configurations.length(); i++) {
            JSONObject configJSON = configurations.optJSONObject(i);
            ConfigurationCategoryConstants category = ConfigurationCategoryConstants.setCategory(configJSON.optString("category"));
            model.collectionCategory.add(category);
            categoryNames.add(category.getDisplayValue());
            // collectionCategory and configSpecificDetails each gain one entry per pass, so index
            // i of one matches index i of the other.
            model.configSpecificDetails.add(parseConfigSpecificDetails(res, category, configJSON, model));
        }
        // A collection always shows the COLLECTION display value, whatever its members are. A
        // single configuration joins its category names, so categories A and B give "A, B", and
        // with none it keeps "-".
        if (!isSingleConfig) {
            model.collectionCategoryDisplayValue = ConfigurationCategoryConstants.COLLECTION.getDisplayValue();
        } else if (!categoryNames.isEmpty()) {
            model.collectionCategoryDisplayValue = String.join(", ", categoryNames);
        }
        JSONObject targets = json.optJSONObject("targets");
        // Without a targets object, the scope list stays the empty list set at construction.
        if (targets != null) {
            model.targetScopeList = TargetScopeModel.parseJSON(targets);
        }
        return model;
    }

    private static ConfigSpecificDetailModel parseConfigSpecificDetails(Resources res, ConfigurationCategoryConstants category,
                                                                        JSONObject configJSON, ConfigDetailModel model) {
        // Only the patch and software-deployment parsers receive the model, and its general fields
        // are already filled by then.
        switch (category) {
            case PATCH: return PatchConfigModel.parseConfigDetailsJSON(res, configJSON, model);
            case SOFTWARE_DEPLOYMENT: return SDConfigModel.parseConfigDetailsJSON(res, configJSON, model);
            case REGISTRY: return RegistryConfigModel.parseConfigDetailsJSON(res, configJSON);
            case SHORTCUT: return ShortcutConfigModel.parseConfigDetailsJSON(res, configJSON);
            case WIFI: return WifiConfigModel.parseConfigDetailsJSON(res, configJSON);
            case DRIVE_MAPPING: return DriveMapConfigModel.parseConfigDetailsJSON(res, configJSON);
            case GROUP_MANAGEMENT: return GroupMgmtConfigModel.parseConfigDetailsJSON(res, configJSON);
            case NETWORK_SHARES: return NetworkSharesConfigModel.parseConfigDetailsJSON(res, configJSON);
            case WEB_SHORTCUTS: return WebShortcutsConfigModel.parseConfigDetailsJSON(res, configJSON);
            // An unknown category still yields an entry with no rows, which keeps the two lists
            // aligned.
            default: return new ConfigSpecificDetailModel(new ArrayList<ConfigDetailsExpListViewModel>());
        }
    }

    /**
     * Puts the deployment policy's name (from patch/deploymentPolicy/{id}) into the model and into
     * the "Deployment Policy" row of the given detail rows.
     */
    public static void setDeploymentPolicyName(ConfigDetailModel model, JSONObject json, ArrayList<ConfigDetailsExpListViewModel> detailViewListItems) {
        // A missing name keeps the current one.
        model.deploymentPolicyName = json.optString("name", model.deploymentPolicyName);
        for (ConfigDetailsExpListViewModel item : detailViewListItems) {
            DetailViewListItem row = item.getMConfigDetailListItem();
            // Only single-row groups are searched, so a "Deployment Policy" row inside an
            // expandable group's children is left unchanged. Rows are changed in place, so lists
            // already holding them see the new value.
            if (row != null && "Deployment Policy".equals(row.key)) {
                row.value = model.deploymentPolicyName;
            }
        }
    }
}
