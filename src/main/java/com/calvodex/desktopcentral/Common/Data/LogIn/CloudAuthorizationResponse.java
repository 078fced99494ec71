/*
 * Parses the "authorization" object of a cloud reply into read, admin and write permission lists
 * plus user data, with no auth token or two factor part. A JSON failure is logged; lists keep the
 * entries added before it, and the instance is returned regardless.
 */
package com.calvodex.desktopcentral.Common.Data.LogIn;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudAuthorizationResponse implements Serializable {

    public ArrayList<String> readPermissionList = new ArrayList<>();
    public ArrayList<String> writePermissionList = new ArrayList<>();
    public ArrayList<String> adminPermissionList = new ArrayList<>();
    public UserData userData = new UserData();

    public CloudAuthorizationResponse parseJSON(JSONObject response) {

        try {
            String dataJsonString = response.toString();
            // Unquote arrays that arrive serialized as strings
            dataJsonString = dataJsonString.replace("\"[", "[").replace("]\"", "]");
            JSONObject object = new JSONObject(dataJsonString);
            JSONObject authorization = object.getJSONObject("authorization");
            JSONObject permissions = authorization.getJSONObject("user_permissions");

            // A missing key throws and skips the remaining lists and the user data, keeping
            // whatever was already added.
            JSONArray read = permissions.getJSONArray("read");
            for (int index = 0; index < read.length(); index++)
                readPermissionList.add(read.getString(index));

            JSONArray admin = permissions.getJSONArray("admin");
            for (int index = 0; index < admin.length(); index++)
                adminPermissionList.add(admin.getString(index));

            JSONArray write = permissions.getJSONArray("write");
            for (int index = 0; index < write.length(); index++)
                writePermissionList.add(write.getString(index));

            JSONObject userDataObject = authorization.getJSONObject("user_data");
            this.userData.parseJSON(userDataObject);

        } catch (JSONException ex) {
            Log.e("AuthResponse-ParseErr", ex.toString());
        }
        return this;
    }
}
