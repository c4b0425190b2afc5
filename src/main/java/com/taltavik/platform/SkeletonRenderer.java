package com.taltavik.platform;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.NumberUtils;
import com.esotericsoftware.spine.BlendMode;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.localization.AnimationWord;
import com.taltavik.localization.StringOnSkeletons;
import com.taltavik.localization.StringsOnBitmapManager;
import com.taltavik.newgameproject.bullets.CustomBulletManager;

import java.util.WeakHashMap;

/**
 * The engine's renderer on top of spine-libgdx's: draws skeletons posed in world space relative
 * to the camera position (optionally all slots additive), draws the text set for an attachment
 * and the entities hung on a slot right after that slot, caches the meshes shared by the custom bullets of one animation state, and
 * draws the textured polygons of Bitmaps. Vertices are five floats each: x, y, colour, u, v.
 */
public class SkeletonRenderer<T extends Batch> extends com.esotericsoftware.spine.SkeletonRenderer<T> {
    static private final short[] quadTriangles = {0, 1, 2, 2, 3, 0};

    /**
     * The shader set by RIShader.begin; while it forwards paint calls, it draws in place of the
     * batch.
     */
    public static RIShader currentShader;

    /**
     * Entities drawn in a slot's place in the draw order, e.g. effects started by spine events.
     */
    private static final WeakHashMap<Slot, ArrayList<Entity>> slotChildren = new WeakHashMap<Slot, ArrayList<Entity>>();

    private boolean premultipliedAlpha;
    private float[] polygonVertices = new float[100];

    @Override
    public void setPremultipliedAlpha(boolean premultipliedAlpha) {
        super.setPremultipliedAlpha(premultipliedAlpha);
        this.premultipliedAlpha = premultipliedAlpha;
    }

    public static void addChildEntity(Slot slot, Entity entity) {
        ArrayList<Entity> children = slotChildren.get(slot);
        if (children == null) {
            children = new ArrayList<Entity>();
            slotChildren.put(slot, children);
        }
        children.addElement(entity);
    }

    /**
     * @param additive draws every slot with additive blending instead of its own blend mode
     */
    public void draw(PolygonSpriteBatch batch, Skeleton skeleton, Point cameraPosition, boolean additive) {
        int srcFunc = batch.getBlendSrcFunc(), dstFunc = batch.getBlendDstFunc();
        BlendMode blendMode = null;
        // Texts set for this skeleton's attachments (jsonFiles/stringsOnSkeleton.json).
        StringOnSkeletons words = StringsOnBitmapManager.stringOnSkeleton.get(skeleton.getData().getName());
        Array<Slot> drawOrder = skeleton.getDrawOrder();
        for (int i = 0, n = drawOrder.size; i < n; i++) {
            Slot slot = drawOrder.get(i);
            Attachment attachment = slot.getAttachment();
            AnimationWord word = words != null && attachment != null ? words.attachmentVersusAnimationWord.get(attachment.getName()) : null;
            float[] vertices = null;
            short[] triangles = null;
            Texture texture = null;
            if (attachment instanceof RegionAttachment) {
                RegionAttachment region = (RegionAttachment) attachment;
                vertices = region.updateWorldVertices(slot, premultipliedAlpha);
                triangles = quadTriangles;
                texture = region.getRegion().getTexture();
            } else if (attachment instanceof MeshAttachment) {
                MeshAttachment mesh = (MeshAttachment) attachment;
                vertices = mesh.updateWorldVertices(slot, premultipliedAlpha);
                triangles = mesh.getTriangles();
                texture = mesh.getRegion().getTexture();
            }
            if (texture != null && (word == null || !word.hideAttachment)) {
                for (int v = 0; v < vertices.length; v += 5) {
                    vertices[v] -= cameraPosition.x;
                    vertices[v + 1] -= cameraPosition.y;
                }
                BlendMode slotBlendMode = additive ? BlendMode.additive : slot.getData().getBlendMode();
                if (slotBlendMode != blendMode) {
                    blendMode = slotBlendMode;
                    batch.setBlendFunction(blendMode.getSource(premultipliedAlpha), blendMode.getDest());
                }
                if (currentShader != null && currentShader.shouldForwardPaintCalls())
                    currentShader.paint(batch, texture, vertices, 0, vertices.length, triangles, 0, triangles.length);
                else
                    batch.draw(texture, vertices, 0, vertices.length, triangles, 0, triangles.length);
            }
            if (word != null && attachment instanceof RegionAttachment) {
                word.draw(batch, skeleton, slot.getBone(), (RegionAttachment) attachment, cameraPosition, slot);
                blendMode = null;
            }
            ArrayList<Entity> children = slotChildren.get(slot);
            if (children != null) {
                for (int c = children.size() - 1; c >= 0; c--) {
                    if (children.elementAt(c).shouldRemove())
                        children.removeElementAt(c);
                }
                for (int c = 0; c < children.size(); c++)
                    children.elementAt(c).paintFromSlot(batch, cameraPosition);
                // Entities set their own blend function.
                blendMode = null;
            }
        }
        batch.setBlendFunction(srcFunc, dstFunc);
    }

    /**
     * Stores the skeleton's current meshes, slot by slot in draw order, as the shared meshes of the
     * entity's animation state in CustomBulletManager; every bullet of that state then draws them
     * at its own position (CustomBullet.paintFromCache). Nothing is drawn here.
     */
    public void cacheDraw(PolygonSpriteBatch batch, Skeleton skeleton, Entity entity) {
        CustomBulletManager manager = CustomBulletManager.getInstance();
        int state = entity.animation.currentState;
        DictionaryKeyValue<Integer, float[]> verticesMap = manager.updatedAnimationHashVerts.get(state);
        DictionaryKeyValue<Integer, short[]> trianglesMap = manager.updatedAnimationHashTraingles.get(state);
        DictionaryKeyValue<Integer, Texture> textureMap = manager.updatedAnimationHashTexture.get(state);
        if (verticesMap == null) {
            verticesMap = new DictionaryKeyValue<Integer, float[]>();
            trianglesMap = new DictionaryKeyValue<Integer, short[]>();
            textureMap = new DictionaryKeyValue<Integer, Texture>();
            manager.updatedAnimationHashVerts.put(state, verticesMap);
            manager.updatedAnimationHashTraingles.put(state, trianglesMap);
            manager.updatedAnimationHashTexture.put(state, textureMap);
        }
        Array<Slot> drawOrder = skeleton.getDrawOrder();
        for (int i = 0, n = drawOrder.size; i < n; i++) {
            Slot slot = drawOrder.get(i);
            Attachment attachment = slot.getAttachment();
            float[] vertices = null;
            short[] triangles = null;
            Texture texture = null;
            if (attachment instanceof RegionAttachment) {
                RegionAttachment region = (RegionAttachment) attachment;
                vertices = region.updateWorldVertices(slot, premultipliedAlpha);
                triangles = quadTriangles;
                texture = region.getRegion().getTexture();
            } else if (attachment instanceof MeshAttachment) {
                MeshAttachment mesh = (MeshAttachment) attachment;
                vertices = mesh.updateWorldVertices(slot, premultipliedAlpha);
                triangles = mesh.getTriangles();
                texture = mesh.getRegion().getTexture();
            }
            if (texture == null) {
                verticesMap.remove(i);
                trianglesMap.remove(i);
                textureMap.remove(i);
                continue;
            }
            float[] cached = verticesMap.get(i);
            if (cached == null || cached.length != vertices.length) {
                cached = new float[vertices.length];
                verticesMap.put(i, cached);
            }
            System.arraycopy(vertices, 0, cached, 0, vertices.length);
            trianglesMap.put(i, triangles);
            textureMap.put(i, texture);
        }
    }

    /**
     * Draws a polygon of the bitmap. Vertex positions are scaled, turned by rotation degrees and
     * moved to (x, y); u and v run from 0 to 1 across the bitmap (v = 0 at its top); r, g, b and a
     * (0 to 255) tint the vertex colours.
     */
    public void DrawTexturedPolygon(PolygonSpriteBatch batch, float[] vertices, float x, float y, float z, float rotation,
                                    float scaleX, float scaleY, short[] triangles, Bitmap bitmap, int r, int g, int b, int a) {
        DrawTexturedPolygon(batch, vertices, x, y, z, rotation, scaleX, scaleY, triangles, bitmap, r, g, b, a, 0, 0);
    }

    /**
     * As above, with the texture moved by changeH and changeV (in widths and heights of the
     * bitmap), e.g. to scroll it.
     */
    public void DrawTexturedPolygon(PolygonSpriteBatch batch, float[] vertices, float x, float y, float z, float rotation,
                                    float scaleX, float scaleY, short[] triangles, Bitmap bitmap, int r, int g, int b, int a,
                                    float changeH, float changeV) {
        drawPolygon(batch, vertices, x, y, scaleX, scaleY, triangles, bitmap, r, g, b, a,
                com.taltavik.gamemanager.Utility.getSin(rotation), com.taltavik.gamemanager.Utility.getCos(rotation), changeH, changeV);
    }

    /**
     * As DrawTexturedPolygon, with the sine and cosine of the rotation already worked out.
     */
    public void DrawTexturedPolygonWithCachedSinCos(PolygonSpriteBatch batch, float[] vertices, float x, float y, float z, float rotation,
                                                   float scaleX, float scaleY, short[] triangles, Bitmap bitmap, int r, int g, int b, int a,
                                                   float sin, float cos) {
        drawPolygon(batch, vertices, x, y, scaleX, scaleY, triangles, bitmap, r, g, b, a, sin, cos, 0, 0);
    }

    private void drawPolygon(PolygonSpriteBatch batch, float[] vertices, float x, float y, float scaleX, float scaleY,
                             short[] triangles, Bitmap bitmap, int r, int g, int b, int a, float sin, float cos, float changeH, float changeV) {
        Sprite sprite = bitmap.sprite;
        float u = sprite.getU(), du = sprite.getU2() - u;
        // Bitmaps keep their sprites flipped for the y-down camera; v = 0 is the top of the image.
        float v = sprite.isFlipY() ? sprite.getV2() : sprite.getV();
        float dv = (sprite.isFlipY() ? sprite.getV() : sprite.getV2()) - v;
        boolean tint = r != 255 || g != 255 || b != 255 || a != 255;
        int length = vertices.length;
        if (polygonVertices.length < length)
            polygonVertices = new float[length];
        float[] out = polygonVertices;
        for (int i = 0; i < length; i += 5) {
            float px = vertices[i] * scaleX, py = vertices[i + 1] * scaleY;
            out[i] = x + px * cos + py * sin;
            out[i + 1] = y - px * sin + py * cos;
            float color = vertices[i + 2];
            if (tint) {
                int bits = NumberUtils.floatToIntColor(color);
                color = Color.toFloatBits((bits & 0xff) * r / 65025f, ((bits >>> 8) & 0xff) * g / 65025f,
                        ((bits >>> 16) & 0xff) * b / 65025f, ((bits >>> 24) & 0xff) * a / 65025f);
            }
            out[i + 2] = color;
            out[i + 3] = u + (vertices[i + 3] + changeH) * du;
            out[i + 4] = v + (vertices[i + 4] + changeV) * dv;
        }
        Texture texture = sprite.getTexture();
        if (currentShader != null && currentShader.shouldForwardPaintCalls())
            currentShader.paint(batch, texture, out, 0, length, triangles, 0, triangles.length);
        else
            batch.draw(texture, out, 0, length, triangles, 0, triangles.length);
    }
}
