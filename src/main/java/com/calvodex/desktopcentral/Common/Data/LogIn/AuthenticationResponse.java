/*
 * Fills permission lists, user data, auth data and two factor data from the "authentication"
 * object of a login reply. Two separate try blocks run, so a missing two factor section does not
 * stop permission and user parsing, and the reverse also holds. After a parse failure, the fields
 * keep whatever was filled before the error, and the object is returned anyway.
 */
package com.calvodex.desktopcentral.Common.Data.LogIn;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationResponse implements Serializable {

    public ArrayList<String> readPermissionList = new ArrayList<>();
    public ArrayList<String> writePermissionList = new ArrayList<>();
    public ArrayList<String> adminPermissionList = new ArrayList<>();
    public UserData userData = new UserData();
    public AuthData authData = new AuthData();

    /**
     * Starts from an empty JSON object, so the field is non-null even when the reply lacks two
     * factor data.
     */
    public TwoFactorDataModel twoFactorData = new TwoFactorDataModel(new JSONObject());

    public AuthenticationResponse parseJSON(JSONObject response) {

        try {
            JSONObject data = response.getJSONObject("authentication");
            twoFactorData = new TwoFactorDataModel(data.getJSONObject("two_factor_data"));
        } catch (JSONException ex) {
            Log.e("AuthResponse-ParseErr", ex.toString());
        }
        try  {
            JSONObject authentication = response.getJSONObject("authentication");
            JSONObject permissions = authentication.getJSONObject("user_permissions");

            // Arrays are read in the order read, admin, write. A missing one throws and skips
            // everything after it, including user and auth data.
            JSONArray read = permissions.getJSONArray("read");
            for(int index = 0; index < read.length(); index ++)
                readPermissionList.add(read.getString(index));

            JSONArray admin = permissions.getJSONArray("admin");
            for(int index = 0; index < admin.length(); index ++)
                adminPermissionList.add(admin.getString(index));

            JSONArray write = permissions.getJSONArray("write");
            for(int index = 0; index < write.length(); index ++)
                writePermissionList.add(write.getString(index));

            JSONObject userData = authentication.getJSONObject("user_data");
            this.userData.parseJSON(userData);

            JSONObject authData = authentication.getJSONObject("auth_data");
            // Reassigning is harmless because parseJSON returns the same instance.
            this.authData = this.authData.parseJSON(authData);

        } catch (JSONException ex) {
            Log.e("AuthResponse-ParseErr", ex.toString());
        }
        return this;
    }

}
