/*
 * Copies the server, role and level fields of a UserGameData into a GameRoleInfo, turning the
 * numeric server ID and level into strings, then picks the Chopper call by data type. Any other
 * type still builds the info but reports nothing.
 */
package com.evriVan.huiwanSdk.huiwan.event;

import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.yd.chopper.bean.GameRoleInfo;
import com.yd.chopper.sdk.Chopper;

/**
 * Role reports to Chopper by the data's type: create role, enter game, level up.
 */
public class EventTracker {

	public static void track(UserGameData data) {
		GameRoleInfo gr = new GameRoleInfo();
		gr.setServerId(String.valueOf(data.getServerID()));
		gr.setServerName(data.getServerName());
		gr.setRoleId(data.getRoleID());
		gr.setRoleName(data.getRoleName());
		gr.setGameLevel(String.valueOf(data.getRoleLevel()));
		switch (data.getDataType()) {
			case UserGameData.TYPE_CREATE_ROLE:
				Chopper.createRole(gr, data.getUserID(), data.getUserName());
				break;
			case UserGameData.TYPE_ENTER_GAME:
				Chopper.gameLogin(data.getUserID(), data.getUserName(), gr);
				break;
			case UserGameData.TYPE_LEVEL_UP:
				Chopper.levelUp(gr, data.getUserID(), data.getUserName());
				break;
		}
	}
}
