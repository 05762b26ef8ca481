/*
 * Packs four parallel game arrays into an Intent under the keys game_icon, game_name, game_info
 * and game_package, then starts MoreGamesActivity from the stored context. Nothing here checks
 * that the arrays have equal lengths or matching order, so callers must supply them aligned.
 */
package com.miretec.moregames;

import android.content.Context;
import android.content.Intent;

/**
 * Opens MoreGamesActivity with the games' parallel arrays under the extra keys it reads.
 */
public class MiretecMoreGames {
	private Context context;
	private int[] gameIcons;
	private String[] gameNames;
	private String[] gameInfos;
	private String[] gamePackages;

	public MiretecMoreGames(Context context, int[] gameIcons, String[] gameNames,
			String[] gameInfos, String[] gamePackages) {
		this.context = context;
		this.gameIcons = gameIcons;
		this.gameNames = gameNames;
		this.gameInfos = gameInfos;
		this.gamePackages = gamePackages;
	}

	public void showMoreGames() {
		Intent intent = new Intent(context, MoreGamesActivity.class);
		intent.putExtra("game_icon", gameIcons);
		intent.putExtra("game_name", gameNames);
		intent.putExtra("game_info", gameInfos);
		intent.putExtra("game_package", gamePackages);
		context.startActivity(intent);
	}
}
