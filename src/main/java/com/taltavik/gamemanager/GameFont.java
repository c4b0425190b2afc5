/*
 * Loads a bitmap font from a sprite description file and its PNG sheet, and cuts one image region
 * per named glyph into a map keyed by one-character strings. Measuring and drawing both look
 * characters up in that map. A character with no entry advances by spaceWidth, and a tab jumps to
 * a fixed tab stop. Each glyph's fy is placed relative to the fy of "B", so every line shares a
 * baseline. The draw overloads differ in colour, scale, origin and rotation, and only some of them
 * pass the text through localization first. dispose frees every glyph region and the sheet.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LoadResources;

import java.io.IOException;

public class GameFont {
	public static String SYMBOL_GOLD ="|";
	public static final String SYMBOL_STAMINA_EMPTY ="*";
	public static final String SYMBOL_STAMINA_FULL ="#";
	public static final String SYMBOL_CASH = "";
	public static final String SYMBOL_ENERGY_DRINK = "^";
	/**
	 * Pixel distance between tab stops; the draw methods apply it unscaled.
	 */
	public final int TAB_SPACE = 50;
	public DictionaryKeyValue<String, FontSprite> gameFonts;
	Bitmap sourceBitmap;
	/**
	 * The fy of "B", subtracted from each glyph's fy when drawing, so "B" sits exactly at the
	 * given y.
	 */
	public float referenceCharOffsetY;
	/**
	 * Advance used for any character without a glyph, including space and tab, since whitespace
	 * names are never stored.
	 */
	public int spaceWidth;
	public int fontHeight;

	public GameFont(String fontName) throws IOException {
		this.gameFonts = new DictionaryKeyValue<String, FontSprite>();

		String fontSprites = LoadResources.loadFileAsString(fontName + ".sprites");

		int charNumber = 0;
		int spriteStart = 0;
		// Counts the "<spr" tags so the parse loop below knows how many sprites to read.
		while (true) {
			spriteStart++;
			spriteStart = fontSprites.indexOf("<spr", spriteStart);
			if (spriteStart == -1)
				break;
			charNumber++;
		}
		sourceBitmap = new Bitmap(fontName + ".png");
		int spriteEnd = 0;
		for (int i = 0; i < charNumber; i++) {
			int charIndex;
			// 11 is the length of the `<spr name="` prefix, so charIndex points at the first
			// character of the name.
			charIndex = fontSprites.indexOf("<spr name=\"", spriteEnd) + 11;
			spriteEnd = fontSprites.indexOf("x=", charIndex);
			// The name ends at the last quote before "x=", which lets a name that is itself a
			// quote be read.
			spriteEnd = fontSprites.lastIndexOf('"', spriteEnd);
			String character =fontSprites.substring(charIndex, spriteEnd);

			if(character.equals("")){
				// an empty name stands for the double quote glyph
				character ="\"";
			} else if(character.trim().equals("")){
				// whitespace-only names are skipped
				continue;
			}

			int x;
			// Each attribute is searched from the start of the one before it, so the order x, y,
			// w, h, fx, fy is assumed; fy's closing quote becomes spriteEnd, where the next
			// sprite's search starts.
			int xStart = fontSprites.indexOf("x=\"", charIndex) + 3;
			x = Integer.parseInt(fontSprites.substring(xStart, fontSprites.indexOf("\"", xStart)));

			int y;
			int yStart = fontSprites.indexOf("y=\"", xStart) + 3;
			y = Integer.parseInt(fontSprites.substring(yStart, fontSprites.indexOf("\"", yStart)));

			int w;
			int wStart = fontSprites.indexOf("w=\"", yStart) + 3;
			w = Integer.parseInt(fontSprites.substring(wStart, fontSprites.indexOf("\"", wStart)));

			int h;
			int hStart = fontSprites.indexOf("h=\"", wStart) + 3;
			h = Integer.parseInt(fontSprites.substring(hStart, fontSprites.indexOf("\"", hStart)));

			int fx;
			int fxStart = fontSprites.indexOf("fx=\"", hStart) + 4;
			fx = Integer.parseInt(fontSprites.substring(fxStart, fontSprites.indexOf("\"", fxStart)));

			int fy;
			int fyStart = fontSprites.indexOf("fy=\"", fxStart) + 4;
			spriteEnd = fontSprites.indexOf("\"", fyStart);
			fy = Integer.parseInt(fontSprites.substring(fyStart, spriteEnd));
			// A sprite with zero width or height stores no glyph, so that character later measures
			// and draws as spaceWidth.
			if (w != 0 && h != 0) {
				FontSprite fontSprite = new FontSprite();
				fontSprite.bitmap = Bitmap.getImageRegion(sourceBitmap, x, y, w, h);
				Entity.downScaleTexture(fontSprite.bitmap);
				fontSprite.bitmap.path +=" > "+ character;
				// A downscaled region gets its offsets cut to two thirds to match: fx 30 becomes
				// 20.
				if (fontSprite.bitmap.downscaled) {
					fontSprite.fx = fx * 2.f / 3f;
					fontSprite.fy = fy * 2.f / 3f;
				} else {
					fontSprite.fx = fx;
					fontSprite.fy = fy;
				}
				gameFonts.put(character, fontSprite);
			}
		}
		try {
			// Uses the width of "1" if it exists; a missing "1" throws on the null lookup and
			// falls back to "B". The font needs a "B" glyph for the lines below in any case.
			spaceWidth = gameFonts.get("1").bitmap.getWidth();
		} catch (Exception e) {
			spaceWidth = gameFonts.get("B").bitmap.getWidth();
		}

		fontHeight = gameFonts.get("B").bitmap.getHeight();
		referenceCharOffsetY = gameFonts.get("B").fy;
	}

	/**
	 * For each newline-separated part, keeps extending a line to the next whereToCut until the
	 * scaled width would exceed maxstringWidth, then emits the text up to and including the last
	 * cut that fit. For "aa bb" with a wide limit, the cut at 2 fits, then the end of the text
	 * fits, and one line "aa bb" is returned. An empty part yields one empty line.
	 */
	public static String[] wrapText(String text, int maxstringWidth, GameFont font, char whereToCut, float scale) {
		if (text == null)
			return null;
		ArrayList temp = new ArrayList();

		String[] parts = Utility.split(text, "\n");
		for (int j = 0; j < parts.length; j++) {
			text = parts[j];
			boolean breakLines = true;
			int previousWhiteSpaceIndex = -1;
			int oldCutIndex = 0;
			while (breakLines) {
				int i;
				while (true) {
					// The last fitting cut is the final character, so this part is finished.
					if (previousWhiteSpaceIndex == text.length() - 1) {
						i = previousWhiteSpaceIndex;
						breakLines = false;
						break;
					}

					i = text.indexOf(whereToCut, previousWhiteSpaceIndex + 1);
					if (i == -1) {
						i = text.length() - 1;
					}
					int stringWidth = (int) (font.stringWidth(text.substring(oldCutIndex, i)) * scale);
					if (stringWidth > maxstringWidth) {
						break;
					}
					previousWhiteSpaceIndex = i;
				}
				previousWhiteSpaceIndex++;
				temp.addElement(text.substring(oldCutIndex, previousWhiteSpaceIndex));
				oldCutIndex = previousWhiteSpaceIndex;
				previousWhiteSpaceIndex = i;
			}
		}

		return (String[]) temp.toStringArray();
	}

	public FontSprite[] getFontString(String string) {
		// Entries stay null for characters with no glyph; a tab gets the shared TAB_SPRITE marker,
		// which callers compare by reference.
		FontSprite[] fontSprits = new FontSprite[string.length()];
		for (int i = 0; i < string.length(); i++) {
			fontSprits[i] = gameFonts.get(String.valueOf(string.charAt(i)));
			if(string.charAt(i) == '\t') {
				fontSprits[i] = FontSprite.TAB_SPRITE;
			}
		}
		return fontSprits;
	}

	/**
	 * Sums each glyph's fx advance, not its bitmap width, unscaled and truncated to int. Tabs
	 * count as spaceWidth here, although drawing jumps them to a tab stop.
	 */
	public int stringWidth(String string) {
		String localizedText =LocalizationManager.getLocalizedText(string);
		int sum = 0;
		for (int i = 0; i < localizedText.length(); i++) {
			FontSprite fs = gameFonts.get(String.valueOf(localizedText.charAt(i)));
			if (fs == null) {
				sum += spaceWidth;
			} else {
				sum += fs.fx;
			}
		}
		return sum;
	}

	public int stringHeight() {
		return fontHeight;
	}

	public void drawString(String string,PolygonSpriteBatch polyBatch, float x, float y) {
		drawString(string,polyBatch, (int) x, (int) y, 255, 255, 255, 255);
	}

	public void drawString(String string,PolygonSpriteBatch polyBatch, int x, int y, int r, int g, int b, int a) {
		drawString( string,polyBatch, x, y, r, g, b, a, 1f, 1f);
	}

	public void drawString(String string,PolygonSpriteBatch polyBatch, float x, float y, int r, int g, int b, int a, float scale) {
		drawString(string,polyBatch, x, y, r, g, b, a, scale, scale);
	}

	public void drawString(PolygonSpriteBatch polyBatch,String string, float x, float y, float scale) {
		drawString(string,polyBatch, x, y, 255, 255, 255, 255, scale);
	}

	public void drawString(PolygonSpriteBatch polyBatch,String string, float x, float y, float scalex, float scaley) {
		drawString(string,polyBatch, x, y, 255, 255, 255, 255, scalex, scaley);
	}

	public void drawString(String string,PolygonSpriteBatch polyBatch, float x, float y, int r, int g, int b, int a, float scalex, float scaley) {
		string = LocalizationManager.getLocalizedText(string);
		FontSprite[] fontSprits = getFontString(string);
		float xOff = 0;
		int tabs =0;
		for (int i = 0; i < fontSprits.length; i++) {
			if (fontSprits[i] == null) {
				xOff += spaceWidth * scalex;
				continue;
			}else if(fontSprits[i] == FontSprite.TAB_SPRITE) {
				tabs++;
				// The tab position is absolute and depends only on how many tabs came before: the
				// second tab always lands at 100, whatever text precedes it.
				xOff = tabs*TAB_SPACE;
				continue;
			}

			// Glyph y is y + (fy - referenceCharOffsetY) * scaley: with fy 12, a "B" offset of 10
			// and scale 2, the glyph is drawn 4 pixels below y.
			Bitmap.drawBitmap(polyBatch, fontSprits[i].bitmap, x + xOff, y + fontSprits[i].fy * scaley - referenceCharOffsetY  * scaley, -1, -1, -1, -1, r, g, b, a, 0, 0, 0, scalex, scaley);
			xOff += fontSprits[i].fx * scalex;
		}
	}

	public void drawStringWithOrigin(String string,PolygonSpriteBatch polyBatch, float x, float y, float scale, float originX, float originY, int a) {
		string = LocalizationManager.getLocalizedText(string);
		FontSprite[] fontSprits = getFontString(string);
		float xOff = 0;
		int tabs =0;
		for (int i = 0; i < fontSprits.length; i++) {
			if (fontSprits[i] == null) {
				xOff += spaceWidth * scale;
				continue;
			}else if(fontSprits[i] == FontSprite.TAB_SPRITE) {
				tabs++;
				xOff = tabs*TAB_SPACE;
				continue;
			}

			Bitmap.drawBitmap(polyBatch,fontSprits[i].bitmap, x + xOff, y + fontSprits[i].fy * scale - referenceCharOffsetY  * scale, -1, -1, -1, -1, 255, 255, 255, a, originX, originY, 0, scale, scale);
			xOff += fontSprits[i].fx * scale;
		}	
	}
	
	public void drawStringWithOrigin(String string,PolygonSpriteBatch polyBatch, float x, float y, float scale, float originX, float originY, int r, int g, int b, int a) {
		string = LocalizationManager.getLocalizedText(string);
		FontSprite[] fontSprits = getFontString(string);
		float xOff = 0;
		int tabs =0;
		for (int i = 0; i < fontSprits.length; i++) {
			if (fontSprits[i] == null) {
				xOff += spaceWidth * scale;
				continue;
			}else if(fontSprits[i] == FontSprite.TAB_SPRITE) {
				tabs++;
				xOff = tabs*TAB_SPACE;
				continue;
			}

			Bitmap.drawBitmap(polyBatch,fontSprits[i].bitmap, x + xOff, y + fontSprits[i].fy * scale - referenceCharOffsetY  * scale, -1, -1, -1, -1, r, g, b, a, originX, originY, 0, scale, scale);
			xOff += fontSprits[i].fx * scale;
		}	
	}

	/**
	 * Does not localize the string, unlike most overloads. Colour groups are consumed in order: a
	 * glyph takes the current group's colour while its index lies in that group's range, and the
	 * group advances only once the range's end index is reached and another group follows. Any
	 * other glyph is drawn white and opaque.
	 */
	public void drawString(String string,PolygonSpriteBatch polyBatch, float x, float y, int[] customColorsList, float scale, float scaley) {
		FontSprite[] fontSprites = getFontString(string);
		float xOff = 0;
		int ccListIndex = 0;
		int tabs =0;
		int r=255,g=255,b=255,a=255;
		for (int i = 0; i < fontSprites.length; i++) {
			// Glyph-less characters skip the colour check entirely.
			if (fontSprites[i] == null) {
				xOff += spaceWidth * scale;
				continue;
			}
			// customColorsList holds groups of six: start index, end index, r, g, b, a

			if (i >= customColorsList[ccListIndex] && i <= customColorsList[ccListIndex + 1]) {
				r = customColorsList[ccListIndex + 2];
				g = customColorsList[ccListIndex + 3];
				b = customColorsList[ccListIndex + 4];
				a = customColorsList[ccListIndex + 5];
				if (i == customColorsList[ccListIndex + 1] && customColorsList.length > ccListIndex + 6) {
					ccListIndex += 6;
				}
			} else {
				r = g = b = a = 255;
			}
			if(fontSprites[i] == FontSprite.TAB_SPRITE) {
				tabs++;
				xOff = tabs*TAB_SPACE;
			}else {
				Bitmap.drawBitmap(polyBatch,fontSprites[i].bitmap, x + xOff, y + fontSprites[i].fy * scaley - referenceCharOffsetY  * scaley, -1, -1, -1, -1, r, g, b, a, 0, 0, 0, scale, scaley); 
				xOff += fontSprites[i].fx * scale;
			}
		}
	}

	public void drawString(String string,PolygonSpriteBatch polyBatch, float x, float y, float scale, float originX, float originY, float angle) {
		drawString(string,polyBatch, x, y, 255, 255, 255, 255, scale, scale, originX, originY, angle);
	}

	// rotates the string about (x + originX, y + originY)
	public void drawString(String string,PolygonSpriteBatch polyBatch, float x, float y, int r, int g, int b, int a, float scale, float scaley, float originX, float originY, float angle)
	{
		string = LocalizationManager.getLocalizedText(string);
		// The angle is negated for the position rotation and negated back when passed to
		// drawBitmap, so each glyph both moves around the pivot and turns with it.
		angle = -angle;
		float dataX = 0;
		float dataY = 0;
		float rotatedX = 0;
		float rotatedY = 0;
		float xOff = 0;
		float cosValue;
		float sinValue;
		// Converts the origin from an offset relative to (x, y) into an absolute pivot point.
		originX = originX + x;
		originY = originY + y;
		FontSprite[] fontSprits = getFontString(string);
		int tabs =0;
		for (int i = 0; i < fontSprits.length; i++) {
			if (fontSprits[i] == null) {
				xOff += spaceWidth * scale;
				continue;
			}else if (fontSprits[i] == FontSprite.TAB_SPRITE) {
				tabs++;
				xOff = tabs*TAB_SPACE;
				continue;
			}
			dataX = x + xOff - originX;
			dataY = y + fontSprits[i].fy * scaley - referenceCharOffsetY * scaley - originY;

			cosValue = Utility.getCos(angle);
			sinValue = Utility.getSin(angle);
			// Standard 2D rotation of the glyph's offset from the pivot; the pivot is added back
			// when drawing.
			rotatedX = cosValue * (dataX) - sinValue * (dataY);
			rotatedY = cosValue * (dataY) + sinValue * (dataX);

			Bitmap.drawBitmap(polyBatch, fontSprits[i].bitmap, rotatedX + originX, rotatedY + originY, -1, -1, -1, -1, r, g, b, a, 0, 0, -angle, scale, scaley);
			xOff += fontSprits[i].fx * scale;
		}
	}

	public void drawRotatedString(PolygonSpriteBatch polyBatch,String string, float x, float y, float scale, float angle)  {
		 // The width is halved in integer arithmetic before scaling: width 101 gives 50. The text
		 // is centred on (x, y) and rotates about that point.
		 float originX = stringWidth(string) / 2 * scale;
		 float originY = stringHeight() / 2 * scale;
		 drawString( string,polyBatch, x - originX, y - originY, scale, originX, originY, angle);
	}

	// rotates the string about (x + originX, y + originY)
	public void drawString(String string,PolygonSpriteBatch polyBatch, float x, float y, int r, int g, int b, int a, float scale, float originX, float originY, float angle)
	{
		angle = -angle;
		float dataX = 0;
		float dataY = 0;
		float rotatedX = 0;
		float rotatedY = 0;
		float xOff = 0;
		float cosValue;
		float sinValue;
		float rotationOriginX = originX + x;
		float rotationOriginY = originY + y;
		FontSprite[] fontSprits = getFontString(string);
		int tabs =0;
		for (int i = 0; i < fontSprits.length; i++) {

			if (fontSprits[i] == null) {
				xOff += spaceWidth * scale;
				continue;
			}else if(fontSprits[i] == FontSprite.TAB_SPRITE)  {
				tabs++;
				xOff = tabs*TAB_SPACE;
				continue;
			}

			dataX = x + xOff - rotationOriginX;
			dataY = y + fontSprits[i].fy * scale - referenceCharOffsetY * scale - rotationOriginY;

			cosValue = Utility.getCos(angle);
			sinValue = Utility.getSin(angle);
			rotatedX = cosValue * (dataX) - sinValue * (dataY);
			rotatedY = cosValue * (dataY) + sinValue * (dataX);

			Bitmap.drawBitmap(polyBatch,fontSprits[i].bitmap, (int) (rotatedX + rotationOriginX), (int) (rotatedY + rotationOriginY), -1, -1, -1, -1, r, g, b, a, 0, 0, -angle, scale, scale);
			xOff += fontSprits[i].fx * scale;
		}
	}
	/**
	 * Frees each glyph region, then the source sheet, and nulls the map, so a second call returns
	 * at the null check.
	 */
	public void dispose(){
		if(gameFonts == null)
			return;
	    Iterator itrator=gameFonts.getIterator();
	    while(itrator.moveNext()){
			((FontSprite) ((DictionaryKeyValue) gameFonts).get(itrator.currentElement())).bitmap.dispose();
			((FontSprite) ((DictionaryKeyValue) gameFonts).get(itrator.currentElement())).bitmap=null;
	    }
	    sourceBitmap.dispose();
	    gameFonts.clear();
	    gameFonts = null;
	}
}
