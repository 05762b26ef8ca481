/*
 * Supplies the shared game catalogue as public static, mutable arrays that callers index directly.
 * Nothing checks that the four lengths agree, so they must be kept equal by hand.
 */
package com.miretec.moregames.untils;

import com.miretec.moregames.R;

/**
 * The games that the more-games list and the exit view advertise, as parallel arrays: entry i of
 * each array describes the same game.
 */
public class MoreGameConstant {

	/**
	 * There are sixteen icons here, matching sixteen entries in each array below. The more-games
	 * test expects the list to show exactly 16 rows, so adding a game means editing all four
	 * arrays at the same index.
	 */
	public static int[] game_icon = { R.drawable.audioplan_icon, R.drawable.boomrick_icon,
			R.drawable.doudizhu_icon, R.drawable.drops_icon, R.drawable.fishlivewallpaper_icon,
			R.drawable.glcubewallpaper_icon, R.drawable.goldminers_icon, R.drawable.huntbird_icon,
			R.drawable.huntfish_icon, R.drawable.millionaire_icon, R.drawable.rm_icon,
			R.drawable.runningpanda_icon, R.drawable.supermario_icon, R.drawable.textpoker_icon,
			R.drawable.woniu_icon, R.drawable.zjhmuti_icon };

	public static String[] game_name = { "音频计划", "爆破", "斗地主", "水滴", "鱼儿动态壁纸",
			"立方体动态壁纸", "黄金矿工", "打鸟", "捕鱼", "大富翁", "RM", "奔跑的熊猫", "超级马里奥",
			"德州扑克", "蜗牛", "炸金花多人版" };

	public static String[] game_info = { "随时随地规划你的音频", "引爆炸弹，闯过一关又一关",
			"经典的斗地主纸牌游戏", "让水滴落到正确的位置", "鱼儿在屏幕上游动的动态壁纸",
			"旋转立方体的动态壁纸", "抓起金块，当上黄金矿工", "瞄准飞鸟，看你能打中几只",
			"撒网捕鱼，收获满满", "买地盖楼，成为大富翁", "轻松休闲的小游戏", "带着熊猫一路奔跑",
			"跳跃闯关的冒险游戏", "经典的德州扑克", "帮助蜗牛回家", "和朋友一起玩炸金花" };

	public static String[] game_package = { "com.miretec.audioplan", "com.miretec.boomrick",
			"com.miretec.doudizhu", "com.miretec.drops", "com.miretec.fishlivewallpaper",
			"com.miretec.glcubewallpaper", "com.miretec.goldminers", "com.miretec.huntbird",
			"com.miretec.huntfish", "com.miretec.millionaire", "com.miretec.rm",
			"com.miretec.runningpanda", "com.miretec.supermario", "com.miretec.textpoker",
			"com.miretec.woniu", "com.miretec.zjhmuti" };
}
