/*
 * Collects the names of users logged on to a computer from the response's computer.users_list
 * array. Each name is paired with the same user icon, so both lists stay the same length and
 * aligned by index.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.data;

import com.calvodex.patchmanagerplus.R;
import com.zoho.assist.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolsLoggedOnUsersData implements Serializable
{

	public ArrayList<String> userList = new ArrayList<>();
	public ArrayList<Integer> userImage = new ArrayList<>();

	public ToolsLoggedOnUsersData parseJSON(JSONObject response)
	{
		JSONArray jsonUserList;
		try
		{
			JSONObject jsonUsers = response.getJSONObject("computer");
			jsonUserList = jsonUsers.getJSONArray("users_list");
			for(int i=0 ; i < jsonUserList.length(); i++)
			{
				userList.add(jsonUserList.getString(i));
				userImage.add(R.drawable.user);
			}
		}
		catch (Exception e)
		{
			// On a parse failure, the names added so far stay in both lists and the instance is
			// still returned.
			Log.e("ParseErr-ToolsLogOnUsers", e.toString());
		}
		return this;
	}

}
