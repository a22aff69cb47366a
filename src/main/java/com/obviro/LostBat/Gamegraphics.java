/*
 * Collects the integer texture identifiers the game's scenes refer to, with one block for shared
 * sprites and buttons and further blocks for each level. Values are not unique across blocks: 0 is
 * CACTUS1_ID, LAVA_DROP_ID, HILL_ID, LAND_UP_ID and LEVEL4_PROPS1_ID alike. Code must therefore
 * use these by name, because the number alone does not tell which texture is meant. Fields of an
 * interface are implicitly public, static and final, and as compile-time constants their values
 * are copied into the classes that read them. A changed value only takes effect once those classes
 * are rebuilt.
 */
package com.obviro.LostBat;

public interface Gamegraphics {

	/*
	 * texture id's
	 */

	public static final int CACTUS1_ID = 0;
	public static final int CACTUS2_ID = 1;
	public static final int STONE1_ID = 5;
	public static final int STONE2_ID = 6;
	public static final int STONE3_ID = 7;
	public static final int STONE4_ID = 8;
	public static final int LEVEL_BUT_ID=13;
	public static final int BUTTOM_ID=28;
	public static final int COIN_ID = 10;
	public static final int MAGNET_ID = 14;
	public static final int FIREFLY_ID =12;
	public static final int LAVA_DROP_ID =0;
	public static final int LAVA_FIRE_ID=1;

	/**
	 * Numbering starts again from 0 here, overlapping the block above.
	 */
	public static final int HILL_ID = 0;
	public static final int LAND_ID = 1;
	public static final int EXIT_ID = 11;

	public static final int LAND_UP_ID = 0;
	
	public static final int WHALE_ID=9;


	
	public static final int BATBG_ID=24;
	public static final int BRANCH1_ID=25;
	public static final int BRANCH3_ID=26;
	public static final int BRANCH4_ID=27;
	public static final int CLOSE_ID=29;
	

	public static final int OPTION_ID =15;
	public static final int PLAY_ID =16;
	public static final int PLAY_PAUSE_ID = 17;
	public static final int RESTART_ID = 18;
	public static final int ROAD_ID=19;
	public static final int SOUND_SPRITESHEET_ID = 20;
	public static final int WOODEN_ID=21;
	public static final int NEXT_UP_ID=22;
	public static final int SETTING_ID=23;
	public static final int DARKNESS_ID=30;

	//level2
	public static final int LEVEL2_ROAD_ID=1;
	/**
	 * The level 2 road identifiers start at 1, while LEVEL_UP_ID to LEVEL2_BG2_ID continue the
	 * shared run from 31 to 35.
	 */
	public static final int LEVEL2_ROAD2_ID=2;
	public static final int LEVEL_UP_ID=31;
	public static final int MENUBG_ID=32;
	public static final int SPLASHBG_ID=33;
	public static final int LEVEL2_BG1_ID=34;
	public static final int LEVEL2_BG2_ID=35;
	//level3
	public static final int LEVEL3_LAYER1_ID=3;
	public static final int LEVEL3_LAYER2_ID=4;
	public static final int LEVEL3_LAYER3_ID=5;
	//level4
	public static final int LEVEL4_PROPS1_ID=0;
	/**
	 * The level 4 identifiers run from 0 to 8 without gaps.
	 */
	public static final int LEVEL4_PROPS2_ID=1;
	public static final int LEVEL4_PROPS3_ID=2;
	public static final int LEVEL4_PROPS4_ID=3;
	public static final int LEVEL4_SHIP_ID=4;
	public static final int LEVEL4_SKY_ID=5;
	public static final int LEVEL4_WATER_ID=6;
	public static final int LEVEL4_WATERLIGHT1_ID=7;
	public static final int LEVEL4_WATERLIGHT2_ID=8;
	//level5
	public static final int LEVEL5_BG_ID=2;
	public static final int LEVEL5_LAYER1_ID=3;
	public static final int LEVEL5_LAYER2_ID=4;
	public static final int LEVEL5_LAYER3_ID=5;
	public static final int LEVEL5_OBSTACLE_ID=6;
	public static final int LEVEL5_BGO1_ID=2;
	public static final int LEVEL5_BGO2_ID=3;
	public static final int LEVEL5_BGO3_ID=4;
	//level3 
	public static final int LEVEL3_SKY_ID=4;
	public static final int LEVEL3_DESERT1_ID=2;
	public static final int LEVEL3_DESERT2_ID=3;
	public static final int LEVEL3_SKYBLACK_ID=5;
}
