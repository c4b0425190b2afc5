/*
 * Audits which Spine animations of one effect category are referenced by the game and prints the
 * ones that are not. The constructor does all the work in a fixed order. First it gathers the
 * second-column values of every config file under Configs/GameObjects/ and loads the animations of
 * the category's skeleton or skeletons into animArray. Then it fills finalList from three sources:
 * entity map attributes of each level, the CSV values, and names quoted in the embedded constant
 * declarations. Map and CSV names enter finalList only if they match a loaded animation name,
 * while quoted code names enter it unconditionally. Finally it prints the category, the sorted
 * finalList and every loaded animation whose name is not in finalList.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.VFX;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LoadResources;

import java.io.IOException;
import java.util.Arrays;

/**
 * A GameView whose only real behaviour is its constructor. The category it audits is chosen by the
 * animationType field, which must hold one of the TYPE_ constants for the code-name phase to find
 * any names.
 */
@SuppressWarnings("unchecked")
public class ViewSearchAnimations extends GameView {

	/**
	 * Category selectors for animationType. Each one picks the skeleton folders in
	 * getAnimFromSpine, the embedded declarations in getCode and the label in printType.
	 */
	private static final int TYPE_ADDITIVE = 1;

	private static final int TYPE_BULLET = 2;

	private static final int TYPE_VFX = 3;

	/**
	 * Re-entry guard for _deallocateClass. It is set while clearing so that a nested call returns
	 * at once, then reset so that a later call clears again.
	 */
	boolean blockDeallocation = false;

	/**
	 * Every non-directory path found under Configs/GameObjects/ by getCSVPath, in discovery order.
	 * getAllValuesFromCSV reads each path once.
	 */
	private ArrayList<String> csvPaths;
	/**
	 * Distinct values from the second ';' field of every config row, with any comment stripped and
	 * split on ','. getAnimFromCSV matches them against animation names.
	 */
	private ArrayList<String> csvValues;
	/**
	 * Animations of the audited skeleton or skeletons. Map and CSV names are checked against this
	 * set, and the unused report walks it.
	 */
	private Array<Animation> animArray;
	/**
	 * Distinct names judged to be in use, kept in the order the three search phases add them. They
	 * are sorted only when printed.
	 */
	private ArrayList<String> finalList;

	//To get anims for vfx, bullet or additive, change this constant.
	private int animationType = TYPE_ADDITIVE;

	/**
	 * Field initializers, including entity and animationType, have already run when this body
	 * starts, so getAnimFromSpine can hand entity to each SkeletonAnimation.
	 */
	public ViewSearchAnimations() {
		super();

		ID = Constants.VIEW_SEARCH_ANIMATION;
		csvPaths = new ArrayList<>();
		csvValues = new ArrayList<>();
		animArray = new Array<>();
		finalList = new ArrayList<>();

		// CSV values must be loaded before getAnimFromCSV, and skeleton animations before both the
		// map and CSV matching, because those phases filter against these collections.
		getAllValuesFromCSV();

		getAnimFromSpine();

		getAnimFromMap();

		// Each banner is printed only after the phase it reports as done.
		System.out.println("--------------Map Animations Added--------------");
		getAnimFromCSV();

		System.out.println("--------------CSV Animations Added--------------");
		getAnimFromCode();

		System.out.println("--------------Class Animations Added--------------");
		printType();

		// The final list is printed sorted, followed by the leftovers: animations that were loaded
		// but are referenced by none of the three sources.
		System.out.println("--------------Final Animation List--------------");
		printFinalList();

		System.out.println("--------------Final Unused Animation List--------------");
		printListOfUnusedAnims();
	}

	private FileHandle[] listOfFolders;
	@Override
	public void _deallocateClass() {
		if (blockDeallocation)
			return;
		blockDeallocation = true;
		animArray = null;
		if (csvPaths != null) {
			csvPaths.removeAllElements();
		}
		csvPaths = null;
		if (csvValues != null) {
			csvValues.removeAllElements();
		}
		csvValues = null;
		listOfFolders = null;

		blockDeallocation = false;
	}

	/**
	 * Walks animArray in load order, so a name found in more than one loaded skeleton is printed
	 * once per occurrence. Names in finalList that have no animation never appear here.
	 */
	private void printListOfUnusedAnims() {
		for (int i = 0; i < animArray.size; i++) {
			if (!finalList.contains(animArray.get(i).getName())) {
				System.out.println(animArray.get(i).getName());
			}
		}
	}

	public void getNamesOfDir() {
		listOfFolders = new FileHandle("D:\\Projects\\AlphaGuns2\\android\\assets\\Images\\GameObjects\\FormationAttack").list();
	}

	/**
	 * Prints nothing for a value outside the three constants.
	 */
	private void printType() {
		switch (animationType) {
			case TYPE_ADDITIVE:
				System.out.println("Animation Type : additiveAnimation");
				break;
			case TYPE_BULLET:
				System.out.println("Animation Type : bulletAnimation");
				break;
			case TYPE_VFX:
				System.out.println("Animation Type : vfxAnimation");
				break;
		}
	}

	/**
	 * Collects all file paths first, then reads each one. The paths are relative to the working
	 * directory, because getCSVPath builds each FileHandle from a bare string.
	 */
	private void getAllValuesFromCSV() {
		getCSVPath("Configs/GameObjects/");

		for (int i = 0; i < csvPaths.size(); i++) {
			getCSVValues(csvPaths.elementAt(i));
		}
	}

	/**
	 * Depth-first walk. A directory's entries are listed through LoadResources and each is joined
	 * to the current path. Anything that is not a directory on disk is recorded as a CSV path,
	 * including a path that does not exist.
	 */
	private void getCSVPath(String pathStr) {
		FileHandle path = new FileHandle(pathStr);
		if (path.isDirectory()) {
			String[] pathArray = LoadResources.getFileList(pathStr);
			for (int i = 0; i < pathArray.length; i++) {
				// An entry containing a dot is treated as a file and gets no trailing slash; any
				// other entry is treated as a folder. Example: under Configs/GameObjects/, entry
				// a.csv becomes Configs/GameObjects/a.csv, and entry enemies becomes
				// Configs/GameObjects/enemies/, which is then walked.
				if (pathArray[i].contains(".")) {
					pathArray[i] = pathStr + pathArray[i];
				} else {
					pathArray[i] = pathStr + pathArray[i] + "/";
				}
				getCSVPath(pathArray[i]);
			}
		} else {
			csvPaths.addElement(pathStr);
		}
	}

	/**
	 * Takes only the second ';' field of each row. Rows starting with // and rows without a second
	 * field add nothing.
	 */
	private void getCSVValues(String path) {
		String str = null;
		try {
			str = LoadResources.loadFileAsString(path);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Carriage returns are dropped so that CRLF files split into the same rows as LF files.
		// trim removes whitespace around the whole text only, not around each row.
		str = str.replace("\r", "").trim();
		String[] valueRows = Utility.splitCustom(str, "\n");

		for (String row : valueRows) {
			if (row.startsWith("//")) continue;
			String[] values = Utility.split(row, ";");
			if (values.length > 1) {
				String value = values[1];
				// A trailing // comment inside the field is cut off. Example: row
				// x;impact5,impact22//note gives the field impact5,impact22//note, then
				// impact5,impact22, then the values impact5 and impact22. Values are not trimmed,
				// so a space beside a comma stays part of the value.
				if (value.contains("//")) {
					value = Utility.split(value, "//")[0];
				}
				if (value.contains(",")) {
					String[] valuesForOne = Utility.split(value, ",");
					for (String temp : valuesForOne) {
						// Values already seen in an earlier row or file are skipped, so csvValues
						// holds each value once.
						if (!csvValues.contains(temp)) {
							csvValues.addElement(temp);
						}
					}
				} else if (!csvValues.contains(value)) {
					csvValues.addElement(value);
				}
			}
		}
	}


	/**
	 * Each case builds a SkeletonAnimation owned by the placeholder entity, with the same 0.25
	 * argument, and appends every animation from that skeleton's data to animArray. animArray can
	 * therefore hold equal names if two loaded skeletons share one.
	 */
	private void getAnimFromSpine () {
		com.taltavik.gamemanager.Animation animation;
		switch (animationType) {
			case TYPE_ADDITIVE:
				animation = new SkeletonAnimation(entity, new SkeletonResources("Images/GameObjects/AdditiveVFX/", 0.25f));
				animArray.addAll(((SkeletonAnimation) animation).skeletonAnimation.skeleton.getData().getAnimations());
				break;
			// Bullets come from two skeleton folders, enemy and player, so both sets of animations
			// are appended.
			case TYPE_BULLET:
				animation = new SkeletonAnimation(entity, new SkeletonResources("Images/GameObjects/Bullets/enemyBullets/", 0.25f));
				animArray.addAll(((SkeletonAnimation) animation).skeletonAnimation.skeleton.getData().getAnimations());

				animation = new SkeletonAnimation(entity, new SkeletonResources("Images/GameObjects/Bullets/playerBullets/", 0.25f));
				animArray.addAll(((SkeletonAnimation) animation).skeletonAnimation.skeleton.getData().getAnimations());
				break;
			case TYPE_VFX:
				animation = new SkeletonAnimation(entity, new SkeletonResources("Images/GameObjects/VFX/", 0.25f));
				animArray.addAll(((SkeletonAnimation) animation).skeletonAnimation.skeleton.getData().getAnimations());
				break;
			// Reached only if animationType holds none of the three constants. In that case the
			// pause screen skeleton is loaded and audited instead.
			default:
				BitmapCacher.loadPauseScreenSkeleton();
				animation = new SkeletonAnimation(entity, BitmapCacher.pauseSkeleton);
				animArray.addAll(((SkeletonAnimation) animation).skeletonAnimation.skeleton.getData().getAnimations());
				break;
		}
	}

	/**
	 * Keeps CSV values that exactly equal an animation name (case-sensitive) and adds each one
	 * once. The order follows animArray, not the CSV files. The cost is one comparison for every
	 * animation and value pair.
	 */
	private void getAnimFromCSV() {
		for (int i = 0; i < animArray.size; i++) {
			for (int j = 0; j < csvValues.size(); j++) {
				String animName = animArray.get(i).getName();
				String csvValue = csvValues.elementAt(j);

				if (animName.equals(csvValue) && !finalList.contains(csvValue)) {
					finalList.addElement(csvValue);
				}
			}
		}
	}

	/**
	 * Unlike the map and CSV phases, this one adds names without checking animArray. A declared
	 * name with no matching animation still lands in finalList, and any animation named here can
	 * never show up as unused.
	 */
	private void getAnimFromCode() {
		String[] codeLines = Utility.split(getCode(), ";");
		for (int i = 0; i < codeLines.length; i++) {
			// Keeps the text between the first and last double quote of each piece. Example: the
			// piece made of a newline, a tab and public static final int DASH =
			// PlatformService.getHashCode("dash") yields dash. The whitespace, the constant name
			// and the hash call are all discarded.
			codeLines[i] = codeLines[i].substring(codeLines[i].indexOf("\"") + 1, codeLines[i].lastIndexOf("\""));
			if (!finalList.contains(codeLines[i])) {
				finalList.addElement(codeLines[i]);
			}
		}
	}

	/**
	 * Selects the embedded declaration text for animationType. Any other value gives an empty
	 * string.
	 */
	private String getCode() {
		switch (animationType) {
			case TYPE_ADDITIVE:
				return additiveCode();
			case TYPE_BULLET:
				return bulletCode();
			case TYPE_VFX:
				return vfxCode();
			default:
				return "";
		}
	}

	/**
	 * Loads configs, general bitmaps and the three effect pools once. Then, for each level, it
	 * reloads the player and effect skeletons, builds that level's polygon map and scans every
	 * entity's map attributes for values equal to an animation name.
	 */
	private void getAnimFromMap() {
		ViewGameplay.loadConfigFiles();
		BitmapCacher.loadGeneralBitmaps();

		VFX.initVFXPool();
		AdditiveVFX.initAdditiveVFXPool();
		FireVFX.initFireVFXPool();

		// Starts at index 1, so the level at index 0 of LevelInfo.levels is never scanned.
		for (int i = 1; i < LevelInfo.levels.size(); i++) {

			// The player skeletons, VFX and direction resources are reloaded on every pass, before
			// the level is set and its map built.
			BitmapCacher.loadPlayerAirSkeleton();

			BitmapCacher.loadPlayerWaterSkeleton();

			BitmapCacher.loadPlayerLandSkeleton();

			BitmapCacher.loadVFX(false);
			BitmapCacher.directionResources = new SkeletonResources("Images/GameObjects/Direction/", 0.5f);

			//Intialise level and map
			LevelInfo.setLevel(LevelInfo.levels.elementAt(i).getID());
			ViewGameplay.initializePolygonMap();

			// Walks the keys of entityNameTable and looks each entity up by key. Entities without
			// map info or attributes are skipped.
			Iterator itr = PolygonMap.entityNameTable.getIterator();

			while (itr.moveNext()) {
				Entity e = (Entity) ((DictionaryKeyValue) PolygonMap.entityNameTable).get(itr.currentElement());
				if(e.entityMapInfo == null) continue;
				if(e.entityMapInfo.attributes == null) continue;

				Object[] objArray = e.entityMapInfo.attributes.getAllValues();

				// Every attribute value is cast to String, so attribute values must be Strings.
				// Any attribute whose value equals an animation name counts as a use, whatever its
				// key.
				for (Object o : objArray) {
					String str = (String) o;
					for (int k = 0; k < animArray.size; k++) {
						if (animArray.get(k).getName().equals(str) && !finalList.contains(str)) {
							finalList.addElement(str);
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the names into an array for Arrays.sort, which uses natural String order. That order
	 * is case-sensitive with uppercase first, so Impact precedes impact. finalList itself stays in
	 * insertion order.
	 */
	private void printFinalList() {
		String[] stringList = new String[finalList.size()];
		for (int i = 0; i < finalList.size(); i++) {
			stringList[i] = finalList.elementAt(i);
		}
		Arrays.sort(stringList);
		for (String str : stringList) {
			System.out.println(str);
		}
	}

	@Override
	public void deallocate() {
		_deallocateClass();
		DeallocateStatic._deallocateAllStatics();
	}

	public static void _deallocateStatic() {

	}

	/**
	 * Placeholder owner for the SkeletonAnimation instances built in getAnimFromSpine. Every
	 * callback is a no-op, so animation events and completions are ignored.
	 */
	private Entity entity = new Entity() {

		@Override
		public void resetEntity() {

		}

		@Override
		public void delayedUpdate() {

		}

		@Override
		public void paint(PolygonSpriteBatch spriteBatch, Point cameraPosition) {

		}

		@Override
		public void update() {

		}

		@Override
		public void animationEvent(int trackIndex, float event_frameTime, String animationName) {

		}

		@Override
		public void animationStateComplete(int trackIndex) {

		}

	};


	/**
	 * Returns declarations whose quoted strings are the additive animation names referenced from
	 * code. getAnimFromCode splits this text on semicolons and keeps only what lies between the
	 * first and last double quote of each piece. A new entry must therefore be one statement with
	 * one quoted name. The name must match the animation exactly, including spaces and dots as in
	 * mother tank_impact6 or impact21.1.
	 */
	private String additiveCode() {
		//	FORMAT :-
		//	public static final int ________ = PlatformService.getHashCode("assetsValueForAnim");
		//	Add the below code in this FORMAT to see the value

		return "public static final int WEAK_SPOT_1 = PlatformService.getHashCode(\"weakSpot1\");\n" +
				"\tpublic static final int BOSS_MUZZLE_3 = PlatformService.getHashCode(\"bossMuzzle3\");\n" +
				"\tpublic static final int BOSS_MUZZLE_6 = PlatformService.getHashCode(\"bossMuzzle6\");\n" +
				"\tpublic static final int BOSS_MUZZLE_7 = PlatformService.getHashCode(\"bossMuzzle7\");\n" +
				"\tpublic static final int BOSS_MUZZLE_8 = PlatformService.getHashCode(\"bossMuzzle8\");\n" +
				"\tpublic static final int BOSS_MUZZLE_RAY = PlatformService.getHashCode(\"bossMuzzleRay\");\n" +
				"\tpublic static final int BOSS_RAY_MUZZLE1_ORANGE = PlatformService.getHashCode(\"bossRayMuzzle1_orange\");\n" +
				"\tpublic static final int BOSS_RAY_MUZZLE1_PURPLE = PlatformService.getHashCode(\"bossRayMuzzle1_parpul\");\n" +
				"\tpublic static final int BOSS_RAY_MUZZLE2_ORANGE = PlatformService.getHashCode(\"bossRayMuzzle2_orange\");\n" +
				"\tpublic static final int BOSS_RAY_MUZZLE2_PURPLE = PlatformService.getHashCode(\"bossRayMuzzle2_parpul\");\n" +
				"\tpublic static final int DASH = PlatformService.getHashCode(\"dash\");\n" +
				"\tpublic static final int ENERGY_BALL_8 = PlatformService.getHashCode(\"energyBall8\");\n" +
				"\tpublic static final int ENERGY_BALL_9 = PlatformService.getHashCode(\"energyBall9\");\n" +
				"\tpublic static final int ENERGY_BALL_10 = PlatformService.getHashCode(\"energyBall10\");\n" +
				"\tpublic static final int ENERGY_BALL_11 = PlatformService.getHashCode(\"energyBall11\");\n" +
				"\tpublic static final int ENERGY_BALL_13 = PlatformService.getHashCode(\"energyBall13\");\n" +
				"\tpublic static final int ENERGY_BALL_14 = PlatformService.getHashCode(\"energyBall14\");\n" +
				"\tpublic static final int ENERGY_BALL_19 = PlatformService.getHashCode(\"energyBall19\");\n" +
				"\tpublic static final int ENERGY_BALL_26 = PlatformService.getHashCode(\"energyBall26\");\n" +
				"\tpublic static final int ENERGY_BALL_27 = PlatformService.getHashCode(\"energyBall27\");\n" +
				"\tpublic static final int ANT_TANK_ENERGY_BALL_1 = PlatformService.getHashCode(\"antTank_energyBall1\");\n" +
				"\tpublic static final int BUG_BOSS_ENERGY_BALL_12 = PlatformService.getHashCode(\"bugBoss_energyBall12\");\n" +
				"\tpublic static final int ENERGY_STORE_1 = PlatformService.getHashCode(\"energyStore1\");\n" +
				"\tpublic static final int ENERGY_STORE_2 = PlatformService.getHashCode(\"energyStore2\");\n" +
				"\tpublic static final int ENERGY_STORE_5 = PlatformService.getHashCode(\"energyStore5\");\n" +
				"\tpublic static final int FIRE_BALL_1 = PlatformService.getHashCode(\"fireBall1\");\n" +
				"\tpublic static final int IMPACT = PlatformService.getHashCode(\"impact\");\n" +
				"\tpublic static final int IMPACT_5 = PlatformService.getHashCode(\"impact5\");\n" +
				"\tpublic static final int KOMODO_LASER_IMPACT = PlatformService.getHashCode(\"komodo_laserImpact\");\n" +
				"\tpublic static final int IMPACT_21_1 = PlatformService.getHashCode(\"impact21.1\");\n" +
				"\tpublic static final int IMPACT_22 = PlatformService.getHashCode(\"impact22\");\n" +
				"\tpublic static final int IMPACT_23 = PlatformService.getHashCode(\"impact23\");\n" +
				"\tpublic static final int IMPACT_26_1 = PlatformService.getHashCode(\"impact26.1\");\n" +
				"\tpublic static final int IMPACT_26_2 = PlatformService.getHashCode(\"impact26.2\");\n" +
				"\tpublic static final int IMPACT_26_3 = PlatformService.getHashCode(\"impact26.3\");\n" +
				"\tpublic static final int IMPACT_32 = PlatformService.getHashCode(\"impact32\");\n" +
				"\tpublic static final int IMPACT_33_WALL_CRAWLER = PlatformService.getHashCode(\"impact33_wallCrawler\");\n" +
				"\tpublic static final int IMPACT_METAL_BODY = PlatformService.getHashCode(\"impact_metalBody\");\n" +
				"\tpublic static final int FLYINGBOT_1_IMPACT = PlatformService.getHashCode(\"flyingBot1-1_impact6\");\n" +
				"\tpublic static final int FLYINGBOT_2_IMPACT = PlatformService.getHashCode(\"flyingBot1-2_impact6\");\n" +
				"\tpublic static final int HELICOPTER_1_IMPACT = PlatformService.getHashCode(\"helicopter1_impact6\");\n" +
				"\tpublic static final int ROBOT_WITH_SHIELD_IMPACT_6 = PlatformService.getHashCode(\"robotWithShield_impact6\");\n" +
				"\tpublic static final int T5_MG_IMPACT_6 = PlatformService.getHashCode(\"t5_MG_impact6\");\n" +
				"\tpublic static final int WALL_TURRET_IMPACT_6 = PlatformService.getHashCode(\"wallTurret_impact6\");\n" +
				"\tpublic static final int WALL_TURRET_IMPACT_22 = PlatformService.getHashCode(\"wallTurret_impact22\");\n" +
				"\tpublic static final int HUMAN_TURRET_IMPACT_6 = PlatformService.getHashCode(\"humanTurret_impact6\");\n" +
				"\tpublic static final int SUBMARINE_1_IMPACT_6 = PlatformService.getHashCode(\"submarine1_impact6\");\n" +
				"\tpublic static final int SUBMARINE_2_IMPACT_6 = PlatformService.getHashCode(\"submarine2_impact6\");\n" +
				"\tpublic static final int ANT_TANK_IMPACT_6 = PlatformService.getHashCode(\"antTank_impact6\");\n" +
				"\tpublic static final int ANT_TANK_IMPACT_22 = PlatformService.getHashCode(\"antTank_impact22\");\n" +
				"\tpublic static final int ANT_TANK_MUZZLE_5 = PlatformService.getHashCode(\"antTank_muzzle5\");\n" +
				"\tpublic static final int BUG_BOSS_IMPACT_21 = PlatformService.getHashCode(\"bugBoss_impact21\");\n" +
				"\tpublic static final int DANCINGBOT_IMPACT_22 = PlatformService.getHashCode(\"dancingbot_impact22\");\n" +
				"\tpublic static final int CRAWLER_IMPACT_6 = PlatformService.getHashCode(\"crawler_impact6\");\n" +
				"\tpublic static final int MOTHERTANK_IMPACT6 = PlatformService.getHashCode(\"mother tank_impact6\");\n" +
				"\tpublic static final int JET_11 = PlatformService.getHashCode(\"jet11\");\n" +
				"\tpublic static final int MACHINE_GUN = PlatformService.getHashCode(\"machineGun\");\n" +
				"\tpublic static final int MUZZLE_14 = PlatformService.getHashCode(\"muzzle14\");\n" +
				"\tpublic static final int MUZZLE_16 = PlatformService.getHashCode(\"muzzle16\");\n" +
				"\tpublic static final int MUZZLE_23 = PlatformService.getHashCode(\"muzzle23\");\n" +
				"\tpublic static final int MUZZLE_24 = PlatformService.getHashCode(\"muzzle24\");\n" +
				"\tpublic static final int MUZZLE_25 = PlatformService.getHashCode(\"muzzle25\");\n" +
				"\tpublic static final int MUZZLE_26 = PlatformService.getHashCode(\"muzzle26\");\n" +
				"\tpublic static final int MOTHER_TANK_MUZZLE = PlatformService.getHashCode(\"motherTank_muzzle\");\n" +
				"\tpublic static final int TELEPORT = PlatformService.getHashCode(\"teleport\");\n" +
				"\tpublic static final int WEAK_SPOT_6 = PlatformService.getHashCode(\"weakSpot6\");\n" +
				"\tpublic static final int FORM_CHANGING = PlatformService.getHashCode(\"formChanging\");\n" +
				"\tpublic static final int FORM_CHANGING_1 = PlatformService.getHashCode(\"formChanging1\");\n" +
				"\tpublic static final int FORM_CHANGING_2 = PlatformService.getHashCode(\"formChanging2\");\n" +
				"\tpublic static final int FORM_CHANGING_3 = PlatformService.getHashCode(\"formChanging3\");\n" +
				"\tpublic static final int FORM_CHANGING_4 = PlatformService.getHashCode(\"formChanging4\");\n" +
				"\tpublic static final int ARROW_1 = PlatformService.getHashCode(\"arrow_1\");\n" +
				"\tpublic static final int ARROW_5 = PlatformService.getHashCode(\"arrow_5\");\n" +
				"\tpublic static final int ARROW_MULTI = PlatformService.getHashCode(\"arrow_multi\");\n" +
				"\tpublic static final int GROUND_RAY_1 = PlatformService.getHashCode(\"groundRay1\");\n" +
				"\tpublic static final int WAVE = PlatformService.getHashCode(\"wave\");\n" +
				"\tpublic static final int IMPACT_10 = PlatformService.getHashCode(\"impact10\");\n" +
				"\tpublic static final int PLAYER_POWER_UP = PlatformService.getHashCode(\"playerPowerUp\");\n" +
				"\tpublic static final int ZODIAC_BOSS_IMPACT = PlatformService.getHashCode(\"shipBoss_impact\");\n" +
				"\tpublic static final int ZODIAC_BOSS_MUZZLE = PlatformService.getHashCode(\"shipBoss_muzzle\");\n" +
				"\tpublic static final int DANCING_BOT_BOUNCE_IMPACT = PlatformService.getHashCode(\"dancingBot_BounceImpact\");\n" +
				"\tpublic static final int SCORPIO_ENERGY_STORE = PlatformService.getHashCode(\"scorpio_energyStore\");\n" +
				"\tpublic static final int BOSS_RAY_MUZZLE_1_PARPUL_IMPACT = PlatformService.getHashCode(\"bossRayMuzzle1_parpul_impact\");\n" +
				"\tpublic static final int POWER_UP_BREAK = PlatformService.getHashCode(\"_powerUpBrk\");\n" +
				"\tpublic static final int RANK_UP_BAR_EFFECT = PlatformService.getHashCode(\"rankUP_effect\");\n" +
				"\tpublic static final int AERIAL_AIIMPACT_22 = PlatformService.getHashCode(\"aerialAi_impact22\");\n" +
				"\tpublic static final int AERIAL_AI_BOSS_MUZZLE_5 = PlatformService.getHashCode(\"aerialAi_bossMuzzle5\");\n" +
				"\tpublic static final int HUMAN_MG_IMPACT_6 = PlatformService.getHashCode(\"humanMG_impact6\");\n" +
				"\tpublic static final int BOSS_BULLET = PlatformService.getHashCode(\"bossBullet\");";
	}

	/**
	 * Bullet names from code, read the same way as additiveCode. The tabs and newline before each
	 * statement fall before the first quote and are discarded.
	 */
	private String bulletCode() {
		//	FORMAT :-
		//	public static final int ________ = PlatformService.getHashCode("assetsValueForAnim");
		//	Add the below code in this FORMAT to see the value

		return "public static final int ENEMY_CHASER = PlatformService.getHashCode(\"enemyChaser\");\n" +
				"		public static final int ENEMY_GRENADE_ANIM = PlatformService.getHashCode(\"enemyGrenade\");\n" +
				"		public static final int ENEMY_LASER_ANIM = PlatformService.getHashCode(\"enemyBullet02\");\n" +
				"		public static final int ENEMY_ELECTROBALL_ANIM = PlatformService.getHashCode(\"enemyElectroBall\");\n" +
				"		public static final int ENEMY_CANNON_BALL_ANIM = PlatformService.getHashCode(\"cannonBall\");\n" +
				"		public static final int HOVER_BOARD = PlatformService.getHashCode(\"hoverBoard\");\n" +
				"		public static final int AIRCRAFT_MISSILE_ANIM1 = PlatformService.getHashCode(\"airStrike1.1\");\n" +
				"		public static final int AIRCRAFT_MISSILE_ANIM2 = PlatformService.getHashCode(\"airStrike1.2\");\n" +
				"		public static final int AIRCRAFT_MISSILE_ANIM3 = PlatformService.getHashCode(\"airStrike1.3\");\n" +
				"		public static final int BOUNCY_BULLET_IDLE_ANIM = PlatformService.getHashCode(\"playerBouncingBullet_idle\");\n" +
				"		public static final int BOUNCY_BULLET_BOUNCE_ANIM = PlatformService.getHashCode(\"playerBouncingBullet\");\n" +
				"		public static final int BOUNCY_BULLET_IDLE_ANIM_CRIT = PlatformService.getHashCode(\"playerBouncingBullet_idle_CR\");\n" +
				"		public static final int BOUNCY_BULLET_BOUNCE_ANIM_CRIT = PlatformService.getHashCode(\"playerBouncingBullet_CR\");\n" +
				"		public static final int AIR_STRIKE_BOMB = PlatformService.getHashCode(\"airStrike2\");\n" +
				"		public static final int AIR_STRIKE_BOMB_CRIT = PlatformService.getHashCode(\"airStrike2_CR\");\n" +
				"		public static final int TARGET_LOCK = PlatformService.getHashCode(\"targetLock\");\n" +
				"		public static final int WEAK_SPOT_START = PlatformService.getHashCode(\"weakSpot\");\n" +
				"		public static final int WEAK_SPOT_LOOP = PlatformService.getHashCode(\"weakSpotIdle\");\n" +
				"		public static final int SNIPER_MARKER_MISSILE = PlatformService.getHashCode(\"airStrike2.3\");\n" +
				"		public static final int SCIFI_BULLET_6_1 = PlatformService.getHashCode(\"scifiBullet6_1\");\n" +
				"		public static final int ENEMY_BULLET_02_1 = PlatformService.getHashCode(\"enemyBullet02.1\");\n" +
				"		public static final int HELICOPTER_1_BULLET = PlatformService.getHashCode(\"helicopter1_bullet\");\n" +
				"		public static final int ENEMY_GRENADE_2 = PlatformService.getHashCode(\"enemyGrenade2\");\n" +
				"		public static final int ENEMY_GRENADE_3 = PlatformService.getHashCode(\"enemyGrenade3\");\n" +
				"		public static final int SCIFI_BULLET_19 = PlatformService.getHashCode(\"scifiBullet19\");\n" +
				"		public static final int ROCKET_2 = PlatformService.getHashCode(\"rocket2\");\n" +
				"		public static final int WREAK_BALL = PlatformService.getHashCode(\"wreakBall\");\n" +
				"		public static final int SPIKY_BALL = PlatformService.getHashCode(\"spikyBall\");\n" +
				"		public static final int SCIFI_BULLET_9_1 = PlatformService.getHashCode(\"scifiBullet9_1\");\n" +
				"		public static final int SCIFI_BULLET_9_2 = PlatformService.getHashCode(\"scifiBullet9_2\");\n" +
				"		public static final int SCIFI_BULLET_10_1 = PlatformService.getHashCode(\"scifiBullet10.1\");\n" +
				"		public static final int SCIFI_BULLET_11_1 = PlatformService.getHashCode(\"scifiBullet11_1\");\n" +
				"		public static final int ROCKET_3 = PlatformService.getHashCode(\"rocket3\");\n" +
				"		public static final int ROCKET_4 = PlatformService.getHashCode(\"rocket4\");\n" +
				"		public static final int ROCKET_5 = PlatformService.getHashCode(\"rocket5\");\n" +
				"		public static final int ROCKET_6 = PlatformService.getHashCode(\"rocket6\");\n" +
				"		public static final int ROCKET_8 = PlatformService.getHashCode(\"rocket8\");\n" +
				"		public static final int ROCKET_10 = PlatformService.getHashCode(\"rocket10\");\n" +
				"		public static final int ROCKET_12 = PlatformService.getHashCode(\"rocket12\");\n" +
				"		public static final int ROCKET_15 = PlatformService.getHashCode(\"rocket15\");\n" +
				"		public static final int ROCKET_16 = PlatformService.getHashCode(\"rocket16\");\n" +
				"		public static final int HUMAN_TURRET_BULLET = PlatformService.getHashCode(\"humanTurret_bullet\");\n" +
				"		public static final int SUBMARINE_1_BULLET = PlatformService.getHashCode(\"submarine1_bullet\");\n" +
				"		public static final int SUBMARINE_2_BULLET = PlatformService.getHashCode(\"submarine2_bullet\");\n" +
				"		public static final int SCIFI_BULLET_21 = PlatformService.getHashCode(\"scifiBullet21\");\n" +
				"		public static final int MOTHERTANK_BULLET = PlatformService.getHashCode(\"mother tank_bullet\");\n" +
				"		public static final int ROCKET_14 = PlatformService.getHashCode(\"rocket14\");\n" +
				"		public static final int ROCKET_11_NINJA = PlatformService.getHashCode(\"rocket11_ninja\");\n" +
				"		public static final int SMALL_GUY_ENEMY_BULLET_5 = PlatformService.getHashCode(\"smallGuy_enemyBullet5\");\n" +
				"		public static final int SPACE_GRABBER_BULLET_DROP = PlatformService.getHashCode(\"spaceGrabberBullet_drop\");\n" +
				"		public static final int SPACE_GRABBER_BULLET = PlatformService.getHashCode(\"spaceGrabberBullet\");\n" +
				"		public static final int ZODIAC_BOSS_BULLET = PlatformService.getHashCode(\"shipBoss_bullet\");\n" +
				"		public static final int ROCKET_8_BAZOOKA = PlatformService.getHashCode(\"rocket8_bazooka\");";
	}

	/**
	 * VFX names from code, in the same declaration format. Only the quoted names matter, so the
	 * constant names on the left have no effect on the result.
	 */
	private String vfxCode() {
		//	FORMAT :-
		//	public static final int ________ = PlatformService.getHashCode("assetsValueForAnim");
		//	Add the below code in this FORMAT to see the value

		return "public static final int BLOOD_BIG = PlatformService.getHashCode(\"blood_big\");\n" +
				"\tpublic static final int BLOOD_SPLASH_BIG = PlatformService.getHashCode(\"blood_splash_big\");\n" +
				"\tpublic static final int BULLET_HEAVY_GUN_1 = PlatformService.getHashCode(\"bullet_heavyGun_1\");\n" +
				"\tpublic static final int BULLET_HEAVY_GUN_2 = PlatformService.getHashCode(\"bullet_heavyGun_2\");\n" +
				"\tpublic static final int BULLET_HEAVY_GUN_3 = PlatformService.getHashCode(\"bullet_heavyGun_3\");\n" +
				"\tpublic static final int BULLET_HEAVY_GUN_4 = PlatformService.getHashCode(\"bullet_heavyGun_4\");\n" +
				"\tpublic static final int BULLET_MACHINE_GUN_1 = PlatformService.getHashCode(\"bullet_machineGun_1\");\n" +
				"\tpublic static final int BULLET_MACHINE_GUN_2 = PlatformService.getHashCode(\"bullet_machineGun_2\");\n" +
				"\tpublic static final int BULLET_MACHINE_GUN_3 = PlatformService.getHashCode(\"bullet_machineGun_3\");\n" +
				"\tpublic static final int BULLET_MACHINE_GUN_4 = PlatformService.getHashCode(\"bullet_machineGun_4\");\n" +
				"\tpublic static final int BULLET_PISTOL_GUN_1 = PlatformService.getHashCode(\"bullet_pistolGun_1\");\n" +
				"\tpublic static final int BULLET_PISTOL_GUN_2 = PlatformService.getHashCode(\"bullet_pistolGun_2\");\n" +
				"\tpublic static final int BULLET_PISTOL_GUN_3 = PlatformService.getHashCode(\"bullet_pistolGun_3\");\n" +
				"\tpublic static final int BULLET_PISTOL_GUN_4 = PlatformService.getHashCode(\"bullet_pistolGun_4\");\n" +
				"\tpublic static final int GRENADE = PlatformService.getHashCode(\"grenade\");\n" +
				"\tpublic static final int GROUND_EXPLOSION = PlatformService.getHashCode(\"groundExplosion\");\n" +
				"\tpublic static final int IN_AIR_EXPLOSION = PlatformService.getHashCode(\"inAirExplosionBIG\");\n" +
				"\tpublic static final int LAUNCHER_EXPLOSION = PlatformService.getHashCode(\"launcherExplosion\");\n" +
				"\tpublic static final int NORMAL_EXPLOSION_1 = PlatformService.getHashCode(\"normalExplosion1\");\n" +
				"\tpublic static final int SMALL_BLAST = PlatformService.getHashCode(\"smallBlast\");\n" +
				"\tpublic static final int SMOKEY = PlatformService.getHashCode(\"smokey\");\n" +
				"\tpublic static final int GRENADE_2 = PlatformService.getHashCode(\"grenade2\");\n" +
				"\tpublic static final int PLAYER_JUMP_STAND = PlatformService.getHashCode(\"playerJumpStand\");\n" +
				"\tpublic static final int PLAYER_JUMP_FORWARD = PlatformService.getHashCode(\"playerJumpForward\");\n" +
				"\tpublic static final int PLAYER_LAND = PlatformService.getHashCode(\"playerLand\");\n" +
				"\tpublic static final int POD_LAND = PlatformService.getHashCode(\"podLand\");\n" +
				"\tpublic static final int PLAYER_RUN_1 = PlatformService.getHashCode(\"playerRunParticle1\");\n" +
				"\tpublic static final int PLAYER_RUN_2 = PlatformService.getHashCode(\"playerRunParticle2\");\n" +
				"\tpublic static final int PLAYER_RUN_3 = PlatformService.getHashCode(\"playerRunParticle3\");\n" +
				"\tpublic static final int PLAYER_RUN_4 = PlatformService.getHashCode(\"playerRunParticle4\");\n" +
				"\tpublic static final int PLAYER_RUN_5 = PlatformService.getHashCode(\"playerRunParticle5\");\n" +
				"\tpublic static final int SMASHER_IMPACT = PlatformService.getHashCode(\"smasher_Impact\");\n" +
				"\tpublic static final int SMOKEY_1 = PlatformService.getHashCode(\"smokey1\");";
	}

	/**
	 * The view does its work in the constructor, so GameView's input and lifecycle callbacks below
	 * have nothing to do.
	 */
	@Override
	public void userSelectionReceived(int requestID, int selectedIndex, String[] items) {

	}

	@Override
	public void userInputReceived(int requestID, String input) {
	}

	/**
	 * No per-frame state changes; results were already printed during construction.
	 */
	@Override
	public void update() {

	}

	/**
	 * Nothing is drawn; all output goes to the console.
	 */
	@Override
	public void paint(PolygonSpriteBatch spriteBatch, float gameTime) {

	}

	@Override
	public void paintGUI(PolygonSpriteBatch spriteBatch) {

	}

	/**
	 * Nothing is saved or released on pause, and nothing is restored on resume.
	 */
	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void keyPressed(int keyCode, int gameAction) {

	}

	@Override
	public void keyRepeated(int keyCode, int gameAction) {

	}

	@Override
	public void keyReleased(int keyCode, int gameAction) {

	}

	@Override
	public void pointerDragged(int x, int y, int pointer) {

	}

	@Override
	public void pointerPressed(int x, int y, int pointer) {

	}

	@Override
	public void pointerReleased(int x, int y, int pointer) {

	}

	@Override
	public void onBackKey() {

	}

	@Override
	public void handleSwipe(int x, int y) {
	}

	/**
	 * There is no 3D content to render.
	 */
	@Override
	public void paint3D(ModelBatch modelBatch) {

	}
}
