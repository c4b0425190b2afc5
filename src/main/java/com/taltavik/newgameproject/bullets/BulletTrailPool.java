/*
 * Loads the trail textures and animations and hands out pooled BitmapTrail objects that use them.
 * initStatics must run before createBitmapTrail, because it creates the object pool and the two
 * tables BitmapTrail.initialize reads. animatedTrails is keyed by file name, and in staticTrails a
 * name "trailN" selects entry N-1. Trails go back through reclaimObject, and _deallocateStatic
 * disposes the static bitmaps and the pool.
 */
package com.taltavik.newgameproject.bullets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpriteFrame;

import java.io.IOException;

public class BulletTrailPool {

	public static DictionaryKeyValue<String,FrameAnimation> animatedTrails;
	public static Bitmap[] staticTrails;

	private static ObjectPool bitmapTrailPool;

	public static void initStatics() {
		Bitmap.loadPackage("Images/trails/package");
		animatedTrails=new DictionaryKeyValue<>();
		if(staticTrails==null){
			// Built only when absent, with textures t1.png to t21.png, so the names trail1 to
			// trail21 resolve.
			staticTrails=new Bitmap[21];
			for (int i = 0; i <staticTrails.length; i++)
				staticTrails[i]=new Bitmap("Images/trails/t"+(i+1)+".png");
		}
		ArrayList<String> animPaths=new ArrayList<>();
		recursivelyIterateFiles("Images/trails/animated",animPaths);
		// Atlas regions whose names contain "animated" are added too, with the same
		// "Images/trails/" prefix as the scanned files.
		for (int i = 0; i <Bitmap.packages.getAllKeys().length ; i++) {
			TextureAtlas atlas=Bitmap.packages.get((String) Bitmap.packages.getAllKeys()[i]);
			for (int j = 0; j <atlas.getRegions().size ; j++) {
				if(atlas.getRegions().get(j).name.contains("animated"))
				animPaths.addElement("Images/trails/"+atlas.getRegions().get(j).name);
			}
		}

		for (int i = 0; i < animPaths.size(); i++) {
			FrameAnimation anim=new FrameAnimation(null);
            try {
                // Each animation gets one state from its extracted frames; a failed extraction is
                // printed and that animation is left out of the table.
                anim.addState(SpriteFrame.extractSpriteFrames(animPaths.elementAt(i)), 150);
               String []parts = animPaths.elementAt(i).split("/");
				// The key is the last path segment: "Images/trails/animated/spark" registers as
				// "spark", the animName that metadata has to use.
				animatedTrails.put(parts[parts.length-1],anim);
            } catch (IOException e) {
                e.printStackTrace();
            }

		}

		try {
			bitmapTrailPool=new ObjectPool();
			// Pre-creates 60 BitmapTrail instances; createBitmapTrail receives null once all of
			// them are in use.
			bitmapTrailPool.addToPool(BitmapTrail.class,60);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Returns null after reporting when the pool is exhausted, so callers must check the result.
	 */
	public static BitmapTrail createBitmapTrail(BulletTrailMetaData metaData, Entity pEntity) {

		BitmapTrail bitmapTrail=(BitmapTrail) bitmapTrailPool.newObject(BitmapTrail.class);
		if(bitmapTrail==null){
			Bullet.showBulletPoolEmptyMsg("BitmapTrail");
			return null;
		}
		bitmapTrail.initialize(metaData,pEntity);

		return bitmapTrail;
	}
	public static void _deallocateStatic() {
		// Disposes each bitmap and nulls the array, so a later initStatics loads them again.
		if(staticTrails!=null) {
			for (Bitmap b : staticTrails)
				b.dispose();
			staticTrails = null;
		}
		if(bitmapTrailPool!=null) bitmapTrailPool._deallocateClass();
		bitmapTrailPool=null;

	}
	public static void reclaimObject(BitmapTrail bitmapTrail){
		if (bitmapTrailPool!=null) bitmapTrailPool.reclaimObject(bitmapTrail);
	}

	/**
	 * Prefers an extracted local copy of the folder over the internal asset, and returns false in
	 * either case.
	 */
	public static boolean recursivelyIterateFiles(String path, ArrayList<String> recList){
		if(Gdx.files.local("assets_bundles_extracted/"+path).exists())
			getHandles(Gdx.files.local("assets_bundles_extracted/"+path),recList);
		else
		getHandles( Gdx.files.internal(path),recList);
		return false;
	}

	public static void getHandles(FileHandle folder, ArrayList<String> recList){

		FileHandle[] files = folder.list();

		for(FileHandle files1:files){
			if(files1.isDirectory()){
				getHandles(files1, recList);
			}
			else if(files1.extension().contains("png")){
				// Keeps only files whose extension contains png, stored without extension, the
				// form later passed to SpriteFrame.extractSpriteFrames.
				recList.addElement(files1.pathWithoutExtension());

			}
		}
	}
}
