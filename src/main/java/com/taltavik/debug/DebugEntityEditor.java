/*
 * Implements an in-game editor that lets a user pick entities on the current PolygonMap and move,
 * rotate, scale, tint, duplicate, delete or re-attribute them, and shift the keyframes of a
 * cinematic's timelines. Input comes through keyPressed, pointerPressed/pointerReleased and the
 * per-frame update. These handlers change the shared static mode string ("SELECT", "GRAB",
 * "ROTATE", "SCALE"), the axis locks and selectedEntities, and paint and paintGUI draw gizmos,
 * outlines and keyframe diamonds from that same state. Each touched entity gets an
 * EntityUpdatedData record in the static dict, which holds the values Escape and Ctrl+Z go back to
 * and the text saveChanges writes out. Files dropped on the window become new decoration entities
 * through onFileDropped. Nothing responds until showControls sets controlShown.
 */
package com.taltavik.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.taltavik.debug.Decoratror.DebugDecorator;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.cinematic.CinematicManager;
import com.taltavik.gamemanager.cinematic.EntityTimeLineManager;
import com.taltavik.gamemanager.cinematic.KeyFrame;
import com.taltavik.gamemanager.cinematic.timeLine.CinematicTimeLine;
import com.taltavik.gamemanager.decorations.DecorationAnimation;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.gamemanager.decorations.DecorationPolygonMoving;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.screens.DebugConfigView;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringBufferInputStream;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Singleton view reached through getInstance. The private constructor builds the right-click menu
 * once, and most editing state lives in instance fields, apart from mode, dict and the visibility
 * flags, which are static.
 */
public class DebugEntityEditor extends DebugView
{

	/**
	 * One change record per entity that has been selected, box-selected, dropped, duplicated or
	 * edited through the properties dialog. saveChanges walks every key and skips records whose
	 * isZero() is true. G, S, R, Escape, scale dragging, deleting and duplicating all look up
	 * dict.get(e) on the selected entities, so the selection paths must create the entry first.
	 */
	public static DictionaryKeyValue<Entity,EntityUpdatedData> dict = new DictionaryKeyValue<Entity,EntityUpdatedData>();

	private static DebugEntityEditor instance;
	/**
	 * Master switch for the editor. It is tested at the top of update, paint, paintGUI,
	 * keyReleased and the pointer handlers, and it also gates onFileDropped and onMouseScroll, so
	 * drops and scrolling do nothing while the editor is hidden.
	 */
	public static boolean controlShown;
	/**
	 * Reset at the start of saveChanges and set by copyFile on any exception, including copies
	 * made by copyFolder. saveChanges therefore reports a copy error only after the delta text has
	 * been written.
	 */
	private static boolean copyFailed;

	/**
	 * Builds one decoration entity from the first dropped path, places it under the mouse and
	 * registers it in the map grid and in dict. It returns the new entity, or null when the editor
	 * is hidden, there is no map, the user cancels a choice or loading fails. duplicate and the
	 * animate export thread also call it with paths they build themselves.
	 */
	public static Entity onFileDropped(String[] paths)
	{
		if (!Debug.enabled || PolygonMap.getInstance() == null) return null;
		if (!controlShown) return null;

		// Separators are normalised to "/" first. filePath is the folder that holds the dropped
		// file and fileName is that folder's last segment. For example, "C:\art\tree\leaf.png"
		// gives s "C:/art/tree/leaf.png", filePath "C:/art/tree" and fileName "tree".
		String s = paths[0].replace("\\", "/");
		String filePath = s.substring(0, s.lastIndexOf("/"));
		String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

		File filePathFile = new File(filePath);
		File files[] = filePathFile.listFiles();

		String type = "default";

		// A .png starts out as an image. Any other file stays "default" unless the folder scan
		// below finds a .json, .skel or .xml file. If it finds none, the default branch shows an
		// "Unknown entity type" message and null is returned.
		if (s.endsWith(".png")) type = "decorationImage";

		// the folder contents decide the type, even for a dropped image
		for (int i=0;i<files.length;i++)
		{
			// The first matching file in listFiles order decides the type. A folder holding both a
			// .json and an .xml therefore becomes whichever of the two is listed first.
			if (files[i].getAbsolutePath().endsWith(".json") || files[i].getAbsolutePath().endsWith(".skel"))
			{
				type = "decorationAnimation";
				break;
			}
			else if (files[i].getAbsolutePath().endsWith(".xml"))
			{
				type = "decorationVFX";
				break;
			}
		}

		Entity e = null;
		switch (type)
		{
		case "decorationImage":
		{
			// The mouse position is unprojected through the camera viewport and then turned into
			// world coordinates, so the new entity appears under the cursor. The other two
			// branches repeat the same steps.
			Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

			float worldX = Utility.getWorldCoOrdinateX(v2.x);
			float worldY = Utility.getWorldCoOrdinateY(v2.y);

			// Makes the name unique by appending a counter. If "a/b.png" and "a/b.png1" are
			// already in entityNameTable, the entity is named "a/b.png2". In this branch the name
			// is the whole dropped path.
			String entityName = s;
			int ref = 0;
			while (PolygonMap.entityNameTable.get(entityName) != null)
			{
				ref++;
				entityName = s + ref;
			}

			String textureName = s.substring(s.lastIndexOf("/") + 1);

			// The record has the same shape as a map entity entry. Vectors are "(x,y,z)" strings
			// with z 0, no rotation and unit scale. printAll dumps it to the console.
			DictionaryKeyValue data = new DictionaryKeyValue();
			data.put("type", type);
			data.put("name", entityName);
			data.put("position", "(" + worldX + "," + worldY + "," + 0 + ")");
			data.put("rotation", "(" + 0 + "," + 0 + "," + 0 + ")");
			data.put("scale", "(" + 1 + "," + 1 + "," + 1 + ")");
			data.put("texture", textureName);
			data.printAll();

			// The bitmap goes into the map's texture table under the bare file name before
			// createDecorationImage runs. That name is the same value passed as "texture" in data.
			PolygonMap.getInstance().textures.put(textureName, new Bitmap(s));

			e = PolygonMap.getInstance().createDecorationImage(data);
			e.create();

			// addDecorationEntityToCell fills e.cellID. Each of those grid cells then grows its
			// decoEntityArray by one slot, and the new entity goes in the last slot. The animation
			// branches also grow decoAnimArray the same way.
			PolygonMap.getInstance().mapGrid.addDecorationEntityToCell(e);

			for (int i=0;i<e.cellID.length;i++)
			{
				PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray, 1);
				PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray[PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray.length - 1] = e;
			}

			// dirPath holds the full .png path. saveChanges copies this single file, and duplicate
			// drops the same path again to make another copy.
			EntityUpdatedData entityUpdatedData = new EntityUpdatedData(e);
			entityUpdatedData.additionalInfoToWrite = ",type=decorationImage,texture=" + textureName + ",hashCode=" + e.hashCode();
			entityUpdatedData.dirPath = s;

			dict.put(e, entityUpdatedData);

			return e;
		}
		case "decorationAnimation":
		{
			// The last .json or .skel file seen becomes the skeleton location. Because the type
			// was chosen from such a file, this value is never null here. animationName ends up as
			// the name of the last file whose path inside the folder does not contain "skeleton".
			// For example, skeleton.json, skeleton.atlas and idle.png give spineSkeletonLocation
			// ".../skeleton.json" and animationName "idle.png".
			String spineSkeletonLocation = null;
			String animationName = null;
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].getAbsolutePath().endsWith(".json")) spineSkeletonLocation = files[i].getAbsolutePath();
				else if (files[i].getAbsolutePath().endsWith(".skel")) spineSkeletonLocation = files[i].getAbsolutePath();

				if (files[i].getAbsolutePath().replace("\\", "/").replace(filePath, "").contains("skeleton")) continue;
				animationName = files[i].getName();
			}

			SkeletonResources skeletonResources;
			try
			{
				// The third argument picks JSON loading when the skeleton file ends in .json and
				// binary otherwise. On failure the error is printed, a dialog is shown and nothing
				// has been registered yet.
				skeletonResources = new SkeletonResources(filePath, 1, spineSkeletonLocation.endsWith(".json"));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "decorationAnimation could not be loaded. Look in console...");
				return null;
			}

			// A SkeletonAnimation is created here only to read the names of the skeleton's
			// animations. The user picks one through ask. On cancel or an empty choice the method
			// returns before anything is cached or created.
			Array<Animation> animations = new SkeletonAnimation(null, skeletonResources).skeletonAnimation.skeleton.getData().getAnimations();

			String[] s2 = new String[animations.size];
			for (int i = 0; i < s2.length; i++) s2[i] = animations.get(i).getName();

			s2 = ask(s2);
			if (s2 == null || s2.length == 0) return null;

			String animName = s2[0];

			// The loaded resources are cached under the folder name, which is the same key passed
			// as "texture" in data.
			PolygonMap.getInstance().skeletonResourcesList.put(fileName, skeletonResources);

			Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

			float worldX = Utility.getWorldCoOrdinateX(v2.x);
			float worldY = Utility.getWorldCoOrdinateY(v2.y);

			String entityName = animationName;
			int ref = 0;
			while (PolygonMap.entityNameTable.get(entityName) != null)
			{
				ref++;
				entityName = animationName + ref;
			}

			DictionaryKeyValue data = new DictionaryKeyValue();
			data.put("type", type);
			data.put("name", entityName);
			data.put("position", "(" + worldX + "," + worldY + "," + 0 + ")");
			data.put("rotation", "(" + 0 + "," + 0 + "," + 0 + ")");
			data.put("scale", "(" + 1 + "," + 1 + "," + 1 + ")");
			data.put("texture", fileName);
			// The chosen animation name goes into the attributes string as "animToSet=<name>".
			data.put("attributes", "animToSet=" + animName);
			data.printAll();

			e = PolygonMap.getInstance().createDecorationAnimation(data);
			e.create();

			PolygonMap.getInstance().mapGrid.addDecorationEntityToCell(e);

			for (int i=0;i<e.cellID.length;i++)
			{
				PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray, 1);
				PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoAnimArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoAnimArray, 1);
				PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray[PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray.length - 1] = e;
				PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoAnimArray[PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoAnimArray.length - 1] = e;
			}

			EntityUpdatedData entityUpdatedData = new EntityUpdatedData(e);
			// Unlike the image branch, dirPath here is the folder. saveChanges copies the whole
			// folder, and duplicate adds a dummy file name so that onFileDropped resolves the same
			// folder again.
			entityUpdatedData.additionalInfoToWrite = ",type=decorationAnimation,texture=" + fileName + ",animToSet=" + animName + ",ref=" + animationName + ",hashCode=" + e.hashCode();
			entityUpdatedData.dirPath = filePath;

			dict.put(e, entityUpdatedData);

			return e;
		}
		case "decorationVFX":
		{
			// fileNamePlain is the last segment of the dropped path. It is used for the entity
			// name and the "ref" field.
			String fileNamePlain = new File(s).getName();

			// Particle-effect loading is forced on while the timeline effect is built. The old
			// flag is put back on both the failure return and the success return.
			boolean loadOldValue = Game.loadParticleEffects;
			Game.loadParticleEffects = true;

			Document document = null;
			String fx_name;

			try
			{
				// External general entities, external parameter entities and external DTD loading
				// are all turned off before any parsing.
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

				try
				{
					// The effect description is always read from data.xml in the folder, not from
					// the dropped file. If reading or parsing fails, document stays null and the
					// next lookup throws, which the outer catch turns into the error dialog.
					String xmlString = LoadResources.loadFileAsString(filePath + "/data.xml");
					document = documentBuilderFactory.newDocumentBuilder().parse(new StringBufferInputStream(xmlString));
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					document = null;
				}

				NodeList effectNodes = document.getElementsByTagName("EFFECT");
				NodeList folderNodes = document.getElementsByTagName("FOLDER");
				// Each EFFECT name is prefixed with the NAME of the first FOLDER element. For
				// example, FOLDER "fx" with effects "spark" and "smoke" offers "fx/spark" and
				// "fx/smoke".
				String[] effectNames = new String[effectNodes.getLength()];
				for (int i = 0; i < effectNames.length; i++)
				{
					Element n = (Element) effectNodes.item(i);
					String effectName = n.getAttribute("NAME");

					n = (Element) folderNodes.item(0);
					String folderName = n.getAttribute("NAME");
					effectNames[i] = folderName + "/" + effectName;
				}

				effectNames = ask(effectNames);
				fx_name = effectNames[0];

				Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

				float worldX = Utility.getWorldCoOrdinateX(v2.x);
				float worldY = Utility.getWorldCoOrdinateY(v2.y);

				String entityName = fileNamePlain;
				int ref = 0;
				while (PolygonMap.entityNameTable.get(entityName) != null)
				{
					ref++;
					entityName = fileNamePlain + ref;
				}

				DictionaryKeyValue data = new DictionaryKeyValue();
				// The VFX entity is stored as type "decorationAnimation", with the folder as
				// "texture" and isTimelineFX=true in its attributes. It is built from an
				// EntityMapInfo through createDecorationTimelineFX instead of
				// createDecorationAnimation.
				data.put("type", "decorationAnimation");
				data.put("name", entityName);
				data.put("position", "(" + worldX + "," + worldY + "," + 0 + ")");
				data.put("rotation", "(" + 0 + "," + 0 + "," + 0 + ")");
				data.put("scale", "(" + 1 + "," + 1 + "," + 1 + ")");
				data.put("texture", filePath);
				data.put("attributes", "animToSet=" + fx_name + ";isTimelineFX=true");
				data.printAll();

				EntityMapInfo entityMapInfo = new EntityMapInfo();
				entityMapInfo.populateDataForDecoAnim(PolygonMap.getInstance(), data);
				e = PolygonMap.getInstance().createDecorationTimelineFX(entityMapInfo);
				e.create();

				PolygonMap.getInstance().mapGrid.addDecorationEntityToCell(e);

				for (int i=0;i<e.cellID.length;i++)
				{
					PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray, 1);
					PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoAnimArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoAnimArray, 1);
					PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray[PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoEntityArray.length - 1] = e;
					PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoAnimArray[PolygonMap.getInstance().mapGrid.grid[e.cellID[i]].decoAnimArray.length - 1] = e;
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "decorationVFX could not be loaded. Look in console...");
				Game.loadParticleEffects = loadOldValue;
				return null;
			}

			// The record also keeps the chosen effect and the dropped file's name, and dirPath is
			// the folder, as in the animation branch.
			EntityUpdatedData entityUpdatedData = new EntityUpdatedData(e);
			entityUpdatedData.additionalInfoToWrite = ",type=decorationAnimation"
					+ ",texture=" + fileName
					+ ",animToSet=" + fx_name
					+ ",ref=" + fileNamePlain
					+ ",hashCode=" + e.hashCode();
			entityUpdatedData.dirPath = filePath;

			dict.put(e, entityUpdatedData);
			// The flag is appended after the record is put into dict. dict holds the same object,
			// so the saved text still includes it.
			entityUpdatedData.additionalInfoToWrite += ",isTimelineFX=true";
			Game.loadParticleEffects = loadOldValue;

			return e;
		}
		default:
			PlatformService.showMessageBox("Unknown", "Unknown entity type");
			break;
		}

		return null;
	}

	/**
	 * Each scroll step changes the camera scale by 5 percent. An amount of 1 multiplies the scale
	 * by 0.95, and an amount of -2 multiplies it by 1.10.
	 */
	public static void onMouseScroll(int amount)
	{
		if (!controlShown) return;
		GameManager.camera2D.setCamScale(GameManager.camera2D.getScale() * ((100 - amount * 5) / 100f));
	}

	/**
	 * Recursively mirrors src into dest and creates folders as needed. Plain files go through
	 * copyFile, so any failure sets copyFailed.
	 */
	public static void copyFolder(File src, File dest)
	{
		System.out.println("Copy folder " + src.getAbsolutePath() + " to " + dest.getAbsolutePath());
		if (src.isDirectory())
		{
			if (!dest.exists()) dest.mkdirs();

			String files[] = src.list();

			for (String file : files) copyFolder(new File(src, file), new File(dest, file));
		}
		else copyFile(src, dest);
	}

	/**
	 * Copies bytes in 1024-byte chunks until read returns 0 or less. Any exception marks
	 * copyFailed and closes whichever streams were opened.
	 */
	private static void copyFile(File sourceFile, File destFile)
	{
		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = new FileInputStream(sourceFile);
			out = new FileOutputStream(destFile);

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
			in.close();
			out.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			copyFailed = true;
			try { if (in != null) in.close(); } catch(IOException exx) { exx.printStackTrace(); }
			try { if (out != null) out.close(); } catch(IOException exx) { exx.printStackTrace(); }
		}
	}

	/**
	 * While this is set, update, paint, processBoxSelect, the GRAB arrow keys and pointer
	 * selection work on the keyframes of this cinematic instead of on map entities. Alt+E sets it
	 * through editCinematic and Alt+W clears it.
	 */
	Cinematic editCinematic;

	/**
	 * Lets ask run its dialog on the Swing event thread through invokeAndWait and then read the
	 * selection back after the call returns.
	 */
	public static class Response implements Runnable
	{
		private String[] response;
		private String[] values;

		public Response(String... values)
		{
			this.values = values;
		}

		public void run()
		{
			response = ask(values);
		}

		public String[] getResponse()
		{
			return response;
		}
	}

	/**
	 * Shows a list dialog of the given strings and returns the selected values in list order. OK
	 * with nothing selected gives an empty array; cancel, interruption or an exception in the
	 * dialog gives null. Callers use only element 0.
	 */
	public static String[] ask(String[] str)
	{
		// On the event thread the dialog runs directly. Any other thread wraps the call in a
		// Response and blocks in invokeAndWait until the dialog closes.
		if (EventQueue.isDispatchThread())
		{
			String[] choice = null;

			JPanel panel = new JPanel();
			panel.add(new JLabel("Select"));

			JList list = new JList(str);
			list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			panel.add(new JScrollPane(list));
			int result = JOptionPane.showConfirmDialog(null, panel, "Select Animation", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

			if (result == JOptionPane.OK_OPTION)
			{
				choice = new String[list.getSelectedValuesList().size()];
				for (int i = 0; i < choice.length; i++) choice[i] = (String) list.getSelectedValuesList().get(i);
			}

			return choice;
		}
		else
		{
			Response response = new Response(str);
			try
			{
				SwingUtilities.invokeAndWait(response);
				return response.getResponse();
			}
			catch(InterruptedException | InvocationTargetException ex)
			{
				ex.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static DebugEntityEditor getInstance()
	{
		if (instance == null) instance = new DebugEntityEditor();
		return instance;
	}

	/**
	 * Derives the parallax factor from depth as -z/1000 when |z| is greater than 20, and 0
	 * otherwise. For example, z 200 gives -0.2, z -500 gives 0.5 and z 15 gives 0. Only the three
	 * decoration types handled here are changed.
	 */
	public static void updateParallax(Entity entity)
	{
		if (entity instanceof DecorationImage)
		{
			DecorationImage decoImage = (DecorationImage) entity;

			if (Math.abs(entity.position.z) > 20) decoImage.parallaxMultiplier = -entity.position.z / 1000f;
			else decoImage.parallaxMultiplier = 0;
		}
		else if ((entity instanceof DecorationPolygon) || (entity instanceof DecorationPolygonMoving))
		{
			DecorationPolygon decoPoly = (DecorationPolygon) entity;

			if (Math.abs(entity.position.z) > 20) decoPoly.parallaxMultiplier = -entity.position.z / 1000f;
			else decoPoly.parallaxMultiplier = 0;
		}
		else if (entity instanceof DecorationAnimation)
		{
			DecorationAnimation decoAnim = (DecorationAnimation) entity;

			if (Math.abs(entity.position.z) > 20) decoAnim.parallaxMultiplier = -entity.position.z / 1000f;
			else decoAnim.parallaxMultiplier = 0;
		}
	}

	/**
	 * Toggles the editor and the config overlay together. Turning it on also resets mode to
	 * "SELECT", which ends any drag that was running.
	 */
	public static void showControls()
	{
		if (controlShown)
		{
			controlShown = false;
			DebugConfigView.showConfig = false;
		}
		else
		{
			controlShown = true;
			DebugConfigView.showConfig = true;
			mode = "SELECT";
		}

		Debug.print("show controls");
	}

	/**
	 * mode starts as "" and stays that way until showControls sets "SELECT". A single listener
	 * routes all menu items by their text, so each case label must match its JMenuItem label
	 * exactly.
	 */
	private DebugEntityEditor()
	{
		mode = "";

		ActionListener actionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				switch (e.getActionCommand())
				{
				case "Find (Ctrl+F)":
				{
					findEntity();
					break;
				}
				case "Delete (X)":
				{
					showDeleteEntity();
					break;
				}
				case "Revert (Ctrl+Z)":
				{
					revertSelectedEntities();
					break;
				}
				case "Save (Ctrl+S)":
				{
					saveChanges();
					break;
				}
				case "Animate": {
					animateSelectedEntities();
					break;
				}
				case "Color Tint (D)":
				{
					showTintColor();
					break;
				}
				case "Properties (P)":
				{
					showEntityProperties();
					break;
				}
				case "Duplicate (Shift+D)":
				{
					showDuplicateEntity(0);
					break;
				}
				default:
					break;
				}
			}
		};

		// The popup is hosted in a separate frame that is made visible only while the menu is
		// open. The PopupMenuListener below hides that frame again whenever the popup closes.
		rightClickMenuFrame = new JFrame("Right click menu");
		rightClickPopupMenu = new JPopupMenu("Menu");
		JMenuItem item = new JMenuItem("Color Tint (D)");
		rightClickPopupMenu.add(item);
		item.addActionListener(actionListener);

		item = new JMenuItem("Duplicate (Shift+D)");
		rightClickPopupMenu.add(item);
		item.addActionListener(actionListener);

		item = new JMenuItem("Properties (P)");
		rightClickPopupMenu.add(item);
		item.addActionListener(actionListener);

		item = new JMenuItem("Delete (X)");
		rightClickPopupMenu.add(item);
		item.addActionListener(actionListener);

		item = new JMenuItem("Save (Ctrl+S)");
		rightClickPopupMenu.add(item);
		item.addActionListener(actionListener);

		item = new JMenuItem("Revert (Ctrl+Z)");
		rightClickPopupMenu.add(item);
		item.addActionListener(actionListener);

		item = new JMenuItem("Animate");
		rightClickPopupMenu.add(item);
		item.addActionListener(actionListener);

		item = new JMenuItem("Find (Ctrl+F)");
		rightClickPopupMenu.add(item);
		item.addActionListener(actionListener);

		rightClickMenuFrame.add(rightClickPopupMenu);
		rightClickMenuFrame.setLayout(null);
		rightClickPopupMenu.addPopupMenuListener(new PopupMenuListener()
		{
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
			{
				rightClickMenuFrame.setVisible(false);
			}
		});
	}

	/**
	 * Hides any find window already showing, then builds a new one on the Swing event thread with
	 * a single text field.
	 */
	private void findEntity()
	{
		Debug.print("find entity");

		if (findFrame != null)
		{
			if (findFrame.isShowing()) findFrame.setVisible(false);
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				findFrame = new JFrame();
				findFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

				JTextField field = new JTextField(100);

				JPanel panel = new JPanel();
				panel.add(new JLabel("Find"));
				panel.add(field);

				findFrame.add(panel);
				findFrame.pack();
				findFrame.requestFocus();

				Dimension scdim = Toolkit.getDefaultToolkit().getScreenSize();
				// The window is centred horizontally and placed half its own height from the top.
				// For example, a screen 1920 wide and a frame 1000 by 60 give the location (460,
				// 30).
				findFrame.setLocation((scdim.width / 2) - (findFrame.getSize().width / 2), (findFrame.getSize().height / 2));
				findFrame.setVisible(true);
			}
		});
	}

	/**
	 * Set to the current time on a key press whose unicodeChar is not -99, and reset to -1 by
	 * keyReleased.
	 */
	long lastTimeKeyPressed = -1;
	int lastKeyID;

	/**
	 * World-space anchor for drags. GRAB and ROTATE move it to the cursor every frame, so each
	 * update applies only that frame's movement. SCALE leaves it fixed and measures from it. In
	 * box select, -1 means no corner has been pressed yet.
	 */
	float grabStartWorldX, grabStartWorldY;
	/**
	 * Axis constraints for GRAB and SCALE. An X lock lets only x change, a Y lock only y, and a Z
	 * lock turns vertical mouse movement into depth. A pointer press, ENTER or Escape clears them.
	 */
	boolean isLockX, isLockY, isLockZ;
	boolean isBoxSelect = false;
	/**
	 * Current tool, one of "SELECT", "GRAB", "ROTATE" or "SCALE" once the editor has been shown.
	 * It is static, so showControls can reset it.
	 */
	private static String mode;

	/**
	 * Pan anchor in world coordinates. It is set on a Shift+press and reset to -1 on release, and
	 * update pans only while it is not -1.
	 */
	float viewPanStartWorldX = -1, viewPanStartWorldY = -1;
	boolean showHelp;

	/**
	 * Suffix for the next export folder of animateSelectedEntities. It goes up by one on each
	 * export that gets past the folder check.
	 */
	int generatedAnimationIndex = 1;
	Bitmap animDiamondBitmap = new Bitmap("/donotdelete/anim_diamond.png");
	Bitmap animTimelineBitmap = new Bitmap("/donotdelete/anim_timeline.png");
	/**
	 * Both tables are keyed by cinematic. The inner key is "actor,timeline,keyframe" as indices,
	 * for example "0,2,3". selectedDiamonds drives highlighting and dragging. editedDiamonds marks
	 * keyframes drawn red and written by saveChanges.
	 */
	DictionaryKeyValue<Entity,DictionaryKeyValue<String,KeyFrame>> selectedDiamonds = new DictionaryKeyValue<Entity,DictionaryKeyValue<String,KeyFrame>>();
	DictionaryKeyValue<Entity,DictionaryKeyValue<String,KeyFrame>> editedDiamonds = new DictionaryKeyValue<Entity,DictionaryKeyValue<String,KeyFrame>>();
	JFrame rightClickMenuFrame;
	JPopupMenu rightClickPopupMenu;
	JFrame findFrame;
	JColorChooser jColorChooser;

	/**
	 * The last element is treated as the active entity: paintGUI shows its name, and Alt+E and the
	 * period key act on it.
	 */
	public ArrayList<Entity> selectedEntities = new ArrayList<Entity>();
	private Bitmap gizmoMove = new Bitmap("/donotdelete/gizmo_move.png");;
	private Bitmap gizmoRotate = new Bitmap("/donotdelete/gizmo_rotate.png");;
	private Bitmap gizmoScale = new Bitmap("/donotdelete/gizmo_scale.png");;
	Bitmap cinematicIcon = new Bitmap("/donotdelete/cinematic_icon.png");;
	Bitmap entityIcon = new Bitmap("/donotdelete/entity_icon.png");;

	/**
	 * Sizes a text button as the text width plus 10 and the text height plus 10. x and y are
	 * fractions of the screen, so x 0.5 on a screen 1920 wide gives 960.
	 */
	private GUIObject createButton(String str, float x, float y)
	{
		int width = Bitmap.font.stringWidth(str) + 10;
		int height = Bitmap.font.stringHeight() + 10;

		return GUIObject.getStringGUIObject(ID, str, (int) (GameManager.screenWidth * x), (int) (GameManager.screenHeight * y), width, height, 1);
	}

	/**
	 * Runs every frame. A right click without Shift opens the context menu and skips the rest.
	 * Otherwise Shift panning is applied, and then either the keyframe drag or the entity GRAB,
	 * ROTATE or SCALE is updated from the mouse's world position.
	 */
	@Override
	public void update()
	{
		if(!controlShown) return;
		if (!isShiftHeld() && Gdx.input.isButtonPressed(Input.Buttons.RIGHT))
		{
			showRightClickMenu();
			return;
		}

		if (lastTimeKeyPressed != -1)
		{
			PlatformService.currentTimeMillis();
		}
		if (PolygonMap.getInstance() == null) return;
		Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

		float worldX = Utility.getWorldCoOrdinateX(v2.x);
		float worldY = Utility.getWorldCoOrdinateY(v2.y);

		// Panning moves the map offset by the distance between the fixed pan anchor and the
		// current cursor world position.
		if (this.isShiftHeld())
		{
			if (PolygonMap.getInstance() != null)
			{
				if (viewPanStartWorldX != -1)
				{
					PolygonMap.getInstance().mapPositionInWorldCordinates.x += viewPanStartWorldX - worldX;
					PolygonMap.getInstance().mapPositionInWorldCordinates.y += viewPanStartWorldY - worldY;
				}
			}
		}

		if (editCinematic != null)
		{
			if (mode.equals("GRAB"))
			{
				// Each selected keyframe moves by the horizontal mouse movement in world units,
				// one unit per frame number. The result is clamped to 0..1799 and truncated, then
				// recorded in editedDiamonds so it is drawn red and saved. For example, frame 100
				// with the mouse moved +12.7 becomes 112.
				Object[] o = selectedDiamonds.get(editCinematic).getAllKeys();
				for (int i = 0; i < o.length; i++)
				{

					KeyFrame keyFrame = selectedDiamonds.get(editCinematic).get((String) (o[i]));
					float beforeNum = keyFrame.frameNumber;
					float afterNum = beforeNum + (worldX - grabStartWorldX);
					afterNum = (int) Utility.clamp(0, 1799, afterNum);

					keyFrame.frameNumber = (int) afterNum;
					editedDiamonds.get(editCinematic).put((String) (o[i]), keyFrame);
				}

				grabStartWorldX = worldX;
			}
		}
		else
		{
			switch (mode)
			{
			case "GRAB":
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity entity = selectedEntities.elementAt(i);

					// With no lock, both x and y follow the mouse. An X lock blocks the y change,
					// and a Y lock blocks the x change. A Z lock blocks both and applies the
					// vertical movement to z instead.
					if (!isLockY && !isLockZ) entity.position.x += (worldX - grabStartWorldX);
					if (!isLockX && !isLockZ) entity.position.y += (worldY - grabStartWorldY);
					// Depth is clamped to ±1000 and copied into drawOrder, and the parallax factor
					// is recalculated so the on-screen position matches the new depth.
					if (isLockZ)
					{
						entity.position.z += (worldY - grabStartWorldY);
						entity.position.z = Utility.clamp(-1000, 1000, entity.position.z);
						entity.drawOrder = entity.position.z;
						updateParallax(entity);
					}
				}

				grabStartWorldX = worldX;
				grabStartWorldY = worldY;
				break;
			}
			case "ROTATE":
			{
				v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
				worldX = Utility.getWorldCoOrdinateX(v2.x);
				worldY = Utility.getWorldCoOrdinateY(v2.y);

				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity entity = selectedEntities.elementAt(i);
					// Both angles are atan2(dx, dy) in degrees, measured from the entity to the
					// cursor now and last frame, and their difference is added. For an entity at
					// the origin with the cursor moving from (0,10) to (10,0), start is 90, end is
					// 0 and rotation grows by 90.
					float start = (float) (Math.atan2((worldX - entity.position.x), (worldY - entity.position.y)) * 180 / Math.PI);
					float end = (float) (Math.atan2((grabStartWorldX - entity.position.x), (grabStartWorldY - entity.position.y)) * 180 / Math.PI);
					entity.rotation += (start - end);
				}

				grabStartWorldX = worldX;
				grabStartWorldY = worldY;
				break;
			}
			case "SCALE":
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity entity = selectedEntities.elementAt(i);
					float x1 = entity.position.x - PolygonMap.getInstance().mapPositionInWorldCordinates.x;
					float y1 = entity.position.y - PolygonMap.getInstance().mapPositionInWorldCordinates.y;
					float x2 = worldX - PolygonMap.getInstance().mapPositionInWorldCordinates.x;
					float y2 = worldY - PolygonMap.getInstance().mapPositionInWorldCordinates.y;
					float x3 = grabStartWorldX - PolygonMap.getInstance().mapPositionInWorldCordinates.x;
					float y3 = grabStartWorldY - PolygonMap.getInstance().mapPositionInWorldCordinates.y;

					// The change in the cursor's distance from the entity, measured against the
					// fixed grab anchor, is divided by 500 and added to the scale recorded when S
					// was pressed. For example, 100 units away at the start and 150 now gives 50,
					// so lastScaleX 1 becomes 1.1.
					float scale = Utility.getDistanceBetweenTwoPoints(x1, y1, x2, y2) - Utility.getDistanceBetweenTwoPoints(x1, y1, x3, y3);

					// Multiplying by |scale|/scale keeps the sign, so a mirrored entity's
					// magnitude still grows as the cursor moves away. A Y lock leaves only the y
					// scale changing, and an X lock only the x scale.
					if (!isLockY)
					{
						EntityUpdatedData eud = dict.get(entity);
						entity.setScale(eud.lastScaleX + (scale / 500f) * Math.abs(entity.getScaleX()) / entity.getScaleX(), entity.getScaleY());
					}
					if (!isLockX)
					{
						EntityUpdatedData eud = dict.get(entity);
						entity.setScale(entity.getScaleX(), eud.lastScaleY + (scale / 500f) * Math.abs(entity.getScaleY()) / entity.getScaleY());
					}
				}

				break;
			}
			}
		}
	}

	/**
	 * Draws in world space, shifted by the map offset. It draws either the cinematic timeline
	 * editor or the entity markers, and then the box-select overlay.
	 */
	@Override
	public void paint(PolygonSpriteBatch g, float alpha)
	{
		if(!controlShown) return;
		if (PolygonMap.getInstance() == null) return;

		Point mapPos = PolygonMap.getInstance().mapPositionInWorldCordinates;

		if (editCinematic != null)
		{
			// Covers the whole view with translucent black so the timeline stands out.
			Bitmap.fillColor(g, -9999, -9999, 99999, 99999, 0, 0, 0, 150);

			// Layout shared with processBoxSelect and selectDiamonds, which must stay identical
			// for hit tests to match the drawing. A keyframe sits at xOff + 150 + frameNumber.
			// Each actor row adds 10 plus half the text height before its timelines, each timeline
			// adds the same after its keyframes, and each actor then adds 50 more.
			int xOff = (int) getParallaxPos(editCinematic).x - (animTimelineBitmap.getWidth() / 2) - 75;
			int yOff = (int) getParallaxPos(editCinematic).y + 20;

			Bitmap.drawString(g, editCinematic.name, xOff + 150 + animTimelineBitmap.getWidth() / 2 - Bitmap.getStringWidth(editCinematic.name) - mapPos.x, yOff - Bitmap.getStringHeight() * 1.5f - animTimelineBitmap.getHeight() - mapPos.y, 0, 255, 0, 255);
			Bitmap.drawBitmap(g, animTimelineBitmap, xOff + 150 - mapPos.x, yOff - animTimelineBitmap.getHeight() - mapPos.y);

			for (int i = 0; i < editCinematic.actors.size(); i++)
			{
				Entity actor = editCinematic.actors.elementAt(i);

				Bitmap.drawString(g, actor.name, xOff - mapPos.x, yOff - mapPos.y - 5, 255, 255, 255, 255, 0.5f);

				yOff += 10 + 0.5f * Bitmap.getStringHeight();
				EntityTimeLineManager entityTimeLineManager = actor.entityTimeLineManagerCollection.get(editCinematic.getUID());
				for (int j = 0; j < entityTimeLineManager.timeLineList.size(); j++)
				{
					CinematicTimeLine cinematicTimeLine = entityTimeLineManager.timeLineList.elementAt(j);

					Bitmap.drawString(g, cinematicTimeLine.timeLineType + "", xOff + 20 - mapPos.x, yOff - mapPos.y - 5, 255, 255, 255, 255, 0.5f);
					Bitmap.drawLine(g, xOff + 20 - mapPos.x, Bitmap.getStringHeight() - 12 + yOff - mapPos.y, animTimelineBitmap.getWidth() + xOff + 150 - mapPos.x, Bitmap.getStringHeight() - 12 + yOff - mapPos.y, 2, 128, 128, 128, 100);

					for (int k = 0; k < cinematicTimeLine.keyFramesList.length; k++)
					{
						KeyFrame keyFrame = cinematicTimeLine.keyFramesList[k];

						Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
						float x = Utility.getWorldCoOrdinateX(v2.x);
						float y = Utility.getWorldCoOrdinateY(v2.y);

						float keyFrameX = xOff + 150 + keyFrame.frameNumber;

						// A diamond is drawn yellow with its frame number when hovered or
						// selected, red when edited and not selected, and dim white otherwise.
						if ((x >= keyFrameX - animDiamondBitmap.getWidth() / 2 && x <= keyFrameX + animDiamondBitmap.getWidth() / 2) && (y >= yOff - animDiamondBitmap.getHeight() / 2 && y <= yOff + animDiamondBitmap.getHeight() / 2) || selectedDiamonds.get(editCinematic).get(i + "," + j + "," + k) != null)
						{
							Bitmap.drawBitmap(g, animDiamondBitmap, (int) (keyFrameX - animDiamondBitmap.getWidth() / 2 - mapPos.x), (int) (yOff - animDiamondBitmap.getHeight() / 2 - mapPos.y), 255, 255, 0, 255);
							Bitmap.drawString(g, keyFrame.frameNumber + "", (int) (keyFrameX - animDiamondBitmap.getWidth() / 2 - mapPos.x), (int) (yOff + animDiamondBitmap.getHeight() - mapPos.y), 255, 255, 0, 255, 0.4f);
						}
						else if (editedDiamonds.get(editCinematic).get(i + "," + j + "," + k) != null) Bitmap.drawBitmap(g, animDiamondBitmap, (int) (keyFrameX - animDiamondBitmap.getWidth() / 2 - mapPos.x), (int) (yOff - animDiamondBitmap.getHeight() / 2 - mapPos.y), 255, 0, 0, 255);
						else Bitmap.drawBitmap(g, animDiamondBitmap, (int) (keyFrameX - animDiamondBitmap.getWidth() / 2 - mapPos.x), (int) (yOff - animDiamondBitmap.getHeight() / 2 - mapPos.y), 255, 255, 255, 100);

						if (cinematicTimeLine.timeLineType == CinematicTimeLine.TimeLineType.AUDIO)
						{
							Sound sound = keyFrame.soundToPlay.get(keyFrame.soundName);
							if (sound != null)
							{
								// An audio keyframe also gets a green bar whose length is the
								// sound's duration / 1000 * 60, labelled with its end frame. For
								// example, a duration of 2000 gives 120 frames, so a key at frame
								// 30 is labelled 150.
								int frames = (int) (sound.getDuration() / 1000f * 60);
								Bitmap.drawLine(g, (int) (keyFrameX - animDiamondBitmap.getWidth() / 2 - mapPos.x), (int) (yOff + animDiamondBitmap.getHeight() / 2 - mapPos.y), (int) (keyFrameX - animDiamondBitmap.getWidth() / 2 - mapPos.x) + frames, (int) (yOff + animDiamondBitmap.getHeight() / 2 - mapPos.y), 1, 0, 255, 0, 255);
								Bitmap.drawString(g, keyFrame.frameNumber + frames + "", (int) (keyFrameX - animDiamondBitmap.getWidth() / 2 - mapPos.x) + frames, (int) (yOff + animDiamondBitmap.getHeight() / 2 - mapPos.y), 0, 255, 0, 255, 0.4f);
							}
						}
					}

					yOff += 10 + 0.5f * Bitmap.getStringHeight();
				}

				yOff += 50;
			}
		}
		else
		{
			// Candidates are the map's drawable entities followed by every cinematic, the same set
			// that selectEntity searches.
			ArrayList<Entity> entities = PolygonMap.getInstance().entitesToBeDrawn;
			ArrayList<Entity> allEntities = new ArrayList<>();

			for (int i = 0; i < entities.size(); i++)
			{
				allEntities.addElement(entities.elementAt(i));
			}
			Object[] cinematicList = CinematicManager.cinematicList.getAllValues();

			for (int i = 0; i < cinematicList.length; i++)
			{
				allEntities.addElement((Entity) cinematicList[i]);
			}

			for (int i = 0; i < allEntities.size(); i++)
			{
				Entity e = allEntities.elementAt(i);
				Point entityPos = getParallaxPos(e);
				float e_x = entityPos.x;
				float e_y = entityPos.y;

				// A selected entity gets the gizmo for the current mode, or its type icon in
				// yellow. ROTATE and SCALE also draw a line to the cursor. With exactly one
				// selection, its change record, class name and outline are shown as well.
				if (selectedEntities.contains(e))
				{
					if (mode.equals("GRAB")) Bitmap.drawBitmap(g, gizmoMove, (int) (e_x - mapPos.x - 15), (int) (e_y - mapPos.y - gizmoMove.getHeight() + 15), 255, 255, 0, 255);
					else if (mode.equals("ROTATE"))
					{
						Bitmap.drawBitmap(g, gizmoRotate, (int) (e_x - mapPos.x - 15), (int) (e_y - mapPos.y - gizmoMove.getHeight() + 15), 255, 255, 0, 255);
						drawLineToCursor(g, e_x, e_y, mapPos);
					}
					else if (mode.equals("SCALE"))
					{
						Bitmap.drawBitmap(g, gizmoScale, (int) (e_x - mapPos.x - 15), (int) (e_y - mapPos.y - gizmoMove.getHeight() + 15), 255, 255, 0, 255);
						drawLineToCursor(g, e_x, e_y, mapPos);
					}
					else Bitmap.drawBitmap(g, getBitmapIconBasedOnEntityType(e), (int) (e_x - mapPos.x - getBitmapIconBasedOnEntityType(e).getWidth() / 2), (int) (e_y - mapPos.y - getBitmapIconBasedOnEntityType(e).getHeight() / 2), 255, 255, 0, 255);

					Bitmap.drawString(g, e.name, (int) (e_x - mapPos.x - 15), (int) (e_y - mapPos.y - gizmoMove.getHeight() + 15 + gizmoMove.getHeight() * 1.5f), ColorRGBA.Yellow);

					if (selectedEntities.size() == 1)
					{
						EntityUpdatedData eud = dict.get(e);
						if (eud != null) Bitmap.drawString(g, eud.toString(), (int) (e_x - mapPos.x - 15), (int) (e_y - mapPos.y - gizmoMove.getHeight() + 15 + gizmoMove.getHeight() * 1.5f) + 50, ColorRGBA.Yellow);

						Bitmap.drawString(g, "entityType: " + e.getClass().getSimpleName(), (int) (e_x - mapPos.x - 15), (int) (e_y - mapPos.y - gizmoMove.getHeight() + 15 + gizmoMove.getHeight() * 1.5f) + 100, ColorRGBA.Yellow);

						drawOutlines(g, mapPos, e, ColorRGBA.Yellow);
					}

					// Lock guides are a red horizontal line for X, a green vertical line for Y,
					// and for Z a blue line from the entity to a fixed point.
					if (isLockX)
					{
						Bitmap.drawLine(g, -1000, e_y - mapPos.y, 2000, e_y - mapPos.y, 1, 255, 0, 0, 255);
					}
					else if (isLockY) Bitmap.drawLine(g, e_x - mapPos.x, -1000, e_x - mapPos.x, 2000, 1, 0, 255, 0, 255);
					else if (isLockZ) Bitmap.drawLine(g, e_x - mapPos.x, e_y - mapPos.y, 0, 1080, 1, 0, 0, 255, 255);
				}
				else
				{
					// Unselected entities are drawn only in SELECT mode. Within ±15 world units of
					// the cursor the icon turns white with the name. Otherwise an entity with a
					// non-zero record or edited diamonds is drawn red, and any other entity dim.
					if (mode.equals("SELECT"))
					{
						Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
						float x = Utility.getWorldCoOrdinateX(v2.x);
						float y = Utility.getWorldCoOrdinateY(v2.y);

						Point parallaxPos = getParallaxPos(e);

						// The outline of a hovered entity is drawn only while no box select is
						// running and grabStartWorldX is not -1.
						if (x >= parallaxPos.x - 15 && x <= parallaxPos.x + 15 && y >= parallaxPos.y - 15 && y <= parallaxPos.y + 15)
						{
							if (!isBoxSelect && grabStartWorldX != -1) drawOutlines(g, mapPos, e, ColorRGBA.White);

							Bitmap.drawBitmap(g, getBitmapIconBasedOnEntityType(e), (int) (e_x - mapPos.x - getBitmapIconBasedOnEntityType(e).getWidth() / 2), (int) (e_y - mapPos.y - getBitmapIconBasedOnEntityType(e).getHeight() / 2), 255, 255, 255, 255);

							Bitmap.drawString(g, "" + e.name, (int) (e_x - mapPos.x - 15), (int) (e_y - mapPos.y - gizmoMove.getHeight() + 15 + gizmoMove.getHeight() * 1.5f), ColorRGBA.Yellow);
						}
						else if ((dict.get(e) != null && !dict.get(e).isZero()) || (editedDiamonds.get(e) != null && editedDiamonds.get(e).size() > 0))
							Bitmap.drawBitmap(g, getBitmapIconBasedOnEntityType(e), (int) (e_x - mapPos.x - getBitmapIconBasedOnEntityType(e).getWidth() / 2), (int) (e_y - mapPos.y - getBitmapIconBasedOnEntityType(e).getHeight() / 2), 255, 0, 0, 255);
						else Bitmap.drawBitmap(g, getBitmapIconBasedOnEntityType(e), (int) (e_x - mapPos.x - getBitmapIconBasedOnEntityType(e).getWidth() / 2), (int) (e_y - mapPos.y - getBitmapIconBasedOnEntityType(e).getHeight() / 2), 255, 255, 255, 100);
					}
				}
			}
		}

		// Before the first press of a box select only a crosshair follows the cursor. After the
		// press a translucent green rectangle spans from the anchor to the cursor.
		if (isBoxSelect)
		{
			Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
			float x = Utility.getWorldCoOrdinateX(v2.x);
			float y = Utility.getWorldCoOrdinateY(v2.y);

			if (grabStartWorldX != -1) Bitmap.fillColor(g, grabStartWorldX - PolygonMap.getInstance().mapPositionInWorldCordinates.x, grabStartWorldY - PolygonMap.getInstance().mapPositionInWorldCordinates.y, x - grabStartWorldX, y - grabStartWorldY, 57, 247, 23, 100);
			else
			{
				Bitmap.drawLine(g, -9999, y - mapPos.y, 9999, y - mapPos.y, 5, 57, 247, 23, 255);
				Bitmap.drawLine(g, x - mapPos.x, -9999, x - mapPos.x, 9999, 5, 57, 247, 23, 255);
			}
		}
	}

	/**
	 * Converts the cursor to world space and draws a line from the entity to it, with the map
	 * offset passed for the draw call to apply.
	 */
	private void drawLineToCursor(PolygonSpriteBatch g, float e_x, float e_y, Point mapPos)
	{
		Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
		float x = Utility.getWorldCoOrdinateX(v2.x);
		float y = Utility.getWorldCoOrdinateY(v2.y);

		Bitmap.drawLine(g, e_x, e_y, x, y, 3, 0, 0, 0, 255, mapPos);
	}

	/**
	 * Cinematics get their own marker icon and all other entities share one.
	 */
	Bitmap getBitmapIconBasedOnEntityType(Entity e)
	{
		if (e instanceof Cinematic) return cinematicIcon;
		return entityIcon;
	}

	/**
	 * Draws an axis-aligned box centred on the parallax position, sized by getEntityDimensions.
	 * Rotation is not applied.
	 */
	public void drawOutlines(PolygonSpriteBatch g, Point mapPos, Entity e, ColorRGBA c)
	{
		Point entityPos = getParallaxPos(e);
		Point dimensions = getEntityDimensions(e);
		// For example, position (100,50) and dimensions 40x20 give corners from (80,40) to
		// (120,60).
		float x1 = entityPos.x - dimensions.x / 2;
		float x2 = entityPos.x + dimensions.x / 2;
		float y1 = entityPos.y - dimensions.y / 2;
		float y2 = entityPos.y + dimensions.y / 2;

		float[] outlineVerts = new float[]{x1, y1, x2, y1, x2, y2, x1, y2};

		Bitmap.drawPolygon(g, outlineVerts, 3, 4, c.R, c.G, c.B, c.A, -mapPos.x, -mapPos.y);
	}

	/**
	 * For the three decoration types the returned point is position + (cameraCenter - position) *
	 * multiplier, with the multiplier 0 on a locked axis. Any other entity returns its raw
	 * position. Drawing, hit tests and box select all use this point.
	 */
	public Point getParallaxPos(Entity e) {

		Point pos = new Point(e.position.x, e.position.y);

		if(e instanceof DecorationImage)
		{
			DecorationImage decoImage = (DecorationImage) e;
			// For example, x 100 with a camera centre of 300 and a multiplier of 0.2 gives 100 +
			// 40 = 140.
			pos.x = (CameraController.getCameraCenterX() - decoImage.position.x) * (decoImage.lockX ? 0 : decoImage.parallaxMultiplier);
			pos.y = (CameraController.getCameraCenterY() - decoImage.position.y) * (decoImage.lockY ? 0 : decoImage.parallaxMultiplier);
			pos.x += decoImage.position.x;
			pos.y += decoImage.position.y;
		}
		else if((e instanceof DecorationPolygon) || (e instanceof DecorationPolygonMoving))
		{
			DecorationPolygon decoPoly = (DecorationPolygon)e;
			pos.x = (CameraController.getCameraCenterX() - decoPoly.position.x) * (decoPoly.lockX ? 0 : decoPoly.parallaxMultiplier);
			pos.y = (CameraController.getCameraCenterY() - decoPoly.position.y) * (decoPoly.lockY ? 0 : decoPoly.parallaxMultiplier);
			pos.x += decoPoly.position.x;
			pos.y += decoPoly.position.y;
		}
		else if(e instanceof DecorationAnimation)
		{
			DecorationAnimation decoAnim = (DecorationAnimation)e;
			pos.x = (CameraController.getCameraCenterX() - decoAnim.position.x) * (decoAnim.lockX ? 0 : decoAnim.parallaxMultiplier);
			pos.y = (CameraController.getCameraCenterY() - decoAnim.position.y) * (decoAnim.lockY ? 0 : decoAnim.parallaxMultiplier);
			pos.x += decoAnim.position.x;
			pos.y += decoAnim.position.y;
		}

		return pos;
	}

	/**
	 * Images use their bitmap size, polygons use bounds[2]-bounds[0] by bounds[3]-bounds[1], and
	 * animations use the animation's size. Any other entity falls back to right-left by
	 * bottom-top.
	 */
	public Point getEntityDimensions(Entity e)
	{
		if(e instanceof DecorationImage)
		{
			DecorationImage decoImage = (DecorationImage)e;
			return new Point(decoImage.bitmap.getWidth(), decoImage.bitmap.getHeight());
		}
		else if((e instanceof DecorationPolygon) || (e instanceof DecorationPolygonMoving))
		{
			DecorationPolygon decoPoly = (DecorationPolygon) e;
			return new Point((decoPoly.bounds[2] - decoPoly.bounds[0]), (decoPoly.bounds[3] - decoPoly.bounds[1]));
		}
		else if(e instanceof DecorationAnimation)
		{
			DecorationAnimation decoAnimation = (DecorationAnimation)e;
			return new Point(decoAnimation.animation.getWidth(), decoAnimation.animation.getHeight());
		}

		return new Point(e.right - e.left, e.bottom - e.top);
	}


	/**
	 * Lifecycle, 3D and text-input callbacks are no-ops for this editor.
	 */
	@Override public void resume() {}
	@Override public void pause() {}

	@Override public void paint3D(ModelBatch g3d) {}

	@Override public void deallocate() {}

	/**
	 * Screen-space text, hidden while a cinematic is being edited. It shows the mode and the
	 * active entity name at 5 percent from the left, plus either the help list or a one-line hint.
	 */
	@Override
	public void paintGUI(PolygonSpriteBatch g)
	{
		if(!controlShown) return;
		if (editCinematic != null) return;

		// Positions are fractions of the screen, so on a screen 1080 high the mode text sits at y
		// 918 and the name at y 972.
		Bitmap.drawString(g, "MODE: " + mode, GameManager.screenWidth * 0.05f, GameManager.screenHeight * 0.85f, ColorRGBA.Yellow, 0.5f);
		if (selectedEntities.size() > 0) Bitmap.drawString(g, selectedEntities.elementAt(selectedEntities.size() - 1).name, GameManager.screenWidth * 0.05f, GameManager.screenHeight * 0.9f, ColorRGBA.Yellow, 0.5f);

		String string = "Cinematic edit support added, press f1 to see";

		if (showHelp)
		{
			float y = 100;
			float xOff = 100;
			int gap = (int) (Bitmap.getStringHeight() * 1.5f);
			Bitmap.drawString(g, "1. Translate, Rotate, Scale - Hotkeys: G, R, S", y, y, ColorRGBA.Green);
			y += gap;
			Bitmap.drawString(g, "2. Type values - Hotkeys: G-XX, G-YY, G-ZZ, RR, S-XX, S-YY", xOff, y, ColorRGBA.Green);
			y += gap;
			Bitmap.drawString(g, "3. Draw order change - Hotkeys: [, ], G-Z", xOff, y, ColorRGBA.Green);
			y += gap;
			Bitmap.drawString(g, "4. View PAN or Zoom like blender - Hotkeys: Shift + Mouse Drag, Mouse Scroll", xOff, y, ColorRGBA.Green);
			y += gap;
			Bitmap.drawString(g, "5. Multiple object selection - Hotkeys: Hold Shift", xOff, y, ColorRGBA.Green);
			y += gap;
			Bitmap.drawString(g, "6. Box select - Hotkeys: B + Mouse Drag", xOff, y, ColorRGBA.Green);
			y += gap;
			Bitmap.drawString(g, "7. Right click - more options", xOff, y, ColorRGBA.Green);
			y += gap;
			Bitmap.drawString(g, "7. Cinematic Edit - Hotkeys: Alt+E, Alt+W", xOff, y, ColorRGBA.Green);

			string = "Press f1 to dismiss help";
			// The text is drawn at scale 0.5, so a quarter of its unscaled width is subtracted to
			// centre it.
			Bitmap.drawString(g, string, GameManager.screenWidth / 2 - Bitmap.getStringWidth(string) / 2 * 0.5f, GameManager.screenHeight - Bitmap.getStringHeight() * 2, ColorRGBA.Yellow, 0.5f);
		}
		else Bitmap.drawString(g, string, GameManager.screenWidth / 2 - Bitmap.getStringWidth(string) / 2 * 0.5f, GameManager.screenHeight - Bitmap.getStringHeight() * 2, ColorRGBA.Yellow, 0.5f);
	}


	@Override public void onActivate(String hashcode) {}

	@Override public void onDeactivate(String hashcode) {}

	/**
	 * Each modifier helper accepts either the left or the right key.
	 */
	boolean isShiftHeld()
	{
		return Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT);
	}

	boolean isCtrlHeld()
	{
		return Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Input.Keys.CONTROL_RIGHT);
	}

	boolean isAltHeld()
	{
		return Gdx.input.isKeyPressed(Input.Keys.ALT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.ALT_RIGHT);
	}

	@Override
	public void userInputReceived(int id, String text) {}

	@Override
	public void userSelectionReceived(int id, int index, String[] options) {}

	@Override public void onBackKey() {}

	/**
	 * Handles keys in a fixed order. F2 works even when the editor is hidden. Global shortcuts
	 * come next and most of them return. Then come the tool starters, which run only when
	 * unicodeChar is not -99, and last the switch for the current mode. Ctrl and Alt combinations
	 * are tested before the plain letters, so Ctrl+S saves without also starting SCALE.
	 */
	@Override
	public void keyPressed(int key, int unicodeChar)
	{
		// toggles the editor together with the decorator
		if(key == Input.Keys.F2)
		{
			// Activates this view, flips controlShown and then flips the decorator's activation to
			// the opposite of its current state.
			DebugEntityEditor.getInstance().activate(null);
			DebugEntityEditor.showControls();

			if(DebugDecorator.getInstance().isActivated)
			{
				DebugDecorator.getInstance().deactivate(null);
			}
			else
			{
				DebugDecorator.getInstance().activate(null);
			}

			return;
		}
		else
		if(!controlShown) return;

		// toggles the help text
		if (key == Input.Keys.F1)
		{
			showHelp = !showHelp;
		}
		else if (key == Input.Keys.A) selectedEntities.removeAllElements();
		else if (key == Input.Keys.ENTER)
		{
			// ENTER confirms: it returns to SELECT, clears all locks and completes a pending box
			// select. The A key above clears the selection instead.
			mode = "SELECT";
			isLockZ = false;
			isLockY = false;
			isLockX = false;

			if (isBoxSelect)
			{
				processBoxSelect();
			}
		}
		else if (key == Input.Keys.S && isCtrlHeld())
		{
			// Ctrl+S saves, Ctrl+F opens find and Ctrl+Z clears the records of the selected
			// entities; each returns right away.
			saveChanges();
			return;
		}
		else if (key == Input.Keys.F && isCtrlHeld())
		{
			findEntity();
			return;
		}
		else if (key == Input.Keys.Z && isCtrlHeld())
		{
			revertSelectedEntities();
			return;
		}
		else if (key == Input.Keys.E && isAltHeld())
		{
			// Alt+E edits the active entity as a cinematic; editCinematic ignores an entity that
			// is not a Cinematic.
			if (selectedEntities.size() > 0) editCinematic(selectedEntities.elementAt(selectedEntities.size() - 1));
			return;
		}
		else if (key == Input.Keys.W && isAltHeld())
		{
			// Alt+W recalculates the cinematic's frame count, then leaves timeline editing and
			// returns to SELECT.
			if (editCinematic != null)
			{
				editCinematic.recalcMaxFramesCount();
				editCinematic = null;
				mode = "SELECT";
			}

			return;
		}
		else if (key == Input.Keys.E)
		{
			// Plain E toggles activation of every selected cinematic and skips other entity types.
			for (int i = 0; i < selectedEntities.size(); i++)
			{
				Entity e = selectedEntities.elementAt(i);
				if (e instanceof Cinematic)
				{
					Cinematic cinematic = (Cinematic) e;
					if (cinematic.isActivated) cinematic.deactivate();
					else cinematic.activate();
				}
			}

			return;
		}
		else if (key == Input.Keys.PERIOD)
		{
			// The period key centres the view on the active entity. For example, an entity at
			// (2000,900) on a 1920x1080 screen sets the map offset to (1040,360).
			if (selectedEntities.size() > 0)
			{
				Entity e = selectedEntities.elementAt(selectedEntities.size() - 1);
				PolygonMap.getInstance().mapPositionInWorldCordinates.x = e.position.x - GameManager.screenWidth / 2;
				PolygonMap.getInstance().mapPositionInWorldCordinates.y = e.position.y - GameManager.screenHeight / 2;
			}

			return;
		}

		// Records the time and key of the press, which keyReleased resets.
		if (unicodeChar != -99)
		{
			lastTimeKeyPressed = PlatformService.currentTimeMillis();
			lastKeyID = key;
		}

		if (unicodeChar != -99)
		{
			// G starts GRAB for every selected entity, anchors at the cursor and snapshots the
			// commit values that Escape goes back to. It also turns off Debug.showGrid, even when
			// nothing is selected.
			if (key == Input.Keys.G)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);

					DebugEntityEditor.mode = "GRAB";

					Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

					grabStartWorldX = Utility.getWorldCoOrdinateX(v2.x);
					grabStartWorldY = Utility.getWorldCoOrdinateY(v2.y);
					dict.get(e).recordLastCommitValues();
					isLockX = isLockY = false;
				}

				Debug.showGrid = false;
			}
			else if (key == Input.Keys.LEFT_BRACKET)
			{
				// The bracket keys step depth by 1, clamped to ±1000, and keep drawOrder and
				// parallax in step. At z 1000, "]" leaves it at 1000.
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.position.z -= 1;
					e.position.z = Utility.clamp(-1000, 1000, e.position.z);
					e.drawOrder = e.position.z;
					updateParallax(e);
				}
			}
			else if (key == Input.Keys.RIGHT_BRACKET)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.position.z += 1;
					e.position.z = Utility.clamp(-1000, 1000, e.position.z);
					e.drawOrder = e.position.z;
					updateParallax(e);
				}
			}
			else if (key == Input.Keys.R)
			{
				// R starts ROTATE only when the editor is not already rotating and something is
				// selected, and then returns so the ROTATE case below does not take the same R as
				// a request for exact input. A second R while rotating reaches that case and opens
				// the prompt.
				if (!DebugEntityEditor.mode.equals("ROTATE"))
				{
					if (selectedEntities.size() > 0)
					{
						Entity e = selectedEntities.elementAt(0);

						DebugEntityEditor.mode = "ROTATE";

						Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

						grabStartWorldX = Utility.getWorldCoOrdinateX(v2.x);
						grabStartWorldY = Utility.getWorldCoOrdinateY(v2.y);
						// Every selected entity's values are recorded here.
						for (int i = 0; i < selectedEntities.size(); i++) dict.get(selectedEntities.elementAt(i)).recordLastCommitValues();
						isLockX = isLockY = false;
						return;
					}
				}
			}
			else if (key == Input.Keys.S)
			{
				// S starts SCALE for every selected entity and snapshots commit values so that the
				// drag in update scales from them.
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);

					DebugEntityEditor.mode = "SCALE";

					Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

					grabStartWorldX = Utility.getWorldCoOrdinateX(v2.x);
					grabStartWorldY = Utility.getWorldCoOrdinateY(v2.y);
					dict.get(e).recordLastCommitValues();
					isLockX = isLockY = false;
				}
			}
			else if (key == Input.Keys.C)
			{
				// C opens the tint picker and P opens the attribute editor. Each also turns off
				// one of the other debug overlays.
				showTintColor();
				Debug.showCollisionsAndPath = false;
			}
			else if (key == Input.Keys.P)
			{
				showEntityProperties();
				DebugEntityRelation.showRelation = false;
			}
			else if ((key == Input.Keys.D) && isShiftHeld())
			{
				// Shift+D duplicates the selection and switches the copies straight into GRAB,
				// then returns.
				showDuplicateEntity(unicodeChar);
				return;
			}
		}

		switch (DebugEntityEditor.mode)
		{
		case "SELECT":
		{
			// B begins a box select. Both anchors are reset to -1 until the next pointer press
			// sets the first corner.
			if (key == Input.Keys.B)
			{
				isBoxSelect = true;
				grabStartWorldY = grabStartWorldX = -1;
			}
			else if (key == Input.Keys.DEL || key == Input.Keys.FORWARD_DEL || key == Input.Keys.X)
			{
				// Delete, Forward Delete or X in SELECT asks for confirmation before deleting. In
				// GRAB and SCALE the X key sets the axis lock instead.
				showDeleteEntity();
				return;
			}
			break;
		}
		case "GRAB":
		{
			// Left and right arrows move the selected keyframes one frame while a cinematic is
			// being edited, and otherwise move the selected entities one unit in x. Up and down
			// move entities in y only.
			if (key == Input.Keys.LEFT)
			{
				if (editCinematic != null)
				{
					Object[] o = selectedDiamonds.get(editCinematic).getAllValues();
					for (int i = 0; i < o.length; i++)
					{

						KeyFrame keyFrame = (KeyFrame) (o[i]);
						keyFrame.frameNumber--;
					}
				}
				else
				{
					for (int i = 0; i < selectedEntities.size(); i++)
					{
						Entity e = selectedEntities.elementAt(i);
						e.position.x -= 1;
					}
				}
			}
			else if (key == Input.Keys.RIGHT)
			{
				if (editCinematic != null)
				{
					Object[] o = selectedDiamonds.get(editCinematic).getAllValues();
					for (int i = 0; i < o.length; i++)
					{

						KeyFrame keyFrame = (KeyFrame) (o[i]);
						keyFrame.frameNumber++;
					}
				}
				else
				{
					for (int i = 0; i < selectedEntities.size(); i++)
					{
						Entity e = selectedEntities.elementAt(i);
						e.position.x += 1;
					}
				}
			}
			else if (key == Input.Keys.DOWN)for (int i = 0; i < selectedEntities.size(); i++)
			{
				Entity e = selectedEntities.elementAt(i);
				e.position.y += 1;
			}
			else if (key == Input.Keys.UP) for (int i = 0; i < selectedEntities.size(); i++)
			{
				Entity e = selectedEntities.elementAt(i);
				e.position.y -= 1;
			}
			else if (key == Input.Keys.ESCAPE)
			{
				// cancel the running operation
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					DebugEntityEditor.mode = "SELECT";
					isLockX = isLockY = isLockZ = false;
					dict.get(e).revertThisOperationValue();
				}
			}
			else if (key == Input.Keys.X && unicodeChar != -99)
			{
				// The first X press locks the axis. A second press while locked asks for an exact
				// x for each entity and then simulates ENTER to return to SELECT. So G, X, X, 250
				// sets x to 250. Y and Z work the same way, and Z also clamps depth and updates
				// draw order and parallax.
				if (isLockX)
				{
					for (int i = 0; i < selectedEntities.size(); i++)
					{
						Entity e = selectedEntities.elementAt(i);
						e.position.x = getParameterInputValue("Enter x: " + e.name, e.position.x);
						keyPressed(Input.Keys.ENTER, unicodeChar);
					}
				}
				else
				{
					isLockX = true;
					isLockY = isLockZ = false;
				}
			}
			else if (key == Input.Keys.Y && unicodeChar != -99)
			{
				if (isLockY)
				{
					for (int i = 0; i < selectedEntities.size(); i++)
					{
						Entity e = selectedEntities.elementAt(i);
						e.position.y = getParameterInputValue("Enter y: " + e.name, e.position.y);
						keyPressed(Input.Keys.ENTER, unicodeChar);
					}
				}
				else
				{
					isLockY = true;
					isLockX = isLockZ = false;
				}
			}
			else if (key == Input.Keys.Z && unicodeChar != -99)
			{
				if (isLockZ)
				{
					for (int i = 0; i < selectedEntities.size(); i++)
					{
						Entity e = selectedEntities.elementAt(i);
						e.position.z = getParameterInputValue("Enter z: " + e.name, e.position.z);
						e.position.z = Utility.clamp(-1000, 1000, e.position.z);
						e.drawOrder = e.position.z;
						updateParallax(e);
						keyPressed(Input.Keys.ENTER, unicodeChar);
					}
				}
				else
				{
					isLockX = isLockY = false;
					isLockZ = true;
				}
			}
			break;
		}
		case "SCALE":
		{
			// Arrow keys in SCALE change the x or y scale by 0.01 per press.
			if (key == Input.Keys.RIGHT)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.setScale(e.getScaleX() + 0.01f, e.getScaleY());
					// The commit values are recorded again after each nudge, so a later Escape
					// goes back only to the last nudged scale.
					dict.get(e).recordLastCommitValues();
				}
			}
			else if (key == Input.Keys.LEFT)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.setScale(e.getScaleX() - 0.01f, e.getScaleY());
					dict.get(e).recordLastCommitValues();
				}
			}
			else if (key == Input.Keys.DOWN)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.setScale(e.getScaleX(), e.getScaleY() - 0.01f);
					dict.get(e).recordLastCommitValues();
				}
			}
			else if (key == Input.Keys.UP)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.setScale(e.getScaleX(), e.getScaleY() + 0.01f);
					dict.get(e).recordLastCommitValues();
				}
			}
			else if (key == Input.Keys.ESCAPE)
			{
				// cancel the running operation
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					DebugEntityEditor.mode = "SELECT";
					isLockX = isLockY = isLockZ = false;
					dict.get(e).revertThisOperationValue();
				}
			}
			else if (key == Input.Keys.ENTER)
			{
				DebugEntityEditor.mode = "SELECT";
				isLockX = isLockY = isLockZ = false;
			}
			else if (key == Input.Keys.X)
			{
				if (unicodeChar != -99)
				{
					if (isLockX)
					{
						for (int i = 0; i < selectedEntities.size(); i++)
						{
							Entity e = selectedEntities.elementAt(i);
							e.setScale(getParameterInputValue("Enter scale x: " + e.name, e.getScaleX()), e.getScaleY());
							keyPressed(Input.Keys.ENTER, unicodeChar);
						}
					}
					else
					{
						isLockX = true;
						isLockY = isLockZ = false;
					}
				}
			}
			else if (key == Input.Keys.Y)
			{
				if (unicodeChar != -99)
				{
					if (isLockY)
					{
						for (int i = 0; i < selectedEntities.size(); i++)
						{
							Entity e = selectedEntities.elementAt(i);
							e.setScale(e.getScaleX(), getParameterInputValue("Enter scale y: " + e.name, e.getScaleY()));
							keyPressed(Input.Keys.ENTER, unicodeChar);
						}
					}
					else
					{
						isLockY = true;
						isLockX = isLockZ = false;
					}
				}
			}
			break;
		}
		case "ROTATE":
		{
			// Right and up subtract one degree of rotation, left and down add one.
			if (key == Input.Keys.RIGHT)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.rotation -= 1;
				}

			}
			else if (key == Input.Keys.LEFT)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.rotation += 1;
				}
			}
			else if (key == Input.Keys.DOWN)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.rotation += 1;
				}
			}
			else if (key == Input.Keys.UP)
			{
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.rotation -= 1;
				}
			}
			else if (key == Input.Keys.ESCAPE)
			{
				// cancel the running operation
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					DebugEntityEditor.mode = "SELECT";
					isLockX = isLockY = isLockZ = false;
					dict.get(e).revertThisOperationValue();
				}
			}
			else if (key == Input.Keys.ENTER)
			{
				DebugEntityEditor.mode = "SELECT";
				isLockX = isLockY = isLockZ = false;
			}
			else if (key == Input.Keys.R)
			{
				// R while rotating asks for an exact rotation for each entity and simulates ENTER.
				for (int i = 0; i < selectedEntities.size(); i++)
				{
					Entity e = selectedEntities.elementAt(i);
					e.rotation = getParameterInputValue("Enter rotation: " + e.name, e.rotation);
					keyPressed(Input.Keys.ENTER, unicodeChar);
				}
			}
			break;
		}
		}

		// Every key that reaches this point turns the bitmap debug mode off.
		Bitmap.setDebugMode(false);
	}

	/**
	 * Enters timeline editing for a Cinematic. The two diamond tables for it are created on first
	 * use, so later lookups keyed by editCinematic find a table.
	 */
	private void editCinematic(Entity entity)
	{
		Debug.print("Edit cinematic:" + entity);
		if (!(entity instanceof Cinematic)) return;
		editCinematic = (Cinematic) entity;

		if (selectedDiamonds.get(editCinematic) == null) selectedDiamonds.put(editCinematic, new DictionaryKeyValue());
		if (editedDiamonds.get(editCinematic) == null) editedDiamonds.put(editCinematic, new DictionaryKeyValue());
	}

	/**
	 * Asks once per selected entity. After a confirmed delete the entity leaves the list, so the
	 * index steps back to reach the element that moved into its place.
	 */
	private void showDeleteEntity()
	{
		for (int i = 0; i < selectedEntities.size(); i++)
		{
			Entity e = selectedEntities.elementAt(i);

			int userInput = JOptionPane.showConfirmDialog(null, "Delete " + e.name + "?", "Delete", JOptionPane.YES_NO_OPTION);

			if (userInput == JOptionPane.YES_OPTION)
			{
				deleteEntity(e);
				selectedEntities.removeElement(e);
				i--;
			}
		}
	}

	/**
	 * Opens a dialog per selected entity to edit its map attributes. Entities with no
	 * entityMapInfo or no attributes are skipped.
	 */
	private void showEntityProperties()
	{
		for (int j = 0; j < selectedEntities.size(); j++)
		{
			Entity e = selectedEntities.elementAt(j);
			if (e.entityMapInfo == null) continue;
			if (e.entityMapInfo.attributes == null) continue;

			Object[] str = e.entityMapInfo.attributes.getAllKeys();

			// There is one "key=value" field per existing attribute, plus five empty fields for
			// new ones.
			JTextField[] textFields = new JTextField[str.length + 5];
			for (int i = 0; i < str.length; i++)
			{
				textFields[i] = new JTextField();
				textFields[i].setText(str[i] + "=" + (String) (e.entityMapInfo.attributes.get((String) (str[i]))));
			}

			for (int i = str.length; i < str.length + 5; i++)
			{
				textFields[i] = new JTextField();
				textFields[i].setText("");
			}

			JOptionPane.showMessageDialog(null, textFields, "Attributes: " + e.name, JOptionPane.INFORMATION_MESSAGE);

			String changed_str = "";

			// Blank fields and fields without "=" are ignored, as are fields starting with
			// "scene_0_values". Clearing a field therefore leaves that attribute unchanged.
			for (int i = 0; i < textFields.length; i++)
			{
				if (textFields[i].getText().trim().equals("")) continue;
				if (textFields[i].getText().trim().startsWith("scene_0_values")) continue;

				if (e.entityMapInfo == null) e.entityMapInfo = new EntityMapInfo();
				if (e.entityMapInfo.attributes == null) e.entityMapInfo.attributes = new DictionaryKeyValue();

				if (textFields[i].getText().contains("=")) {

					// The text is split at the first "=" and both parts are trimmed. For example,
					// "speed = 3" stores speed → "3" and adds "speed : 3;" to the changed string.
					e.entityMapInfo.attributes.put(textFields[i].getText().split("=", 2) [0].trim(),
						textFields[i].getText().split("=", 2) [1].trim());

					changed_str += textFields[i].getText().replace("=", ":") + ";";
				}
			}

			// The entity is told its map info changed. The record's changedCustomProperties is
			// then replaced, not added to, by this dialog's edits.
			e.onEntityMapInfoUpdate();

			EntityUpdatedData eud;
			if (dict.get(e) == null)
			{
				eud = new EntityUpdatedData(e);
				dict.put(e, eud);
			}
			else eud = dict.get(e);
			eud.changedCustomProperties = changed_str;
		}
	}

	/**
	 * Duplicates each selected entity, copies its position, depth, rotation, scale, draw order,
	 * parallax and tint, then makes the copies the selection and starts GRAB on them. It returns
	 * true at the first entity that cannot be duplicated; copies made before it stay in the map
	 * and the selection is left unchanged.
	 */
	private boolean showDuplicateEntity(int unicodeChar)
	{
		ArrayList<Entity> createdEntities = new ArrayList<Entity>();

		for (int j = 0; j < selectedEntities.size(); j++)
		{
			Entity e = selectedEntities.elementAt(j);
			isLockX = isLockY = isLockZ = false;

			// Copies made by dropping a file are first placed under the cursor, so the position
			// copy that follows overrides that placement.
			Entity newEntity = duplicate(e);
			if (newEntity == null)
			{
				return true;
			}

			newEntity.position.x = e.position.x;
			newEntity.position.y = e.position.y;
			newEntity.position.z = e.position.z;
			newEntity.rotation = e.rotation;
			newEntity.setScale(e.getScaleX(), e.getScaleY());
			newEntity.drawOrder = e.drawOrder;
			updateParallax(newEntity);
			newEntity.tintColor.r = e.tintColor.r;
			newEntity.tintColor.g = e.tintColor.g;
			newEntity.tintColor.b = e.tintColor.b;
			newEntity.tintColor.a = e.tintColor.a;

			createdEntities.addElement(newEntity);
		}

		// The selection is swapped for the copies before G is simulated, so only the new entities
		// are grabbed.
		selectedEntities.removeAllElements();
		for (int i = 0; i < createdEntities.size(); i++) selectedEntities.addElement(createdEntities.elementAt(i));

		keyPressed(Input.Keys.G, unicodeChar);
		return false;
	}

	/**
	 * Opens a non-modal colour picker per selected entity, hiding any picker still showing. The
	 * chooser panels are cut down to HSL and RGB.
	 */
	private void showTintColor()
	{
		for (int i = 0; i < selectedEntities.size(); i++)
		{
			Entity e = selectedEntities.elementAt(i);
			if (jColorChooser != null)
			{
				if (jColorChooser.isShowing()) jColorChooser.setVisible(false);
			}

			// tintColor components are floats passed to the float Color constructor, which takes
			// values from 0 to 1.
			jColorChooser = new JColorChooser(new Color(e.tintColor.r, e.tintColor.g, e.tintColor.b, e.tintColor.a));

			AbstractColorChooserPanel[] panels = jColorChooser.getChooserPanels();
			for (AbstractColorChooserPanel accp : panels)
			{
				if (accp.getDisplayName().equals("HSL") || (accp.getDisplayName().equals("RGB"))) continue;
				jColorChooser.removeChooserPanel(accp);
			}

			JDialog dialog = new JOptionPane(jColorChooser, JOptionPane.WARNING_MESSAGE).createDialog(null, "Color Tint: " + e.name);
			dialog.setModal(false);
			dialog.setVisible(true);

			Entity entity = e;

			// Each change from the picker is written straight into the captured entity's tint, so
			// the colour updates live with no confirm step.
			jColorChooser.getSelectionModel().addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					Color newColor = jColorChooser.getColor();
					if (newColor == null) return;

					// Components are divided by 255. For example, red 255 and alpha 128 give r 1.0
					// and a about 0.502.
					entity.tintColor.r = newColor.getRed() / 255f;
					entity.tintColor.g = newColor.getGreen() / 255f;
					entity.tintColor.b = newColor.getBlue() / 255f;
					entity.tintColor.a = newColor.getAlpha() / 255f;
				}
			});

		}
	}

	/**
	 * Finishes a box select using the pressed anchor and the current cursor. Both range orders are
	 * tested, so the drag direction does not matter.
	 */
	void processBoxSelect()
	{
		isBoxSelect = false;

		Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

		float startX = grabStartWorldX;
		float startY = grabStartWorldY;
		float endX = Utility.getWorldCoOrdinateX(v2.x);
		float endY = Utility.getWorldCoOrdinateY(v2.y);

		if (editCinematic != null)
		{
			int xOff = (int) getParallaxPos(editCinematic).x - (animTimelineBitmap.getWidth() / 2) - 75;
			int yOff = (int) getParallaxPos(editCinematic).y + 20;

			for (int i = 0; i < editCinematic.actors.size(); i++)
			{
				Entity actor = editCinematic.actors.elementAt(i);

				yOff += 10 + 0.5f * Bitmap.getStringHeight();
				EntityTimeLineManager entityTimeLineManager = actor.entityTimeLineManagerCollection.get(editCinematic.getUID());
				for (int j = 0; j < entityTimeLineManager.timeLineList.size(); j++)
				{
					CinematicTimeLine cinematicTimeLine = entityTimeLineManager.timeLineList.elementAt(j);

					for (int k = 0; k < cinematicTimeLine.keyFramesList.length; k++)
					{
						KeyFrame keyFrame = cinematicTimeLine.keyFramesList[k];
						float keyFrameX = xOff + 150 + keyFrame.frameNumber;

						// A keyframe is picked when its diamond centre, at the same layout
						// position as in paint, lies inside the box. Picked keys are added to the
						// cinematic's selectedDiamonds.
						if ((keyFrameX >= startX && keyFrameX <= endX) || (keyFrameX >= endX && keyFrameX <= startX))
						{
							if ((yOff >= startY && yOff <= endY) || (yOff >= endY && yOff <= startY)) selectedDiamonds.get(editCinematic).put(i + "," + j + "," + k, keyFrame);
						}
					}

					yOff += 10 + 0.5f * Bitmap.getStringHeight();

				}

				yOff += 50;

			}
		}
		else
		{
			// Only the map's drawable entities are tested here, not cinematics. Hits are added
			// once and get a change record.
			ArrayList<Entity> entities = PolygonMap.getInstance().entitesToBeDrawn;

			for (int i = 0; i < entities.size(); i++)
			{
				Entity e = entities.elementAt(i);

				Point entityPos = getParallaxPos(e);
				if ((entityPos.x >= startX && entityPos.x <= endX) || (entityPos.x >= endX && entityPos.x <= startX))
				{
					if ((entityPos.y >= startY && entityPos.y <= endY) || (entityPos.y >= endY && entityPos.y <= startY))
					{
						if (!selectedEntities.contains(e)) selectedEntities.addElement(e);
						if (dict.get(e) == null)
						{
							dict.put(e, new EntityUpdatedData(e));
						}
					}
				}
			}
		}

		// The final box is passed to the decorator as startX, endX, startY, endY.
		DebugDecorator.getInstance().SetGrabBox(startX, endX, startY, endY);
	}

	/**
	 * Shows the current value in an input dialog. Cancel (a null string) or text that is not a
	 * number prints the error and returns oldValue, so typing "abc" keeps the old value.
	 */
	float getParameterInputValue(String string, float oldValue)
	{
		String s = JOptionPane.showInputDialog(null, string, oldValue);
		try
		{
			oldValue = Float.parseFloat(s);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return oldValue;
	}

	/**
	 * Entities that came from a dropped file are re-created by dropping the same path again.
	 * Others are rebuilt from their mapEntityData according to type and registered in the grid
	 * like a dropped entity. Types other than the three decoration classes return null.
	 */
	Entity duplicate(Entity e)
	{
		if (dict.get(e).dirPath != null)
		{
			// A folder path gets a dummy file name added so onFileDropped resolves the same
			// folder. For example, "C:/art/tree" becomes "C:/art/tree/any_name.png", whose folder
			// is "C:/art/tree" again.
			if (!dict.get(e).dirPath.endsWith(".png")) return onFileDropped(new String[] { dict.get(e).dirPath + "/any_name.png" });
			return onFileDropped(new String[] { dict.get(e).dirPath });
		}

		Entity newEntity = null;
		// Types are tested in this order, so DecorationImage is checked before DecorationPolygon
		// and DecorationAnimation.
		if (e instanceof DecorationImage)
		{
			newEntity = PolygonMap.getInstance().createDecorationImage(e.entityMapInfo.mapEntityData);

			newEntity.create();
			PolygonMap.getInstance().mapGrid.addDecorationEntityToCell(newEntity);

			for (int i=0;i<newEntity.cellID.length;i++)
			{
				PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray, 1);
				PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray[PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray.length - 1] = newEntity;
			}

			EntityUpdatedData eud1 = new EntityUpdatedData(newEntity);
			eud1.additionalInfoToWrite = ",duplicateOf=" + e.name + ",hashCode=" + newEntity.hashCode();
			dict.put(newEntity, eud1);
		}
		else if (e instanceof DecorationPolygon)
		{
			newEntity =  PolygonMap.getInstance().createDecorationPolygon(e.entityMapInfo.mapEntityData);
			newEntity.create();
			PolygonMap.getInstance().mapGrid.addDecorationEntityToCell(newEntity);

			for (int i=0;i<newEntity.cellID.length;i++)
			{
				PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray, 1);
				PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray[PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray.length - 1] = newEntity;
			}

			EntityUpdatedData eud1 = new EntityUpdatedData(newEntity);
			eud1.additionalInfoToWrite = ",duplicateOf=" + e.name + ",hashCode=" + newEntity.hashCode();
			dict.put(newEntity, eud1);
		}
		else if (e instanceof DecorationAnimation)
		{
			newEntity =  PolygonMap.getInstance().createDecorationAnimation(e.entityMapInfo.mapEntityData);
			newEntity.create();
			PolygonMap.getInstance().mapGrid.addDecorationEntityToCell(newEntity);

			for (int i=0;i<newEntity.cellID.length;i++)
			{
				PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray, 1);
				PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoAnimArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoAnimArray, 1);
				PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray[PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoEntityArray.length - 1] = newEntity;
				PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoAnimArray[PolygonMap.getInstance().mapGrid.grid[newEntity.cellID[i]].decoAnimArray.length - 1] = newEntity;
			}

			EntityUpdatedData eud1 = new EntityUpdatedData(newEntity);
			eud1.additionalInfoToWrite = ",duplicateOf=" + e.name + ",hashCode=" + newEntity.hashCode();
			dict.put(newEntity, eud1);
		}
		else
		{
			return null;
		}

		return newEntity;
	}

	@Override
	public void keyRepeated(int key, int unicodeChar)
	{

	}

	@Override public void keyReleased(int key, int unicodeChar)
	{
		if(!controlShown) return;

		lastTimeKeyPressed = -1;
	}

	/**
	 * A pointer press records the pan anchor when Shift is held. During a box select it records
	 * the first corner and returns. Otherwise it clears the locks and, in GRAB, ROTATE or SCALE,
	 * commits by going back to SELECT without reverting.
	 */
	@Override public void pointerPressed(int id, int x, int y)
	{
		if(!controlShown) return;

		if (isShiftHeld() && PolygonMap.getInstance() != null)
		{
			Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
			float worldX = Utility.getWorldCoOrdinateX(v2.x);
			float worldY = Utility.getWorldCoOrdinateY(v2.y);

			viewPanStartWorldX = worldX;
			viewPanStartWorldY = worldY;
		}

		if (isBoxSelect)
		{
			Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));

			grabStartWorldX = Utility.getWorldCoOrdinateX(v2.x);
			grabStartWorldY = Utility.getWorldCoOrdinateY(v2.y);

			return;
		}

		isLockX = isLockY = isLockZ = false;

		// In SELECT the press picks keyframes while a cinematic is being edited, and entities
		// otherwise.
		switch (DebugEntityEditor.mode)
		{
		case "GRAB":
		case "ROTATE":
		case "SCALE":
		{
			DebugEntityEditor.mode = "SELECT";
			break;
		}
		case "SELECT":
		{
			if (editCinematic != null) selectDiamonds(x, y);
			else selectEntity(x, y);
			break;
		}
		}
	}

	/**
	 * Rebuilds the whole delta text from scratch on every save: one "name-->data" line for each
	 * entity whose record is not zero, then one line per edited keyframe. The text is written to
	 * delta.txt in the fixed import folder, replacing the file. Dropped assets are copied there
	 * too, and a toast reports the outcome.
	 */
	private void saveChanges()
	{
		copyFailed = false;
		Object[] allEntites = dict.getAllKeys();
		String strToWrite = "";
		for (int i = 0; i < allEntites.length; i++)
		{
			Entity e = (Entity) (allEntites[i]);
			if (dict.get(e).isZero()) continue;
			strToWrite += e.name + "-->" + dict.get(e).getStringToWrite() + "\n";

			// Dropped animations have their whole folder copied, and dropped images just their
			// file, named by the last segment of dirPath.
			if (dict.get(e).dirPath != null)
			{
				if (e instanceof DecorationAnimation)
				{
					String s = dict.get(e).dirPath;
					String fileName = s.substring(s.lastIndexOf("/") + 1);
					copyFolder(new File(dict.get(e).dirPath), new File("c:/Blender/Import/" + fileName + "/"));
				}
				else if (e instanceof DecorationImage)
				{
					String s = dict.get(e).dirPath;
					String fileName = s.substring(s.lastIndexOf("/") + 1);
					copyFile(new File(dict.get(e).dirPath), new File("c:/Blender/Import/" + fileName));
				}
			}
		}

		Object[] allEditedCinematics = editedDiamonds.getAllKeys();
		for (int i = 0; i < allEditedCinematics.length; i++)
		{
			Cinematic eCinematic = (Cinematic) (allEditedCinematics[i]);
			for (int j = 0; j < eCinematic.actors.size(); j++)
			{
				Entity e = eCinematic.actors.elementAt(j);
				EntityTimeLineManager entityTimeLineManager = e.entityTimeLineManagerCollection.get(eCinematic.getUID());
				for (int k = 0; k < entityTimeLineManager.timeLineList.size(); k++)
				{
					CinematicTimeLine cinematicTimeLine = entityTimeLineManager.timeLineList.elementAt(k);
					for (int g = 0; g < cinematicTimeLine.keyFramesList.length; g++)
					{
						KeyFrame keyFrame = cinematicTimeLine.keyFramesList[g];
						// The key order j,k,g here is actor, timeline, keyframe, the same as i,j,k
						// in paint. A line looks like
						// "intro-->importtype=cinematic,actor=hero,timeline=location,index=2,frameNumber=45".
						if (editedDiamonds.get(eCinematic).get(j + "," + k + "," + g) != null) strToWrite += eCinematic.name + "-->importtype=cinematic,actor=" + e.name + ",timeline=" + getBlenderTimeLineName(cinematicTimeLine.timeLineType) + ",index=" + keyFrame.index + ",frameNumber=" + keyFrame.frameNumber + "\n";
					}
				}
			}
		}

		try
		{
			// The folder is created before writing. Only a missing or unopenable file is caught
			// here and reported.
			new File("c:/Blender/Import/").mkdirs();
			PrintWriter printWriter = new PrintWriter("c:/Blender/Import/delta.txt");
			printWriter.write(strToWrite);
			printWriter.close();
		}
		catch(FileNotFoundException ex)
		{
			ex.printStackTrace();
			DebugScreenDisplay.showToast("Error saving file, look in console...", 3000);
			return;
		}

		// A copy failure is reported only after the delta file has been written.
		if (copyFailed)
		{
			DebugScreenDisplay.showToast("Error copying files, look in console...", 3000);
			return;
		}

		DebugScreenDisplay.showToast("Saved", 3000);
	}

	/**
	 * Maps each timeline type to the name written in the delta lines. ACTION and ANIMATION share
	 * one name, and any other type gives "".
	 */
	String getBlenderTimeLineName(CinematicTimeLine.TimeLineType timeLineType)
	{
		switch (timeLineType)
		{
		case LOCATION:
			return "location";
		case ROTATION:
			return "rotation_euler";
		case SCALE:
			return "scale";
		case UV:
			return "uv_layers";
		case VERTEX:
			return "vertices";
		case COLOR:
			return "color";
		case AUDIO:
			return "soundKey";
		case ACTION:
			return "plugin_cine_action";
		case ANIMATION:
			return "plugin_cine_action";
		default:
			return "";
		}
	}

	/**
	 * Clears the change record of each selected entity, the action behind Ctrl+Z and the Revert
	 * menu item.
	 */
	private void revertSelectedEntities()
	{
		for (int i = 0; i < selectedEntities.size(); i++)
		{
			Entity e = selectedEntities.elementAt(i);
			if (e == null) continue;
			revertEntity(e);
		}
	}

	/**
	 * Exports the selection as a Spine skeleton: one bone, slot and attachment per entity under a
	 * root, with each bone animated from a random template file. The JSON goes to a numbered
	 * folder on the desktop, an external atlas script builds the image, and the result is dropped
	 * back into the map.
	 */
	private void animateSelectedEntities() {
		if (selectedEntities.size() == 0) return;
		DebugScreenDisplay.showToast("Animating, please wait...", 3000);

		// The root entity is the selected one with the lowest index in the draw list. For example,
		// indices 7, 3 and 12 make the entity at index 3 the root.
		int lowestPriority = 999999;
		Entity rootEntity = null;
		for (int i = 0; i < selectedEntities.size(); i++) {
			int index = PolygonMap.getInstance().entitesToBeDrawn.getIndex(selectedEntities.elementAt(i));
			if (index < lowestPriority) {
				rootEntity = selectedEntities.elementAt(i);
				lowestPriority = index;
			}
		}

		File[] animationTemplates = new File("../../tools/animation_templates").listFiles();
		String[] animationTemplateStrings = new String[animationTemplates.length];
		for (int i = 0; i < animationTemplates.length; i++) {
			if (animationTemplates[i].isDirectory()) continue;

			try {
				animationTemplateStrings[i] = LoadResources.loadFileAsString(animationTemplates[i].getPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Unread entries are still null at this point and are filtered out, so the random pick
		// below indexes only loaded templates.
		java.util.ArrayList<String> loadedTemplates = new java.util.ArrayList<>();
		for (String template : animationTemplateStrings) if (template != null) loadedTemplates.add(template);
		animationTemplateStrings = loadedTemplates.toArray(new String[0]);

		// Every file in the shine folder is read.
		File[] shineAnimationTemplates = new File("../../tools/animation_templates/shine_templates").listFiles();
		String[] shineAnimationTemplateStrings = new String[shineAnimationTemplates.length];
		for (int i = 0; i < shineAnimationTemplates.length; i++) {
			try {
				shineAnimationTemplateStrings[i] = LoadResources.loadFileAsString(shineAnimationTemplates[i].getPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The local classes below match the layout of the Spine JSON. Json writes each field under
		// its own name, and setElementType tells it the element class of the two lists.
		Json json = new Json();

		class Bone {
			String name;
			String parent;
			float rotation;
			float x, y;
			float scaleX, scaleY;
		}

		class Slot {
			String name;
			String bone;
			String attachement;
		}

		class AttchmentAttributes {
			int width, height;
		}

		class Skeleton {
		}

		class Spine {
			Skeleton skeleton = new Skeleton();
			ObjectMap<String, ObjectMap<String, ObjectMap<String, AttchmentAttributes>>> skins;
			ObjectMap<String, ObjectMap<String, ObjectMap<String, Object>>> animations;
			java.util.ArrayList<Bone> bones;
			java.util.ArrayList<Slot> slots;

			{
				skins = new ObjectMap<>();
				animations = new ObjectMap<>();
				bones = new java.util.ArrayList<>();
				slots = new java.util.ArrayList<>();
			}
		}

		json.setElementType(Spine.class, "bones", Bone.class);
		json.setElementType(Spine.class, "slots", Slot.class);

		Spine spine = new Spine();

		ObjectMap<String, ObjectMap<String, AttchmentAttributes>> skins = new ObjectMap<>();
		spine.skins.put("default", skins);

		ObjectMap<String, ObjectMap<String, Object>> spineAnimation = new ObjectMap<>();
		spine.animations.put("anim_name1", spineAnimation);

		ObjectMap<String, Object> boneAnimations = new ObjectMap<>();
		ObjectMap<String, Object> slotAnimations = new ObjectMap<>();

		spineAnimation.put("bones", boneAnimations);
		spineAnimation.put("slots", slotAnimations);

		// The root bone has unit scale and no parent. Every exported entity hangs off it, directly
		// or through the root entity's bone.
		Bone rootBone = new Bone();
		rootBone.name = "root";
		rootBone.scaleX = 1;
		rootBone.scaleY = 1;
		spine.bones.add(rootBone);

		for (int i = 0; i < selectedEntities.size(); i++) {
			Entity entity = selectedEntities.elementAt(i);
			if (entity == null) continue;

			//BONE
			Bone bone = new Bone();
			bone.name = entity.name;
            // A bone name is the entity name with its folder and ".png" removed. For example,
            // "props/lamp.png" becomes "lamp".
            if (bone.name.contains("/")) {
                bone.name = bone.name.substring(bone.name.lastIndexOf("/") + 1);
            }
            bone.name = bone.name.split(".png")[0];

			// The root entity's bone sits at the origin under "root" with its own rotation and
			// scale. Every other bone is placed under the root entity, with its offset taken from
			// the parallax positions, y flipped, rotation as a difference and scale as a ratio.
			if (entity == rootEntity) {
				bone.parent = rootBone.name;
				bone.x = 0;
				bone.y = 0;
				bone.rotation = entity.rotation;
				bone.scaleX = entity.getScaleX();
				bone.scaleY = entity.getScaleY();
			} else {
				bone.parent = rootEntity.name;

				// For example, a root at (100,200) with rotation 10 and scale 2, and a child at
				// (130,150) with rotation 25 and scale 1, give the child x 30, y 50, rotation 15
				// and scaleX 0.5.
				bone.x = getParallaxPos(entity).x - getParallaxPos(rootEntity).x;
				bone.y = -(getParallaxPos(entity).y - getParallaxPos(rootEntity).y);

				bone.rotation = entity.rotation - rootEntity.rotation;

				bone.scaleX = entity.getScaleX()/rootEntity.getScaleX();
				bone.scaleY = entity.getScaleY()/rootEntity.getScaleY();

				// The parent name is trimmed the same way as bone names, so it matches the root
				// entity's bone. "props/base.png" becomes "base".
				bone.parent = bone.parent.split(".png")[0];
			}
            if (bone.parent.contains("/")) {
                bone.parent = bone.parent.substring(bone.parent.lastIndexOf("/") + 1);
            }
			spine.bones.add(bone);

			//SLOT
			Slot slot = new Slot();
			slot.name = bone.name;
			slot.bone = bone.name;
			slot.attachement = bone.name;
			spine.slots.add(slot);

			//SKIN
			ObjectMap<String, AttchmentAttributes> skinAttachements = new ObjectMap<>();
			AttchmentAttributes attchmentAttributes;

			// An entity whose name contains "boundingBox" gets a four-vertex box attachment. The
			// corners come from its bounds relative to the root position, in the order
			// left-bottom, right-bottom, right-top, left-top.
			if (bone.name.contains("boundingBox")) {
				class BoundingBoxAttachment extends AttchmentAttributes {
					String type = "boundingbox";
					int vertexCount = 4;
					float[] vertices;
				}

				attchmentAttributes = new BoundingBoxAttachment();

				float[] vertices = new float[8];
				vertices[0] = entity.left - rootEntity.position.x;
				vertices[1] = entity.bottom - rootEntity.position.y;

				vertices[2] = entity.right - rootEntity.position.x;
				vertices[3] = entity.bottom - rootEntity.position.y;

				vertices[4] = entity.right - rootEntity.position.x;
				vertices[5] = entity.top - rootEntity.position.y;

				vertices[6] = entity.left - rootEntity.position.x;
				vertices[7] = entity.top - rootEntity.position.y;

				((BoundingBoxAttachment) attchmentAttributes).vertices = vertices;
			} else {
				// Any other entity gets a plain attachment sized right-left by bottom-top and
				// truncated to int.
				attchmentAttributes = new AttchmentAttributes();
				attchmentAttributes.width = (int) (entity.right - entity.left);
				attchmentAttributes.height = (int) (entity.bottom - entity.top);
			}

			skinAttachements.put(slot.name, attchmentAttributes);
			skins.put(slot.name, skinAttachements);

			//ANIMATION
			boneAnimations.put(bone.name, null);
			slotAnimations.put(slot.name, null);
		}

		//WRITE ANIMATIONS
		json.setOutputType(JsonWriter.OutputType.json);
		// The animation entries were added as null so their keys exist in the JSON. Reparsing
		// makes each entry a JsonValue that the loops below can replace in place.
		String jsonString = json.prettyPrint(spine);
		JsonValue skeletonValue = new JsonReader().parse(jsonString);

		//Process bones animation
		for (int i = 0; i < skeletonValue.get("animations").get("anim_name1").get("bones").size; i++) {
			JsonValue ja = skeletonValue.get("animations").get("anim_name1").get("bones").get(i);
			// Each bone gets a random template. Bones whose name contains "shine" draw from the
			// shine set. Directories in the template folder are not picked.
			if (ja.name.contains("shine")) ja.set(shineAnimationTemplateStrings[PlatformService.nextInt(shineAnimationTemplates.length)]);
			else ja.set(animationTemplateStrings[PlatformService.nextInt(animationTemplateStrings.length)]);
		}

		//Process slots animation
		for (int i = 0; i < skeletonValue.get("animations").get("anim_name1").get("slots").size; i++) {
			JsonValue ja = skeletonValue.get("animations").get("anim_name1").get("slots").get(i);
			// Each slot timeline sets its own attachment at time 0. Like the bone templates, it is
			// stored as a JSON string value.
			ja.set("{\n" +
				"\t\t\t\t\"attachment\": [\n" +
				"\t\t\t\t\t{ \"time\": 0, \"name\": \"" + ja.name + "\" }\n" +
				"\t\t\t\t]\n" +
				"\t\t\t}");
		}

		// Removing the escaping turns those embedded strings back into raw JSON. Escaped quotes
		// become quotes, escaped newlines, tabs and returns are dropped, and the quotes wrapping
		// "{...}" go away.
		String result = skeletonValue.prettyPrint(JsonWriter.OutputType.json, 1).replace("\\\"", "\"").replace("\\n", "").replace("\\t", "").replace("\\r", "").replace("\"{", "{").replace("}\"", "}");

		// The source folder is taken from the first selected entity's name with "/" switched to
		// "\". A name with no folder shows a toast and stops before anything is written.
		String name = selectedEntities.elementAt(0).name.replace("/", "\\");
		if (name.lastIndexOf("\\") < 0)
		{
			DebugScreenDisplay.showToast("First selected entity has no folder", 3000);
			return;
		}

		String folderName = name.substring(0, name.lastIndexOf("\\"));
		// Each export gets a new desktop folder "skeleton" + index. exportIndex keeps this
		// export's number for the thread below, since the counter has already moved on. The first
		// export goes to skeleton1 with exportIndex 1.
		String exportPath = System.getProperty("user.home") + "\\Desktop\\skeleton" + generatedAnimationIndex++;
		int exportIndex = generatedAnimationIndex - 1;

        if(!new File(exportPath).exists()) new File(exportPath).mkdirs();
		writeFile(exportPath + "/skeleton.json", result);

		// The script receives the source folder and the export folder as its two arguments.
		GameGDX.instance.platformUtilities.runExternalProcess("../../tools/Atlas_maker/atlas_pot.bat " + folderName + " " + exportPath);

		// The atlas script runs as a separate process. This thread checks every 500 ms until
		// skeleton.png appears, then copies it under a name built from this export's index.
		// After a one-second wait it drops that copy on the render thread, so the export is
		// loaded as a decorationAnimation.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!new File(exportPath + "/skeleton.png").exists()) PlatformService.sleepThread(500);
				copyFile(new File(exportPath + "/skeleton.png"), new File(exportPath + "/" + exportIndex + "_ref.png"));
				PlatformService.sleepThread(1000);
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						onFileDropped(new String[]{exportPath + "/" + exportIndex + "_ref.png"});
					}
				});
			}
		}).start();
	}

	/**
	 * Overwrites the file with the content. An I/O error is only printed.
	 */
	void writeFile(String path, String content) {
		try {
			FileWriter f = new FileWriter(path);
			f.write(content);
			f.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing the record drops all pending changes for that entity from the next save.
	 */
	private void revertEntity(Entity e)
	{
		dict.get(e).clear();
	}

	/**
	 * Deleting hides the entity by moving it far off the map. A record for an entity that came
	 * from the map, not dropped and not a duplicate, is replaced by ",delete=true" so the save
	 * asks for removal. Dropped or duplicated entities just lose their record, so nothing about
	 * them is saved.
	 */
	private void deleteEntity(Entity e)
	{
		e.position.x = e.position.y = -999999;

		EntityUpdatedData eud = dict.get(e);
		if (eud.dirPath == null && !eud.additionalInfoToWrite.contains("duplicateOf")) eud.additionalInfoToWrite = ",delete=true";
		else dict.remove(e);
	}

	/**
	 * Picks the first entity whose parallax position lies within ±15 world units of the click,
	 * searching map entities before cinematics. It needs the left button held, and without Shift
	 * it replaces the selection instead of adding to it.
	 */
	private void selectEntity(int screenX, int screenY)
	{
		if (PolygonMap.getInstance() == null) return;
		if (!Gdx.input.isButtonPressed(Input.Buttons.LEFT)) return;
		// The screen coordinates passed in are converted with the world helpers directly, not
		// unprojected through the viewport.
		if(!isShiftHeld()) selectedEntities.removeAllElements();

		float x = Utility.getWorldCoOrdinateX(screenX);
		float y = Utility.getWorldCoOrdinateY(screenY);

		ArrayList<Entity> entities = PolygonMap.getInstance().entitesToBeDrawn;

		ArrayList<Entity> allEntities = new ArrayList<>();
		for (int i = 0; i < entities.size(); i++)
		{
			allEntities.addElement(entities.elementAt(i));
		}
		Object[] cinematicList = CinematicManager.cinematicList.getAllValues();

		for (int i = 0; i < cinematicList.length; i++)
		{
			allEntities.addElement((Entity) cinematicList[i]);
		}

		for (int i = 0; i < allEntities.size(); i++)
		{
			Entity e = allEntities.elementAt(i);

			Point entityPos = getParallaxPos(e);
			if (x >= entityPos.x - 15 && x <= entityPos.x + 15)
			{
				if (y >= entityPos.y - 15 && y <= entityPos.y + 15)
				{
					selectedEntities.addElement(e);
					if (dict.get(e) == null)
					{
						dict.put(e, new EntityUpdatedData(e));
						break;
					}

					break;
				}
			}
		}
	}

	/**
	 * Adds every keyframe diamond under the cursor to the selection, using the same layout as
	 * paint. Without Shift it first clears the selection and returns to SELECT.
	 */
	private void selectDiamonds(int screenX, int screenY)
	{
		if (PolygonMap.getInstance() == null) return;

		if (!Gdx.input.isButtonPressed(Input.Buttons.LEFT)) return;
		if(!isShiftHeld())
		{ selectedDiamonds.get(editCinematic).clear(); mode = "SELECT"; }

		int xOff = (int) getParallaxPos(editCinematic).x - (animTimelineBitmap.getWidth() / 2) - 75;
		int yOff = (int) getParallaxPos(editCinematic).y + 20;

		for (int i = 0; i < editCinematic.actors.size(); i++)
		{
			Entity actor = editCinematic.actors.elementAt(i);

			yOff += 10 + 0.5f * Bitmap.getStringHeight();
			EntityTimeLineManager entityTimeLineManager = actor.entityTimeLineManagerCollection.get(editCinematic.getUID());
			for (int j = 0; j < entityTimeLineManager.timeLineList.size(); j++)
			{
				CinematicTimeLine cinematicTimeLine = entityTimeLineManager.timeLineList.elementAt(j);

				for (int k = 0; k < cinematicTimeLine.keyFramesList.length; k++)
				{
					KeyFrame keyFrame = cinematicTimeLine.keyFramesList[k];

					Vector2 v2 = GameManager.camera2D.viewport2.unproject(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
					float x = Utility.getWorldCoOrdinateX(v2.x);
					float y = Utility.getWorldCoOrdinateY(v2.y);

					float keyFrameX = xOff + 150 + keyFrame.frameNumber;

					if ((x >= keyFrameX - animDiamondBitmap.getWidth() / 2 && x <= keyFrameX + animDiamondBitmap.getWidth() / 2) && (y >= yOff - animDiamondBitmap.getHeight() / 2 && y <= yOff + animDiamondBitmap.getHeight() / 2)) selectedDiamonds.get(editCinematic).put(i + "," + j + "," + k, keyFrame);
				}

				yOff += 10 + 0.5f * Bitmap.getStringHeight();

			}

			yOff += 50;
		}
	}

	@Override public void pointerDragged(int id, int x, int y) {

	}

	/**
	 * Releasing the pointer ends any pan and completes a running box select.
	 */
	@Override public void pointerReleased(int id, int x, int y)
	{
		if(!controlShown) return;

		viewPanStartWorldX = viewPanStartWorldY = -1;

		if (isBoxSelect)
		{
			processBoxSelect();
		}
	}

	@Override public void handleSwipe(int f, int g) {}



	/**
	 * The host frame is placed 9999 pixels up and left of the cursor, and the popup opens 9999
	 * pixels into it. The offsets cancel, so the menu appears at the cursor's (getX, getY).
	 */
	private void showRightClickMenu()
	{
		rightClickMenuFrame.setLocation(Gdx.input.getX() - 9999, Gdx.input.getY() - 9999);
		rightClickMenuFrame.setVisible(true);
		rightClickPopupMenu.show(rightClickMenuFrame, 9999, 9999);
	}
}
