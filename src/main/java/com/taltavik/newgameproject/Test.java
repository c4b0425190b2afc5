/*
 * Two static helpers that parse bundled JSON files with libGDX, rewrite fields in memory and print
 * the pretty-printed result; neither writes the file back.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Utility;

public class Test {

	public static void shopJSonEditor(){
		JsonReader jsonReader = new JsonReader();
		JsonValue jsonMap = jsonReader.parse(Gdx.files.internal("jsonFiles/levelInfo.json"));

		// Only the first top-level child is edited, and its children from index 1 on. For example,
		// a name of "2-5" sets area "2", Mission "5", name "Mission 2-5" and displayName "2-5".
		JsonValue mainMainMap= jsonMap.get(0);
		for (int i = 1; i < mainMainMap.size; i++) {
			String name = mainMainMap.get(i).name;
			String []tempName = Utility.split(name,"-");

			mainMainMap.get(i).get("Mission").set(tempName[1]);
			mainMainMap.get(i).get("area").set(tempName[0]);
			mainMainMap.get(i).get("name").set("Mission "+name);
			mainMainMap.get(i).get("displayName").set(name);

		}
		System.out.print(jsonMap.prettyPrint(JsonWriter.OutputType.json,1));

	}
	public static void timepass1(){

		JsonReader jsonReader = new JsonReader();
		JsonValue jsonMap = jsonReader.parse(Gdx.files.internal("jsonFiles/shop.json"));


		JsonValue shop = jsonMap;
		// Descends four levels of nesting and rewrites each leaf entry except those named
		// itemInfo.
		for (int i = 0; i < shop.size ; i++) {

			//checking its 1st child's
			JsonValue diffType = shop.get(i);
			for (int j = 0; j < diffType.size; j++) {
				// checking its 2nd child's
				JsonValue innerDiffType =  diffType.get(j);
				for (int k = 0; k < innerDiffType.size; k++) {
					//checking its 3rd child's
					JsonValue gunList = innerDiffType.get(k);
					for (int l = 0; l < gunList.size; l++) {
						JsonValue itemInfo = gunList.get(l);
						if(itemInfo.name.equals("itemInfo")){
							continue;
						}
						String[] speed1 = new String[3];
						try{
							speed1 = Utility.split(itemInfo.getString("upgradeCost"),",");
						}catch (Exception e){
							e.printStackTrace();
						}
						String tempS = "";

						// The first cost becomes the second divided by 250, and the list is
						// rejoined with commas; for example, "0,500,1000" becomes "2.0,500,1000".
						speed1[0] = ""+(Float.parseFloat(speed1[1])/250);
						for (int m = 0; m < speed1.length; m++) {
							tempS = tempS+speed1[m];
							if(m!=speed1.length-1)
							tempS = tempS+",";
						}
						itemInfo.get("upgradeCost").set(tempS);

						tempS = itemInfo.getString("upgradeCost");

					}
				}
			}
		}
		Debug.print(jsonMap.prettyPrint(JsonWriter.OutputType.json,1));

	}
}
